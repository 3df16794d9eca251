/*
 * Lists, saves and deletes body measurements on the server. Every call carries the token stored
 * under auth_token, read at the moment of the call, and is enqueued so that its answer reaches the
 * listener later. A 2xx answer with a usable body ends in onSuccess, while a 2xx answer without
 * one, or a list page org.json cannot read, ends as parse_error. Other statuses go through
 * getApiErrorFromResponse, and a failed call ends as network_error. recordMeasurement carries the
 * local id over to the server's copy, while deleteMeasurement names the record by its server id.
 */
package com.ixravan.modius.network.services

import android.content.Context

import com.google.gson.JsonObject
import com.ixravan.modius.R
import com.ixravan.modius.models.NVBodyMeasurement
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

class MeasurementsApiService(context: Context, mockWebServerUrl: String = "") : Api(context, mockWebServerUrl) {
    private val TAG = "MeasurementsApiService"

    /**
     * The page as org.json, re-parsed from the Gson body through its string form.
     */
    fun listMeasurements(params: Map<String, String>, listener: ApiResponseListener<JSONObject>) {
        val authToken = NVPreferenceManager.getString("auth_token", "")
        val call = service.listMeasurementsRequest(params, getAuthHeaders(authToken))
        call.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.isSuccessful) {
                    try {
                        // A null body becomes the text null, which JSONObject rejects with a
                        // JSONException. So an empty 2xx answer also ends as parse_error, after
                        // the stack trace is printed.
                        listener.onSuccess(JSONObject("${response.body()}"))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        listener.onError(ApiErrorResponse("parse_error", context.getString(R.string.log_in_parse_error)))
                    }
                } else {
                    listener.onError(getApiErrorFromResponse(response))
                }
            }

            // Besides network trouble, Retrofit reports here when the body cannot be converted, so
            // a malformed page reaches the listener as network_error rather than parse_error.
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                listener.onError(ApiErrorResponse("network_error"))
            }
        })
    }

    /**
     * New and edited measurements are both posted; an edit carries the server pk. The server's
     * copy gets the localID of the one sent, so storing it replaces the local record.
     */
    fun recordMeasurement(measurement: NVBodyMeasurement, listener: ApiResponseListener<NVBodyMeasurement>) {
        val authToken = NVPreferenceManager.getString("auth_token", "")

        val call = service.recordMeasurementRequest(getAuthHeaders(authToken), measurement)
        call.enqueue(object : Callback<NVBodyMeasurement> {
            override fun onResponse(call: Call<NVBodyMeasurement>, response: Response<NVBodyMeasurement>) {
                if (response.isSuccessful) {
                    val recordedMeasurement = response.body()
                    if (recordedMeasurement != null) {
                        // If the sent measurement has no local id, the server's copy keeps
                        // whatever local id it was parsed with.
                        measurement.getLocalID()?.let { recordedMeasurement.setLocalID(it) }
                        listener.onSuccess(recordedMeasurement)
                    } else {
                        listener.onError(ApiErrorResponse("parse_error", context.getString(R.string.log_in_parse_error)))
                    }
                } else {
                    listener.onError(getApiErrorFromResponse(response))
                }
            }

            override fun onFailure(call: Call<NVBodyMeasurement>, t: Throwable) {
                listener.onError(ApiErrorResponse("network_error"))
            }
        })
    }

    /**
     * Any 2xx is a success; a delete answers without a body.
     */
    fun deleteMeasurement(measurement: NVBodyMeasurement, listener: ApiResponseListener<Boolean>) {
        val authToken = NVPreferenceManager.getString("auth_token", "")

        // The record is named by its server id as text, not by the local id.
        val call = service.deleteMeasurementRequest(measurement.getServerID().toString(), getAuthHeaders(authToken))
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
