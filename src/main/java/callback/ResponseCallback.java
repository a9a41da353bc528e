package callback;

/**
 * The server's answer to a request, or the failure that kept it from coming.
 */
public interface ResponseCallback<T> {
    void onFailure(Exception e);

    void onSuccess(T data);
}
