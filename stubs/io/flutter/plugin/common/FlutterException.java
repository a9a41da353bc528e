// Stand-in for the Flutter embedding's FlutterException: an error reply (code, message, details) decoded from an envelope.
package io.flutter.plugin.common;

public class FlutterException extends RuntimeException {

    public final String code;
    public final Object details;

    FlutterException(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
