package da;

import android.webkit.JavascriptInterface;

/**
 * The bridge the study room page calls (added as "commentAndroid"): closing and tips are handed on
 * to the callback as they come, on the web view's own thread.
 */
public class JsBridge {

    public interface JsBridgeCallback {
        void onClose(String data);

        void onShowTip(String text, String tip, boolean showTip);
    }

    private final JsBridgeCallback callback;

    public JsBridge(JsBridgeCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void onClose(String data) {
        callback.onClose(data);
    }

    @JavascriptInterface
    public void onShowTip(String text, String tip, boolean showTip) {
        callback.onShowTip(text, tip, showTip);
    }
}
