package j5;

public interface ResultListener<T> extends callback.ResultListener<T> {
}
