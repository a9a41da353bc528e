package e7;

import connection.ResponseCallback;

public interface SocketResponseCallback<T> extends ResponseCallback<T> {
}
