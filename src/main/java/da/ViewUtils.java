package da;

import android.webkit.JavascriptInterface;

/**
 * The level test page's bridge: the page asks to close (onCloseBack), reports the birth month the
 * user gave (setBirth, yyyy-MM) and reports the test done (onGoBack); each is handed to the screen.
 * The page calls these off the main thread.
 */
public class ViewUtils {

    public interface Callback {
        void onClose();

        void onBirthdayChanged(String birthday);

        void onTestFinished();
    }

    private final Callback callback;

    public ViewUtils(Callback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void onCloseBack() {
        callback.onClose();
    }

    @JavascriptInterface
    public void setBirth(String birth) {
        callback.onBirthdayChanged(birth);
    }

    @JavascriptInterface
    public void onGoBack() {
        callback.onTestFinished();
    }
}
