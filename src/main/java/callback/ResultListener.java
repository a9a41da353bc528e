package callback;

/**
 * Hears how a screen started for a result ended: its result code and the value it handed back
 * (null when it handed back none).
 */
public interface ResultListener<T> {
    void onResult(int resultCode, T value);
}
