/*
 * Wraps the account endpoints of the server in listener callbacks. Each method asks the inherited
 * service for a Retrofit call, enqueues it, and ends in onSuccess or onError on the given
 * listener. A 2xx answer with a usable body succeeds, and a 2xx answer without one becomes
 * parse_error. Any other status becomes the error that getApiErrorFromResponse builds, and a
 * failed call becomes network_error. Login, registration and password reset send no token; the
 * other calls read the token stored under auth_token when they are made and pass it to
 * getAuthHeaders.
 */
package com.ixravan.modius.network.services

import android.content.Context

import com.ixravan.modius.R
import com.ixravan.modius.models.NVUser
import com.ixravan.modius.network.Api
import com.ixravan.modius.network.ApiErrorResponse
import com.ixravan.modius.network.ApiResponseListener
import com.ixravan.modius.utils.NVPreferenceManager

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Log in, registration, password reset, and the signed-in user's record. Login and registration
 * hand the listener the user with the token of the answer as its authToken.
 */
class AuthApiService(context: Context, mockWebServerUrl: String = "") : Api(context, mockWebServerUrl) {
    private val TAG = "AuthApiService"

    data class SignInBody(val email: String, val password: String)

    /**
     * user is nullable and login checks it, so an answer without a user object ends as
     * parse_error; key becomes that user's authToken.
     */
    data class SignInResponse(val key: String, val user: NVUser?)

    data class RegisterBody(val name: String, val email: String, val password1: String, val password2: String)

    data class RegisterResponse(val key: String, val user: NVUser?)

    data class ResetPasswordBody(val email: String)

    data class DeleteUserBody(val password: String?)

    /**
     * Wrong credentials come back as a field error of the server and are reported as login_failed.
     */
    fun login(body: SignInBody, listener: ApiResponseListener<NVUser?>) {
        val call = service.loginRequest(body)
        call.enqueue(object : Callback<SignInResponse> {
            override fun onResponse(call: Call<SignInResponse>, response: Response<SignInResponse>) {
                // isSuccessful holds for any status from 200 to 299.
                if (response.isSuccessful) {
                    val user = response.body()?.user
                    if (user != null) {
                        // The non-null user shows the body is present, so the !! cannot throw. The
                        // token is set before the listener sees the user.
                        user.authToken = response.body()!!.key
                        listener.onSuccess(user)
                    } else {
                        listener.onError(ApiErrorResponse("parse_error", context.getString(R.string.log_in_parse_error)))
                    }
                } else {
                    val error = getApiErrorFromResponse(response)
                    // Only the field-error code is renamed, and the server's message is kept. For
                    // example, an error parsed with code FIELD_ERROR and message M reaches the
                    // listener as LOGIN_FAILED with M. Any other code is passed on as built.
                    if (error.errorCode == FIELD_ERROR) {
                        listener.onError(ApiErrorResponse(LOGIN_FAILED, error.message))
                    } else {
                        listener.onError(error)
                    }
                }
            }

            // Retrofit calls onFailure both when the server cannot be reached and when building
            // the request or converting the answer throws. So an answer the converter cannot read
            // also ends as network_error.
            override fun onFailure(call: Call<SignInResponse>, t: Throwable) {
                listener.onError(ApiErrorResponse("network_error"))
            }
        })
    }

    fun register(body: RegisterBody, listener: ApiResponseListener<NVUser>) {
        val call = service.registerRequest(body)
        call.enqueue(object : Callback<RegisterResponse> {
            override fun onResponse(call: Call<RegisterResponse>, response: Response<RegisterResponse>) {
                if (response.isSuccessful) {
                    val user = response.body()?.user
                    if (user != null) {
                        user.authToken = response.body()!!.key
                        listener.onSuccess(user)
                    } else {
                        listener.onError(ApiErrorResponse("parse_error", context.getString(R.string.log_in_parse_error)))
                    }
                } else {
                    // Unlike login, a field error keeps its own code here.
                    listener.onError(getApiErrorFromResponse(response))
                }
            }

            override fun onFailure(call: Call<RegisterResponse>, t: Throwable) {
                listener.onError(ApiErrorResponse("network_error"))
            }
        })
    }

    fun resetPassword(body: ResetPasswordBody, listener: ApiResponseListener<Boolean?>) {
        // No auth headers go with this call. The answer body is never read, and any 2xx is
        // reported as true.
        val call = service.resetPasswordRequest(body)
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

    /**
     * The answer keeps the token of the given user, as the stored user is replaced by it.
     */
    fun refreshUser(user: NVUser, listener: ApiResponseListener<NVUser>) {
        // The request is authorised with the stored token, while the token copied onto the answer
        // comes from the given user. The two differ only when the caller passes a user whose token
        // is not the stored one.
        val authToken = NVPreferenceManager.getString("auth_token", "")

        val call = service.refreshUserRequest(getAuthHeaders(authToken))
        call.enqueue(object : Callback<NVUser> {
            override fun onResponse(call: Call<NVUser>, response: Response<NVUser>) {
                if (response.isSuccessful) {
                    val refreshedUser = response.body()
                    if (refreshedUser != null) {
                        // The fields the portal does not send stay as they are on the phone.
                        refreshedUser.authToken = user.authToken
                        refreshedUser.weight = user.weight
                        refreshedUser.hasCompletedSignUp = user.hasCompletedSignUp
                        listener.onSuccess(refreshedUser)
                    } else {
                        listener.onError(ApiErrorResponse("parse_error", context.getString(R.string.log_in_parse_error)))
                    }
                } else {
                    listener.onError(getApiErrorFromResponse(response))
                }
            }

            override fun onFailure(call: Call<NVUser>, t: Throwable) {
                listener.onError(ApiErrorResponse("network_error"))
            }
        })
    }

    fun updateUser(user: NVUser, listener: ApiResponseListener<NVUser>) {
        val authToken = NVPreferenceManager.getString("auth_token", "")

        // The whole user is sent as the body. Unlike refreshUser, nothing is copied from the sent
        // user onto the answer, so the listener gets the parsed answer as it stands.
        val call = service.updateUserRequest(getAuthHeaders(authToken), user)
        call.enqueue(object : Callback<NVUser> {
            override fun onResponse(call: Call<NVUser>, response: Response<NVUser>) {
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        listener.onSuccess(response.body())
                    } else {
                        listener.onError(ApiErrorResponse("parse_error", context.getString(R.string.log_in_parse_error)))
                    }
                } else {
                    listener.onError(getApiErrorFromResponse(response))
                }
            }

            override fun onFailure(call: Call<NVUser>, t: Throwable) {
                listener.onError(ApiErrorResponse("network_error"))
            }
        })
    }

    /**
     * Any 2xx is a success, with or without a body.
     */
    fun deleteUser(body: DeleteUserBody, listener: ApiResponseListener<Boolean>) {
        val authToken = NVPreferenceManager.getString("auth_token", "")

        val call = service.deleteUserRequest(getAuthHeaders(authToken), body)
        // The answer is typed as DeleteUserBody, but its body is never read.
        call.enqueue(object : Callback<DeleteUserBody> {
            override fun onResponse(call: Call<DeleteUserBody>, response: Response<DeleteUserBody>) {
                if (response.isSuccessful) {
                    listener.onSuccess(true)
                } else {
                    listener.onError(getApiErrorFromResponse(response))
                }
            }

            override fun onFailure(call: Call<DeleteUserBody>, t: Throwable) {
                listener.onError(ApiErrorResponse("network_error"))
            }
        })
    }
}
