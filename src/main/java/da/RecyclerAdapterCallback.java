package da;

import android.webkit.JavascriptInterface;

/**
 * The bridge the study achievement page calls: a study report to share (its type and dates as a
 * JSON object of strings) and the share button. The WebView calls these on its own thread.
 */
public class RecyclerAdapterCallback {

    public interface Listener {
        void onReportData(String data);

        void onShareClicked(String data);
    }

    private final Listener listener;

    public RecyclerAdapterCallback(Listener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void reportDataForAndroid(String data) {
        listener.onReportData(data);
    }

    @JavascriptInterface
    public void shareForAndroid(String data) {
        listener.onShareClicked(data);
    }
}
