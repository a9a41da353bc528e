package w8;

/**
 * Hears how an image load went: when it starts, then once whether the image was shown.
 */
public interface LoadCallback {

    default void onStart() {
    }

    void onFinish(boolean success);
}
