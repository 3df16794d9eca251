/*
 * Fetches firmware update metadata and downloads firmware files through Retrofit, reporting every
 * outcome asynchronously to an ApiResponseListener rather than returning it. Both methods build a
 * call on the inherited service and enqueue it, so results arrive in Retrofit callbacks. The
 * metadata request sends auth headers built from the token stored under auth_token, while the
 * download request sends none. Downloaded bytes go to disk through OTAFileCache, and the cached
 * file is also handed back as a success when the server or network fails.
 */
package com.ixravan.modius.network.services

import android.content.Context

import com.ixravan.modius.R
import com.ixravan.modius.network.Api
import com.ixravan.modius.network.ApiErrorResponse
import com.ixravan.modius.network.ApiResponseListener
import com.ixravan.modius.utils.NVPreferenceManager
import com.ixravan.modius.utils.OTAFileCache

import java.io.File

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OTAApiService(context: Context, mockWebServerUrl: String = "") : Api(context, mockWebServerUrl) {
    private val TAG = "OTAApiService"
    /**
     * Paged result of the firmware query, with the total count, next and previous page references,
     * and the versions in results.
     */
    data class OTAResponse(val count : Int, val next: String, val previous : String, val results: List<OTAVersion>)

    data class OTAVersion(val pk : Int, val created : String, val modified: String, val device_type: String, val version_number: String, val s3_link: String, val variant: String)

    companion object {
        const val OTA_URL = "ota/"
    }
    /**
     * params are passed unchanged to the service request. Success needs both a successful status
     * and a non-null parsed body; a successful status with no body is reported as parse_error.
     */
    fun getLatestFirmwareRevision(params: Map<String, String>, listener: ApiResponseListener<OTAResponse>) {
        val authToken = NVPreferenceManager.getString("auth_token", "")

        val call = service.getLatestFirmwareRevisionRequest(params,getAuthHeaders(authToken))
        call.enqueue(object : Callback<OTAResponse> {
            override fun onResponse(call: Call<OTAResponse>, response: Response<OTAResponse>) {
                if (response.isSuccessful) {
                    // Handle success
                    if (response.body() != null) {
                        listener.onSuccess(response.body())
                    } else {
                        listener.onError(ApiErrorResponse("parse_error", context.getString(R.string.log_in_parse_error)))
                    }
                } else {
                    // Handle error
                    listener.onError(getApiErrorFromResponse(response))
                }
            }

            override fun onFailure(call: Call<OTAResponse>, t: Throwable) {
                // Transport failures such as lost connectivity all become a bare network_error,
                // and the Throwable is not passed on.
                listener.onError(ApiErrorResponse("network_error"))
            }
        })
    }

    /**
     * Unlike the metadata call, this request carries no auth headers. The listener can receive a
     * file even when the download itself did not succeed.
     */
    fun downloadFileByUrl(url: String, listener: ApiResponseListener<File>) {

        val call = service.downloadFileByUrlRequest(url)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    // Delete any previously downloaded files first
                    OTAFileCache.deleteOTAFiles(context)
                    // Handle success, passing the response to OTAFileCache to write to disk
                    val downloadedFile = OTAFileCache.writeOTAResponseBodyToDisk(context, response)
                    // A null from the write step is reported as parse_error, reusing the login
                    // parse-error string.
                    if (downloadedFile != null) {
                        listener.onSuccess(downloadedFile)
                    } else {
                        listener.onError(ApiErrorResponse("parse_error", context.getString(R.string.log_in_parse_error)))
                    }
                } else {
                    // Example: a 404 response with a file still on disk yields onSuccess with that
                    // older file; with nothing on disk, the server error is passed on.
                    val downloadedFile = OTAFileCache.getOTAFileFromDisk(context)
                    // Fall back to a previously downloaded file, otherwise pass the error back
                    if (downloadedFile != null){
                        listener.onSuccess(downloadedFile)
                    } else {
                        listener.onError(getApiErrorFromResponse(response))
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // A network failure uses the same fallback, so a cached file still counts as
                // success.
                val downloadedFile = OTAFileCache.getOTAFileFromDisk(context)
                if (downloadedFile != null){
                    listener.onSuccess(downloadedFile)
                } else {
                    listener.onError(ApiErrorResponse("network_error"))
                }
            }
        })
    }
}
