/*
 * Fetches document lists from fixed redirect paths and delivers them as org.json arrays. Each of
 * the six public methods passes one constant path to listPolicies. listPolicies enqueues the
 * request asynchronously and converts the Gson JsonArray body through its string form. It reports
 * the result on the listener: the array on success, a parsed API error for non-2xx responses, and
 * NETWORK_ERROR when the call fails.
 */
package com.ixravan.modius.network.services

import android.content.Context

import com.google.gson.JsonArray
import com.ixravan.modius.R
import com.ixravan.modius.network.Api
import com.ixravan.modius.network.ApiErrorResponse
import com.ixravan.modius.network.ApiResponseListener

import org.json.JSONArray
import org.json.JSONException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ListApiService(context: Context, mockWebServerUrl: String = "") : Api(context, mockWebServerUrl) {

    private val TAG = ListApiService::class.java.simpleName

    companion object {

        /**
         * These are relative paths without a trailing slash and go through listPoliciesRequest's
         * encoded path, so the slash inside each constant is kept.
         */
        const val COU_URL = "redirects/conditions_of_use"
        const val PRIVACY_POLICY_URL = "redirects/privacy_policy"
        const val ISPIG_URL = "redirects/ispig"
        const val GETTING_STARTED_URL = "redirects/getting_started_faq"
        const val TROUBLESHOOTING_URL = "redirects/troubleshooting_faq"
        const val USER_GUIDE_URL = "redirects/user_guides"
    }

    /**
     * Get list of user guide documents
     */
    fun listUserGuides(listener: ApiResponseListener<JSONArray>) {
        listPolicies(USER_GUIDE_URL, listener)
    }

    /**
     * Get list of condition of use documents
     */
    fun listConditionsOfUse(listener: ApiResponseListener<JSONArray>) {
        listPolicies(COU_URL, listener)
    }

    /**
     * Get list of privacy policies documents
     */
    fun listPrivacyPolicies(listener: ApiResponseListener<JSONArray>) {
        listPolicies(PRIVACY_POLICY_URL, listener)
    }

    /**
     * Get list of ISPIG documents
     */
    fun listIspig(listener: ApiResponseListener<JSONArray>) {
        listPolicies(ISPIG_URL, listener)
    }

    /**
     * Get list of Getting Started documents
     */
    fun listGettingStartedFAQ(listener: ApiResponseListener<JSONArray>) {
        listPolicies(GETTING_STARTED_URL, listener)
    }

    /**
     * Get list of Troubleshooting documents
     */
    fun listTroubleshootingFAQ(listener: ApiResponseListener<JSONArray>) {
        listPolicies(TROUBLESHOOTING_URL, listener)
    }

    private fun listPolicies(endpoint: String, listener: ApiResponseListener<JSONArray>) {
        // A new Call is built for each request, and enqueue returns at once; the listener is
        // notified later from Retrofit's callback.
        val call = service.listPoliciesRequest(endpoint)
        call.enqueue(object : Callback<JsonArray> {
            override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                if (response.isSuccessful) {
                    try {
                        // A null body becomes the text "null", which JSONArray rejects with a
                        // JSONException, so an empty success still reaches onError with
                        // PARSE_ERROR.
                        val json = JSONArray("${response.body()}")
                        listener.onSuccess(json)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        listener.onError(ApiErrorResponse(PARSE_ERROR, context.getString(R.string.log_in_parse_error)))
                    }
                } else {
                    // Any non-2xx status lands here; a 401 also triggers the log-out broadcast
                    // inside getApiErrorFromResponse.
                    val error = getApiErrorFromResponse(response)
                    listener.onError(error)
                }
            }

            override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                // Retrofit also calls onFailure when a 2xx body cannot be converted to JsonArray,
                // so malformed JSON is reported here as NETWORK_ERROR.
                listener.onError(ApiErrorResponse(NETWORK_ERROR))
            }
        })
    }
}
