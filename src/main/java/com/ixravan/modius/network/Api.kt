/*
 * Builds one Retrofit client per instance, with a Gson converter, against either
 * BuildConfig.API_URL plus a trailing slash or a supplied mock server URL. It exposes the
 * generated ApiService so subclasses can create and enqueue calls. Subclasses attach the token
 * through getAuthHeaders and pass failed responses to getApiErrorFromResponse, which turns the
 * error body into an ApiErrorResponse code and message. A 401 also broadcasts a log-out intent to
 * this app's own package. The companion's codes are the values listeners receive as error types.
 */
package com.ixravan.modius.network

import android.content.Context
import android.content.Intent

import com.google.gson.GsonBuilder
import com.ixravan.modius.BuildConfig
import com.ixravan.modius.R
import com.ixravan.modius.network.services.ApiService

import okhttp3.HttpUrl.Companion.toHttpUrl

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Open so service classes share one Retrofit service and the error parsing. An empty
 * mockWebServerUrl selects the portal URL of BuildConfig.API_URL.
 */
open class Api(val context: Context, mockWebServerUrl: String = "") {

    private val TAG = Api::class.java.simpleName

    // ApiService defines API requests
    val service: ApiService

    companion object {

        /**
         * These public codes go into ApiErrorResponse; UNKNOWN_ERROR is private, so only
         * getApiErrorFromResponse produces it.
         */
        const val NETWORK_ERROR = "network_error"
        const val PARSE_ERROR = "parse_error"
        const val LOGIN_FAILED = "login_failed"
        const val FIELD_ERROR = "field_error"
        private const val UNKNOWN_ERROR = "unknown_error"
    }

    private val retrofit: Retrofit

    init {
        // Retrofit rejects a base URL whose path does not end in a slash, so one is appended to
        // API_URL. The mock URL is used unchanged and must already end in one. toHttpUrl throws
        // IllegalArgumentException on a malformed string.
        val baseUrl = if (mockWebServerUrl == "") {
            val baseString = BuildConfig.API_URL + "/"
            val baseHttpUrl = baseString.toHttpUrl()
            baseHttpUrl
        } else {
            val baseHttpUrl = mockWebServerUrl.toHttpUrl()
            baseHttpUrl
        }
        // Set a custom date format for date deserialization
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()

        retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()

        // The generated ApiService implementation belongs to this instance, so each subclass
        // instance builds its own client.
        service = retrofit.create(ApiService::class.java)
    }

    /**
     * Function for handling Retrofit well formed API errors
     */
    fun getApiErrorFromResponse(response: Response<*>): ApiErrorResponse {
        // The broadcast is sent before parsing and does not stop it, so a 401 still returns a
        // parsed error. setPackage confines the intent to this app's receivers.
        if (response.code() == 401) {
            // Non authorized errors, log out user
            val logoutIntent = Intent("main_activity_log_out")
            logoutIntent.putExtra("show_invalid_credentials_dialog", true)
            logoutIntent.setPackage(context.packageName)
            context.sendBroadcast(logoutIntent)
        }
        if (response.errorBody() == null) {
            return ApiErrorResponse(PARSE_ERROR, context.getString(R.string.parse_error))
        }
        try {
            // string() consumes the error body, so it can be read only once. Only the first key
            // the iterator yields is examined. For example, {"email":["Enter a valid email."]}
            // gives FIELD_ERROR with "Enter a valid email.".
            val `object` = JSONObject(response.errorBody()!!.string())
            val objectIt = `object`.keys()
            if (objectIt.hasNext()) {
                val objectKey = objectIt.next()
                // A nested object such as {"errors":{"password":["Too short."]}} yields "Too
                // short.". A plain string value, as in {"detail":"Invalid token."}, makes
                // getJSONObject throw, and an empty array makes getString(0) throw; both end in
                // PARSE_ERROR.
                if (`object`[objectKey] is JSONArray) {
                    val errorArray = `object`.getJSONArray(objectKey)
                    val errorMsg = errorArray.getString(0)
                    return ApiErrorResponse(FIELD_ERROR, errorMsg)
                } else {
                    val errorObjects = `object`.getJSONObject(objectKey)
                    val errorObjectsIt = errorObjects.keys()
                    if (errorObjectsIt.hasNext()) {
                        val errorObjectsKey = errorObjectsIt.next()
                        val errorArray = errorObjects.getJSONArray(errorObjectsKey)
                        val errorMsg = errorArray.getString(0)
                        return ApiErrorResponse(FIELD_ERROR, errorMsg)
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            return ApiErrorResponse(PARSE_ERROR, context.getString(R.string.parse_error))
        }
        // Reached when the top-level or nested object has no keys, for example {}.
        return ApiErrorResponse(UNKNOWN_ERROR, context.getString(R.string.error_occurred))
    }

    /**
     * Returns a fresh mutable map on each call, so a caller may add headers without affecting
     * other requests.
     */
    protected fun getAuthHeaders(authToken: String): Map<String, String> {
        val headers = HashMap<String, String>()
        headers["Authorization"] = "Token $authToken"
        return headers
    }
}
