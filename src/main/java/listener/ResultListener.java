package listener;

public interface ResultListener<T> extends callback.ResultListener<T> {
}
