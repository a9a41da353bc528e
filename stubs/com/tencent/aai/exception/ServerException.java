// Stand-in for the Tencent Cloud ASR SDK's server-side error (the service answered with an error).
package com.tencent.aai.exception;

public class ServerException extends Exception {
    public ServerException(int code, String message) {
        super(message);
    }
}
