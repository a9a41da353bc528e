package com.quanevan.service.common;

/**
 * Receives the parsed reply of a service call on the handler's thread: the response, or null and
 * the exception that ended the call.
 */
public interface ResponseCallback<T> {
    void onResponse(T response, Exception e);
}
