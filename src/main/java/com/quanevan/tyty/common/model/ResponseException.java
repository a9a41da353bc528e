package com.quanevan.tyty.common.model;

import com.quanevan.service.common.BaseResponse;

/**
 * A failed request: the server's response when there was one, and the exception when the call
 * itself failed.
 */
public class ResponseException extends Exception {

    public final BaseResponse response;

    public ResponseException(Exception cause) {
        this(null, cause);
    }

    public ResponseException(BaseResponse response) {
        this(response, null);
    }

    public ResponseException(BaseResponse response, Exception cause) {
        super(cause != null ? cause.getMessage() : response != null ? String.valueOf(response.message) : null, cause);
        this.response = response;
    }
}
