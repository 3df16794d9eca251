/*
 * Sends recorded sessions to the server, fetches session lists, and re-sends sessions that the
 * local session log returns as still pending upload. Each request reads the token stored under
 * auth_token, enqueues a Retrofit call on the inherited service, and reports through a listener
 * from the callback. uploadUnsynchronisedSessions builds on recordSession, firing one request per
 * pending session and counting callbacks until each request has answered. Failures map to
 * ApiErrorResponse codes: server errors through getApiErrorFromResponse, transport failures as
 * network_error, and unusable bodies as parse_error.
 */
package com.ixravan.modius.network.services

import android.content.Context

import com.google.gson.JsonObject
import com.ixravan.modius.R
import com.ixravan.modius.network.Api
import com.ixravan.modius.network.ApiErrorResponse
import com.ixravan.modius.network.ApiResponseListener
import com.ixravan.modius.utils.NVPreferenceManager
import com.ixravan.nibs.dao.NIBSSessionLogDao
import com.ixravan.nibs.models.NIBSSession

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SessionApiService (context : Context, mockWebServerUrl: String = "") : Api(context, mockWebServerUrl) {
    private val TAG = "SessionApiService"
    companion object {
        const val SESSION_URL = "sessions/"
    }

    /**
     * On success the listener gets the session object parsed from the server response, not the one
     * that was passed in.
     */
    fun recordSession(session : NIBSSession, listener: ApiResponseListener<NIBSSession>) {
        val authToken = NVPreferenceManager.getString("auth_token", "")

        val call = service.recordSessionRequest(getAuthHeaders(authToken), session)
        call.enqueue(object : Callback<NIBSSession> {
            override fun onResponse(call: Call<NIBSSession>, response: Response<NIBSSession>) {
                if (response.isSuccessful) {
                    val recordedSession = response.body();
                    // Handle success
                    if (recordedSession != null) {
                        // The submitted session's localID is copied onto the returned object, so
                        // the result carries the same local key as the input.
                        recordedSession.localID = session.localID
                        listener.onSuccess(recordedSession)
                    } else {
                        listener.onError(ApiErrorResponse("parse_error", context.getString(R.string.log_in_parse_error)))
                    }
                } else {
                    // Handle error
                    listener.onError(getApiErrorFromResponse(response))
                }
            }

            override fun onFailure(call: Call<NIBSSession>, t: Throwable) {
                listener.onError(ApiErrorResponse("network_error"))
            }
        })
    }

    fun listSessions(params: Map<String, String>, listener: ApiResponseListener<JSONObject>) {
        val authToken = NVPreferenceManager.getString("auth_token", "")
        val call = service.listSessionsRequest(params, getAuthHeaders(authToken))
        call.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.isSuccessful) {
                    // Handle success

                    try {
                        // The Gson JsonObject becomes an org.json JSONObject by going through its
                        // string form. A null body becomes the text null, which is not a JSON
                        // object, so it throws and ends in the parse_error branch.
                        val sessions = JSONObject("${response.body()}")
                        listener.onSuccess(sessions)
                    } catch (e : JSONException) {
                        e.printStackTrace()
                        listener.onError(ApiErrorResponse("parse_error", context.getString(R.string.log_in_parse_error)))
                    }
                } else {
                    // Handle error
                    listener.onError(getApiErrorFromResponse(response))
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                listener.onError(ApiErrorResponse("network_error"))
            }
        })
    }

    /**
     * Signals only that every pending upload has answered, not whether any of them succeeded.
     */
    interface SessionUploadListener{
        fun onComplete()
    }
    fun uploadUnsynchronisedSessions(listener: SessionUploadListener) {
        val sessionsToUpload : List<NIBSSession> = NIBSSessionLogDao().getSessionsToUpload()

        // With nothing pending, completion fires at once. The loop below then runs zero times, so
        // onComplete is not called a second time.
        if(sessionsToUpload.size == 0) {
            listener.onComplete()
        }

        // A single-element array acts as a mutable counter shared by every callback object created
        // in the loop.
        val uploadedCount = intArrayOf(0)
        for(session in sessionsToUpload) {
            recordSession(session, object: ApiResponseListener<NIBSSession> {
                // Errors count toward completion as well. Example: with 3 pending sessions, two
                // successes and one failure bring the count to 3 and fire onComplete once.
                override fun onSuccess(result: NIBSSession) {
                    uploadedCount[0]++
                    if (uploadedCount[0] >= sessionsToUpload.size) {
                        listener.onComplete()
                    }
                }

                override fun onError(error: ApiErrorResponse) {
                    uploadedCount[0]++
                    if (uploadedCount[0] >= sessionsToUpload.size) {
                        listener.onComplete()
                    }
                }
            })
        }
    }

}
