// Stands for: iFlytek MSC speech SDK (com.iflytek.cloud.SpeechError): an error code with its description.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    /** No network: the speech service cannot be reached. */
    public static final int ERROR_NO_NETWORK = 20001;

    private final int errorCode;
    private final String description;

    public SpeechError(int errorCode) {
        this(errorCode, "error " + errorCode);
    }

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return description;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? description + " (" + errorCode + ")" : description;
    }
}
