/*
 * Lists, records and deletes sleep scores on the server. Every call carries the token stored under
 * auth_token, read when the call is made. The answer reaches the listener as onSuccess on a 2xx
 * with a usable body and as parse_error on a 2xx without one. Other statuses go through
 * getApiErrorFromResponse, and a failed call becomes network_error. The score passed to onSuccess
 * by recordSleepScore is the parsed answer, not the object that was sent.
 */
package com.ixravan.modius.network.services

import android.content.Context

import com.google.gson.JsonObject
import com.ixravan.modius.R
import com.ixravan.modius.models.NVSleepScore
import com.ixravan.modius.network.Api
import com.ixravan.modius.network.ApiErrorResponse
import com.ixravan.modius.network.ApiResponseListener
import com.ixravan.modius.utils.NVPreferenceManager

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SleepApiService(context: Context, mockWebServerUrl: String = "") : Api(context, mockWebServerUrl) {
    private val TAG = "SleepApiService"

    /**
     * The page as org.json, re-parsed from the Gson body through its string form.
     */
    fun listSleepScores(params: Map<String, String>, listener: ApiResponseListener<JSONObject>) {
        val authToken = NVPreferenceManager.getString("auth_token", "")
        val call = service.listSleepScoresRequest(params, getAuthHeaders(authToken))
        call.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.isSuccessful) {
                    try {
                        // A null body becomes the text null, which JSONObject rejects with a
                        // JSONException. So an empty 2xx answer ends as parse_error, with the
                        // stack trace printed first.
                        listener.onSuccess(JSONObject("${response.body()}"))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        listener.onError(ApiErrorResponse("parse_error", context.getString(R.string.log_in_parse_error)))
                    }
                } else {
                    listener.onError(getApiErrorFromResponse(response))
                }
            }

            // Retrofit also calls this when converting the answer throws, so an unreadable page
            // ends as network_error, not parse_error.
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                listener.onError(ApiErrorResponse("network_error"))
            }
        })
    }

    /**
     * The server's copy carries the total it computed from the questions.
     */
    fun recordSleepScore(sleepScore: NVSleepScore, listener: ApiResponseListener<NVSleepScore>) {
        val authToken = NVPreferenceManager.getString("auth_token", "")

        val call = service.recordSleepScoreRequest(getAuthHeaders(authToken), sleepScore)
        call.enqueue(object : Callback<NVSleepScore> {
            override fun onResponse(call: Call<NVSleepScore>, response: Response<NVSleepScore>) {
                if (response.isSuccessful) {
                    // Retrofit's Response keeps the parsed body, so both reads return the same
                    // object and the null check covers the value passed on. Unlike
                    // recordMeasurement, no local id is copied from the sent score onto the
                    // answer.
                    if (response.body() != null) {
                        listener.onSuccess(response.body())
                    } else {
                        listener.onError(ApiErrorResponse("parse_error", context.getString(R.string.log_in_parse_error)))
                    }
                } else {
                    listener.onError(getApiErrorFromResponse(response))
                }
            }

            override fun onFailure(call: Call<NVSleepScore>, t: Throwable) {
                listener.onError(ApiErrorResponse("network_error"))
            }
        })
    }

    /**
     * Any 2xx is a success; a delete answers without a body.
     */
    fun deleteSleepScore(sleepScore: NVSleepScore, listener: ApiResponseListener<Boolean>) {
        val authToken = NVPreferenceManager.getString("auth_token", "")

        // The record to delete is named by serverID turned into text.
        val call = service.deleteSleepScoreRequest(sleepScore.serverID.toString(), getAuthHeaders(authToken))
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    listener.onSuccess(true)
                } else {
                    listener.onError(getApiErrorFromResponse(response))
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                listener.onError(ApiErrorResponse("network_error"))
            }
        })
    }
}
