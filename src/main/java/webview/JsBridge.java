package webview;

import android.webkit.JavascriptInterface;

/**
 * The bridge the moment and news detail page calls: its share button, a picture of its gallery
 * (by index), a single picture (by address) and its close button are handed on to the callback,
 * on the thread the page calls in on.
 */
public class JsBridge {

    public interface Callback {
        void onShare(String shareStrId);

        void onPreview(String imageIdx);

        void onViewImage(String imageUrl);

        void onClose();
    }

    private final Callback callback;

    public JsBridge(Callback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void onShare(String shareStrId) {
        callback.onShare(shareStrId);
    }

    @JavascriptInterface
    public void onPreview(String imageIdx) {
        callback.onPreview(imageIdx);
    }

    @JavascriptInterface
    public void onViewImage(String imageUrl) {
        callback.onViewImage(imageUrl);
    }

    @JavascriptInterface
    public void onClose() {
        callback.onClose();
    }
}
