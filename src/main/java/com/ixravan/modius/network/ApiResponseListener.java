/*
 * Callback pair that receives either a typed success result or an ApiErrorResponse.
 */
package com.ixravan.modius.network;

public interface ApiResponseListener<T> {
    void onSuccess(T response);

    void onError(ApiErrorResponse error);
}
