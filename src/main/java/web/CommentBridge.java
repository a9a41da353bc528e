package web;

import android.webkit.JavascriptInterface;

/**
 * The bridge the comment page calls (added as "commentAndroid"): closing is handed on to the
 * listener as it comes, on the web view's own thread.
 */
public class CommentBridge {

    public interface CommentListener {
        void onClose(String param);
    }

    private final CommentListener listener;

    public CommentBridge(CommentListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void onClose(String param) {
        listener.onClose(param);
    }
}
