package network;

public interface ResponseCallback<T> extends connection.ResponseCallback<T> {
}
