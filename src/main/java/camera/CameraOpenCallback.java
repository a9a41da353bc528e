package camera;

/** How opening a camera ended. */
public interface CameraOpenCallback {
    void onOpened();

    void onError(String msg);
}
