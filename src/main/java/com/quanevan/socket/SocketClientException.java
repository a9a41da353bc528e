package com.quanevan.socket;

/**
 * A failed socket operation: code -1001..-1003 for the client's own failures (see
 * NettyClient.errorMessage), or the exception that ended it.
 */
public class SocketClientException extends Exception {
    private final int code;

    public SocketClientException(int code, String message) {
        super(message);
        this.code = code;
    }

    public SocketClientException(Exception cause) {
        super(cause.getMessage(), cause);
        this.code = -1;
    }

    public int getCode() {
        return code;
    }
}
