package connection;

/**
 * The server's answer to one socket request, or the error that ended it.
 */
public interface ResponseCallback<T> {
    void onSuccess(T data);

    void onError(Exception e);
}
