/*
 * Carries a failed request's HTTP status in code and the response body as its message.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common;

public class LSHttpException extends Exception {
    public int code;

    public LSHttpException(int code, String message) {
        super(message);

        this.code = code;
    }
}
