/*
 * Declares the REST endpoints as a Retrofit interface whose implementation is generated by Api.
 * Each method only builds a Call; nothing is sent until the caller executes or enqueues it. Paths
 * are relative to the base URL, which ends in a slash. Authenticated endpoints take the header map
 * from getAuthHeaders. Record endpoints serialize a model with the shared Gson instance and parse
 * the returned model. List endpoints take query parameters and return a raw JsonObject for the
 * caller to unpack.
 */
package com.ixravan.modius.network.services

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixravan.modius.models.NVBodyMeasurement
import com.ixravan.modius.models.NVSleepScore
import com.ixravan.modius.models.NVStressScore
import com.ixravan.modius.models.NVUser
import com.ixravan.nibs.models.NIBSSession

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * QueryMap entries are appended as URL query parameters. downloadFileByUrlRequest takes a full URL
 * that replaces the base, while a relative one resolves against it. listPoliciesRequest marks its
 * path as encoded, so slashes in values such as "redirects/user_guides" stay as path separators
 * instead of becoming %2F.
 */
interface ApiService {

    /***********************************
     *          User functions         *
     ***********************************/

    // Collect user
    @GET("auth/user/")
    fun refreshUserRequest(@HeaderMap headers: Map<String, String>): Call<NVUser>

    /**
     * Deletion is a POST whose body carries the password, and the response is parsed as the same
     * body class.
     */
    @POST("users/delete/")
    fun deleteUserRequest(@HeaderMap headers: Map<String, String>,
                          @Body password: AuthApiService.DeleteUserBody): Call<AuthApiService.DeleteUserBody>

    // Update user
    @PUT("auth/user/")
    fun updateUserRequest(@HeaderMap headers: Map<String, String>,
                          @Body user: NVUser): Call<NVUser>

    // Auth service functions

    // Login function
    @POST("auth/login/")
    fun loginRequest(@Body info: AuthApiService.SignInBody): Call<AuthApiService.SignInResponse>

    // Register function
    @POST("auth/registration/")
    fun registerRequest(@Body registerBody: AuthApiService.RegisterBody): Call<AuthApiService.RegisterResponse>

    // Forgot password function
    @POST("auth/password/reset/")
    fun resetPasswordRequest(@Body email: AuthApiService.ResetPasswordBody): Call<ResponseBody>

    // FeedbackApiService

    @POST("feedback/")
    fun sendFeedbackRequest(@HeaderMap headers: Map<String, String>,
                            @Body feedback: FeedbackApiService.FeedbackBody): Call<ResponseBody>

    /**
     * Shares the feedback path with sendFeedbackRequest, but Gson serializes this free-form string
     * map as a flat JSON object.
     */
    @POST("feedback/")
    fun sendQueryRequest(@HeaderMap headers: Map<String, String>,
                         @Body query: Map<String, String>): Call<ResponseBody>

    // Get stress scores
    @GET("stress/scores/")
    fun listStressScoresRequest(@QueryMap params: Map<String, String>,
                                @HeaderMap headers: Map<String, String>): Call<JsonObject>

    // Record new stress score
    @POST("stress/scores/")
    fun recordStressScoreRequest(@HeaderMap headers: Map<String, String>,
                                 @Body measurement: NVStressScore): Call<NVStressScore>

    /**
     * serverId is URL-encoded into the path, so "42" requests stress/scores/42/ and keeps the
     * trailing slash.
     */
    @DELETE("stress/scores/{serverId}/")
    fun deleteStressScoreRequest(@Path("serverId") serverId: String,
                                 @HeaderMap headers: Map<String, String>): Call<ResponseBody>

    // get sleep scores
    @GET("sleep/scores/")
    fun listSleepScoresRequest(@QueryMap params: Map<String, String>,
                               @HeaderMap headers: Map<String, String>): Call<JsonObject>

    // Record new sleep score
    @POST("sleep/scores/")
    fun recordSleepScoreRequest(@HeaderMap headers: Map<String, String>,
                                @Body measurement: NVSleepScore): Call<NVSleepScore>

    /**
     * Same path substitution as stress score deletion, but under sleep/scores/.
     */
    @DELETE("sleep/scores/{serverId}/")
    fun deleteSleepScoreRequest(@Path("serverId") serverId: String,
                                @HeaderMap headers: Map<String, String>): Call<ResponseBody>

    // List body measurements
    @GET("users/measurements/")
    fun listMeasurementsRequest(@QueryMap params: Map<String, String>,
                                @HeaderMap headers: Map<String, String>): Call<JsonObject>

    // Record new body measurement
    @POST("users/measurements/")
    fun recordMeasurementRequest(@HeaderMap headers: Map<String, String>,
                                 @Body measurement: NVBodyMeasurement): Call<NVBodyMeasurement>

    /**
     * Same path substitution as the other deletions, but under users/measurements/.
     */
    @DELETE("users/measurements/{serverId}/")
    fun deleteMeasurementRequest(@Path("serverId") serverId: String,
                                 @HeaderMap headers: Map<String, String>): Call<ResponseBody>

    // Record session
    @POST("sessions/")
    fun recordSessionRequest(@HeaderMap headers: Map<String, String>,
                             @Body measurement: NIBSSession): Call<NIBSSession>

    // List sessions
    @GET("sessions/")
    fun listSessionsRequest(@QueryMap params: Map<String, String>,
                            @HeaderMap headers: Map<String, String>): Call<JsonObject>

    // get OTA revision info
    @GET("ota/")
    fun getLatestFirmwareRevisionRequest(@QueryMap params: Map<String, String>,
                                         @HeaderMap headers: Map<String, String>): Call<OTAApiService.OTAResponse>

    // get File from OTA download url
    @GET
    fun downloadFileByUrlRequest(@Url url: String): Call<ResponseBody>

    // Get list of user guides, COU, privacy policy, ISPIG

    @GET("{listEndpoint}")
    fun listPoliciesRequest(@Path("listEndpoint", encoded = true) listEndpoint: String): Call<JsonArray>
}
