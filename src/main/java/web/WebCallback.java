package web;

import android.webkit.JavascriptInterface;

/**
 * The bridge an Oxford web page calls (under the name "exercise"): each call is handed to the
 * listener as it comes, on the web view's thread.
 */
public class WebCallback {

    public interface Listener {
        void onIdsReceived(String requiredIds, String optionalIds);

        void onExitRequested();

        void onMessage(String message);

        void onUrlLoaded(String url);

        void onPageOpened();

        void onOpenWebUrl(String webUrl);

        void onCloseRequested();

        void onCoursesReceived(String courseIds);

        void onDataReceived(String data1, String data2, String data3, String nwUrl, String zzdm);

        void onOpenWrongBook();

        void onTypeReceived(String type);

        void onLoaded();
    }

    private final Listener listener;

    public WebCallback(Listener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void onIdsReceived(String requiredIds, String optionalIds) {
        listener.onIdsReceived(requiredIds, optionalIds);
    }

    @JavascriptInterface
    public void onExitRequested() {
        listener.onExitRequested();
    }

    @JavascriptInterface
    public void onMessage(String message) {
        listener.onMessage(message);
    }

    @JavascriptInterface
    public void onUrlLoaded(String url) {
        listener.onUrlLoaded(url);
    }

    @JavascriptInterface
    public void onPageOpened() {
        listener.onPageOpened();
    }

    @JavascriptInterface
    public void onOpenWebUrl(String webUrl) {
        listener.onOpenWebUrl(webUrl);
    }

    @JavascriptInterface
    public void onCloseRequested() {
        listener.onCloseRequested();
    }

    @JavascriptInterface
    public void onCoursesReceived(String courseIds) {
        listener.onCoursesReceived(courseIds);
    }

    @JavascriptInterface
    public void onDataReceived(String data1, String data2, String data3, String nwUrl, String zzdm) {
        listener.onDataReceived(data1, data2, data3, nwUrl, zzdm);
    }

    @JavascriptInterface
    public void onOpenWrongBook() {
        listener.onOpenWrongBook();
    }

    @JavascriptInterface
    public void onTypeReceived(String type) {
        listener.onTypeReceived(type);
    }

    @JavascriptInterface
    public void onLoaded() {
        listener.onLoaded();
    }
}
