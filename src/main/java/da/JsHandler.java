package da;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * The bridge a web page calls through addJavascriptInterface: each call is handed on to the
 * callback on the main thread (the page calls in on the web view's own thread).
 */
public class JsHandler {

    public interface Callback {
        void onReport(String s, String s1, String s2);

        void onClose();

        void onEvent(String eventName);

        void onDial(String phone);
    }

    private final Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public JsHandler(Callback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void onReport(final String s, final String s1, final String s2) {
        handler.post(() -> callback.onReport(s, s1, s2));
    }

    @JavascriptInterface
    public void onClose() {
        handler.post(callback::onClose);
    }

    @JavascriptInterface
    public void onEvent(final String eventName) {
        handler.post(() -> callback.onEvent(eventName));
    }

    @JavascriptInterface
    public void onDial(final String phone) {
        handler.post(() -> callback.onDial(phone));
    }
}
