package webview;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * The bridge the lesson comment page calls: its picture taps, share, close and attachment taps
 * are handed on to the callback on the main thread (the page calls in on the web view's own
 * thread).
 */
public class JsBridge2 {

    public interface Callback {
        void onImagesClick(String imagesJson);

        void onShare();

        void onClose();

        void onCommentClick(String attachJson);
    }

    private final Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public JsBridge2(Callback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void onImagesClick(final String imagesJson) {
        handler.post(() -> callback.onImagesClick(imagesJson));
    }

    @JavascriptInterface
    public void onShare() {
        handler.post(callback::onShare);
    }

    @JavascriptInterface
    public void onClose() {
        handler.post(callback::onClose);
    }

    @JavascriptInterface
    public void onCommentClick(final String attachJson) {
        handler.post(() -> callback.onCommentClick(attachJson));
    }
}
