/*
 * Checked exception that carries the HTTP status code, with the response body as its message.
 */
package com.quanevan.service.common;

public class LSHttpException extends Exception {

    public int code;

    public LSHttpException(int code, String message) {
        super(message);
        this.code = code;
    }
}
