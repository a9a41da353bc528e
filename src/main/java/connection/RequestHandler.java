package connection;

/**
 * Turns a request (a socket message type or body) into a message on the NettyClient socket and
 * hands the server's answer to the callback.
 */
public interface RequestHandler<T> {
    void handle(Object data, ResponseCallback<?> callback);
}
