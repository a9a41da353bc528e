package web;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * The bridge the programming-course page calls: the catalog it asks to unlock, its message
 * changes and its close are handed on to the callback on the main thread (the page calls in on the
 * web view's own thread).
 */
public class FavContentList {

    public interface Callback {
        void onCatalog(String data);

        void onMessage(String data);

        void onClose();
    }

    private final Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public FavContentList(Callback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void onCatalog(final String data) {
        handler.post(() -> callback.onCatalog(data));
    }

    @JavascriptInterface
    public void onMessage(final String data) {
        handler.post(() -> callback.onMessage(data));
    }

    @JavascriptInterface
    public void onClose() {
        handler.post(callback::onClose);
    }
}
