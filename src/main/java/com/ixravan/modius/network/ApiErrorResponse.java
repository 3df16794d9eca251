/*
 * Holds a fixed error code plus a mutable message, which the one-argument constructor leaves null.
 */
package com.ixravan.modius.network;

public class ApiErrorResponse {
    public final String errorCode;
    public String message;

    public ApiErrorResponse(String errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public ApiErrorResponse(String errorCode){
        this.errorCode = errorCode;
    }
}
