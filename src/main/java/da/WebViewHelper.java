package da;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A screen's web page: the WebView with the given id (inside the container with the other id),
 * set up with JavaScript and DOM storage on and its links kept inside the view. Pages reach the app
 * through the bridges added by name. The screen hears when a page has loaded, when the main page
 * fails, when the address changes and when the page closes its window; a file the page asks for
 * is picked by a chooser whose result the screen hands back through onActivityResult.
 */
public class WebViewHelper {

    /** The request code of the file chooser a page opens. */
    public static final int FILE_CHOOSER_REQUEST = 101;

    /** Told when the main page cannot be loaded. */
    public interface WebViewListener {
        void onReceivedError(int errorCode, String description);
    }

    /** Told when the page closes its window. */
    public interface CloseListener {
        void finish();
    }

    public interface UrlChangeListener {
        void onUrlChanged(String url);
    }

    /** Set while the main page failed to load: the page cannot take the back key then. */
    public boolean handlesBack;
    public boolean allowSystemBack;

    private final Activity activity;
    private final ViewGroup container;
    private WebView webView;
    private boolean loaded;
    private WebViewListener errorListener;
    private CloseListener closeListener;
    private UrlChangeListener urlChangeListener;
    private Runnable pageLoadedListener;
    private ValueCallback<Uri[]> pendingFiles;

    public WebViewHelper(Activity activity, int containerId, int webViewId) {
        this(activity, containerId, webViewId, true);
    }

    /** cookiesEnabled: the page may also keep third-party cookies. */
    @SuppressLint("SetJavaScriptEnabled")
    public WebViewHelper(Activity activity, int containerId, int webViewId, boolean cookiesEnabled) {
        this.activity = activity;
        container = activity.findViewById(containerId);
        android.view.View view = activity.findViewById(webViewId);
        // An X5 web view in the layout holds the system web view that the page runs in.
        webView = (WebView) (view instanceof com.tencent.smtt.sdk.WebView ? ((com.tencent.smtt.sdk.WebView) view).getView() : view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, cookiesEnabled);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loaded = false;
                handlesBack = allowSystemBack = false;
                if (urlChangeListener != null) urlChangeListener.onUrlChanged(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loaded = true;
                if (pageLoadedListener != null) pageLoadedListener.run();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (!request.isForMainFrame()) return;
                handlesBack = allowSystemBack = true;
                if (errorListener != null) {
                    errorListener.onReceivedError(error.getErrorCode(), String.valueOf(error.getDescription()));
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
                if (pendingFiles != null) pendingFiles.onReceiveValue(null);
                pendingFiles = filePathCallback;
                WebViewHelper.this.activity.startActivityForResult(params.createIntent(), FILE_CHOOSER_REQUEST);
                return true;
            }

            @Override
            public void onCloseWindow(WebView window) {
                if (closeListener != null) closeListener.finish();
            }
        });
    }

    public WebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        if (webView != null) webView.loadUrl(url);
    }

    /** Runs the script in the page. */
    public void evaluate(String script) {
        if (webView == null) return;
        String js = script.startsWith("javascript:") ? script.substring("javascript:".length()) : script;
        webView.evaluateJavascript(js, null);
    }

    public void reload() {
        if (webView != null) webView.reload();
    }

    public void clearHistory() {
        if (webView != null) webView.clearHistory();
    }

    /** Whether the current page has finished loading. */
    public boolean isLoaded() {
        return loaded;
    }

    // -- bridges --

    /** Makes the object's @JavascriptInterface methods callable from the page as window.name. */
    @SuppressLint("JavascriptInterface")
    public void addBridge(Object bridge, String name) {
        if (webView != null) webView.addJavascriptInterface(bridge, name);
    }

    // -- listeners --

    public void setListener(WebViewListener listener) {
        this.errorListener = listener;
    }

    public void setCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

    public void setUrlChangeListener(UrlChangeListener listener) {
        this.urlChangeListener = listener;
    }

    /** Run each time a page finishes loading. */
    public void setOnPageLoaded(Runnable listener) {
        this.pageLoadedListener = listener;
    }

    /** Hands the chooser's pick (or nothing) to the page that asked for a file. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_REQUEST || pendingFiles == null) return;
        pendingFiles.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        pendingFiles = null;
    }

    // -- back and close --

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        if (webView != null) webView.goBack();
    }

    /** Takes the page out of its container and frees it; the helper does nothing afterwards. */
    public void destroy() {
        if (webView == null) return;
        if (container != null) container.removeView(webView);
        webView.destroy();
        webView = null;
    }

}
