package web;

import android.webkit.JavascriptInterface;

/**
 * The bridge the exercise page calls (added as "exercise"): each call is handed on to the listener
 * as it comes, on the web view's own thread; the listener moves to the UI thread where it needs to.
 */
public class ResourceUtils {

    public interface JsBridgeListener {
        void onClose();

        void onShare(String productId);

        void onExit();

        void onAnswerSaved(String contentId);

        void onReviewWork(String questionId, String title);

        void onSaveWork(String workId, String srcId, String questionOriUrl, String title, String pic);

        void onPlayEnd();

        void onPlayStart();

        void onSaveImage(String url);

        void onSaveWorkParams(String params);

        void onReviewWorkParams(String params);

        void onPlayResource();
    }

    private final JsBridgeListener listener;

    public ResourceUtils(JsBridgeListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void onClose() {
        listener.onClose();
    }

    @JavascriptInterface
    public void onShare(String productId) {
        listener.onShare(productId);
    }

    @JavascriptInterface
    public void onExit() {
        listener.onExit();
    }

    @JavascriptInterface
    public void onAnswerSaved(String contentId) {
        listener.onAnswerSaved(contentId);
    }

    @JavascriptInterface
    public void onReviewWork(String questionId, String title) {
        listener.onReviewWork(questionId, title);
    }

    @JavascriptInterface
    public void onSaveWork(String workId, String srcId, String questionOriUrl, String title, String pic) {
        listener.onSaveWork(workId, srcId, questionOriUrl, title, pic);
    }

    @JavascriptInterface
    public void onPlayEnd() {
        listener.onPlayEnd();
    }

    @JavascriptInterface
    public void onPlayStart() {
        listener.onPlayStart();
    }

    @JavascriptInterface
    public void onSaveImage(String url) {
        listener.onSaveImage(url);
    }

    @JavascriptInterface
    public void onSaveWorkParams(String params) {
        listener.onSaveWorkParams(params);
    }

    @JavascriptInterface
    public void onReviewWorkParams(String params) {
        listener.onReviewWorkParams(params);
    }

    @JavascriptInterface
    public void onPlayResource() {
        listener.onPlayResource();
    }
}
