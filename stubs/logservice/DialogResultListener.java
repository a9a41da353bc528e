// Stands for: the Aliyun log service's LogException: a failed post, with the service's error code.
package logservice;

public class DialogResultListener extends RuntimeException {
    private final String errorCode;

    public DialogResultListener(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
