package da;

import android.webkit.JavascriptInterface;

/**
 * The mall page's bridge: the page reports a finished purchase (purBingdingSuc) or asks to leave
 * (backPage); both are handed to the screen.
 */
public class DubResult {

    public interface Callback {
        void onComplete();

        void backPage();
    }

    private final Callback callback;

    public DubResult(Callback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void purBingdingSuc() {
        callback.onComplete();
    }

    @JavascriptInterface
    public void backPage() {
        callback.backPage();
    }
}
