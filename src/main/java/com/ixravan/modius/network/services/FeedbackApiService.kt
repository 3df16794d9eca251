/*
 * Sends the user's written messages to the server with the token stored under auth_token. Both
 * methods build their call through the inherited service and enqueue the callback that
 * booleanCallback makes. That callback reports true on any 2xx status, the error from
 * getApiErrorFromResponse on any other status, and network_error when the call fails.
 */
package com.ixravan.modius.network.services

import android.content.Context

import com.ixravan.modius.network.Api
import com.ixravan.modius.network.ApiErrorResponse
import com.ixravan.modius.network.ApiResponseListener
import com.ixravan.modius.utils.NVPreferenceManager

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Free-text feedback and contact queries, both posted to feedback/. The answer body is not read.
 */
class FeedbackApiService(context: Context, mockWebServerUrl: String = "") : Api(context, mockWebServerUrl) {
    private val TAG = "FeedbackApiService"

    data class FeedbackBody(val feedback: String)

    fun sendFeedback(feedback: String, listener: ApiResponseListener<Boolean>) {
        val authToken = NVPreferenceManager.getString("auth_token", "")

        val call = service.sendFeedbackRequest(getAuthHeaders(authToken), FeedbackBody(feedback))
        call.enqueue(booleanCallback(listener))
    }

    /**
     * subject is a topic key or empty; otherSubject carries a subject typed by the user.
     */
    fun sendQuery(subject: String, query: String, otherSubject: String, listener: ApiResponseListener<Boolean>) {
        val authToken = NVPreferenceManager.getString("auth_token", "")

        // All three keys are always sent, empty strings included, so other_subject is present even
        // when a topic key was chosen.
        val body = HashMap<String, String>()
        body["subject"] = subject
        body["query"] = query
        body["other_subject"] = otherSubject
        val call = service.sendQueryRequest(getAuthHeaders(authToken), body)
        call.enqueue(booleanCallback(listener))
    }

    private fun booleanCallback(listener: ApiResponseListener<Boolean>): Callback<ResponseBody> {
        return object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    listener.onSuccess(true)
                } else {
                    listener.onError(getApiErrorFromResponse(response))
                }
            }

            /**
             * Retrofit also lands here when the request cannot be built, so that case reports
             * network_error as well.
             */
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                listener.onError(ApiErrorResponse("network_error"))
            }
        }
    }
}
