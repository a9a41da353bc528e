package da;

import android.webkit.JavascriptInterface;

/**
 * The product services page's bridge: the page asks to open the institution's home page, to open
 * the WeChat mini program, or to go back; each is handed to the screen.
 */
public class ResultChecker {

    public interface ResultCallback {
        void openHomePage();

        void openWechatMiniProgram();

        void backPage();
    }

    private final ResultCallback callback;

    public ResultChecker(ResultCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void openHomePage() {
        callback.openHomePage();
    }

    @JavascriptInterface
    public void openWechatMiniProgram() {
        callback.openWechatMiniProgram();
    }

    @JavascriptInterface
    public void backPage() {
        callback.backPage();
    }
}
