// Stand-in for the Tencent Cloud ASR SDK's client-side error (the request could not be made).
package com.tencent.aai.exception;

public class ClientException extends Exception {
    public ClientException(int code, String message) {
        super(message);
    }
}
