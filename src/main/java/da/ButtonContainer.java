package da;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * The JS object a report page gets ("annualReport"): the page's close button calls
 * finishForAndroid, and the host is told on the UI thread (WebView calls bridges on its own
 * thread).
 */
public class ButtonContainer {

    public interface Callback {
        void onFinish();
    }

    public interface ActionListener {
        void onAction();
    }

    private final Runnable action;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ButtonContainer(Callback callback) {
        this.action = callback::onFinish;
    }

    public ButtonContainer(ActionListener listener) {
        this.action = listener::onAction;
    }

    @JavascriptInterface
    public void finishForAndroid() {
        handler.post(action);
    }
}
