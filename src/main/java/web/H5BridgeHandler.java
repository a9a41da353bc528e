package web;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * The bridge the homework page calls (added as "exercise"): it closes the screen, asks for
 * permissions by name and reports a submitted answer with its score. Each call is handed on to
 * the listener on the main thread (the page calls in on the web view's own thread).
 */
public class H5BridgeHandler {

    public interface H5BridgeListener {
        void onClose();

        void applyForPermission(String permission);

        void onSubmit(int score);
    }

    private final H5BridgeListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public H5BridgeHandler(H5BridgeListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void onClose() {
        handler.post(listener::onClose);
    }

    @JavascriptInterface
    public void applyForPermission(String permission) {
        handler.post(() -> listener.applyForPermission(permission));
    }

    @JavascriptInterface
    public void onSubmit(int score) {
        handler.post(() -> listener.onSubmit(score));
    }
}
