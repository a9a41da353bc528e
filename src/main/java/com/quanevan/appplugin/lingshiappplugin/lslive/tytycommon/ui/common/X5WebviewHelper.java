/*
 * Configures an X5WebView inside a host activity and mediates its network traffic, file uploads
 * and back navigation. initWebview runs from every constructor and installs several things: the
 * settings; a WebViewClient that may fetch GET and OPTIONS requests itself through LSHttpDns and
 * the shared webviewFileCache; a WebChromeClient that routes the page's file chooser to picker,
 * album or camera activities; the jsWebForAndroid bridge; and a long-press image save popup.
 * File-chooser results arrive only when the host activity forwards onActivityResult here, and the
 * pending page callback waits in mUploadCallbackAboveL or mUploadMessage until one result path
 * answers and clears it. Page state is reported through three single-slot listeners, mLoadFinish
 * and isMainFrameFail. destroyWebView ends the helper's useful life.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common;

import ParamUtils.TextJoiner;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.LSHttpUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.PermissionUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.httpdns.ConnectionUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.httpdns.LSHttpDns;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LoadingDialog.MLoadingDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.WebSaveFileUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.X5WebView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.dialog.CameraAlbumPopup;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.webview.JSOssAndroid;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class X5WebviewHelper {



    private static final String TAG = X5WebviewHelper.class.getName();
    /**
     * Created lazily by showErrorView and added as a child of the web view; kept so that a later
     * main-frame error reuses the same view.
     */
    private WebErrorView mWebErrorView;

    private Activity mHostActivity;
    /**
     * Must be non-null at construction, because initWebview dereferences it at once.
     * destroyWebView sets it to null, and the addJsInterface family checks for that.
     */
    private X5WebView mWebview;
    private ViewGroup mParentView;

    private TextView titleView;

    /**
     * Request code for the album pick and the legacy single-URI choosers. Its result goes to the
     * array callback through onActivityResultAboveL, or to mUploadMessage when no array callback
     * is pending.
     */
    private static final int FILECHOOSER_REQUESTCODE = 101;
    private static final int REQUEST_FILE_CHOOSER = 1234;
    /**
     * Single-URI callback stored by the openFileChooser overloads; it is answered and cleared only
     * on a FILECHOOSER_REQUESTCODE result.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Array callback from onShowFileChooser. At most one is pending, because a new chooser request
     * first answers the old one with null. Each result path delivers once and then clears it, so
     * the page is not left waiting.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    /**
     * Request code for camera capture. When the camera app returns no data Intent, the result
     * falls back to mCameraUri.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 1001;
    // 获取图片、视频的类型
    private static final String VIDEO_TYPE = "video/*";
    private static final String IMAGE_TYPE = "image/*";
    /**
     * Content URI handed to the image camera as EXTRA_OUTPUT; onActivityResult reads it back for
     * the capture request code.
     */
    private Uri mCameraUri;

    /**
     * False from loadUrl until onPageFinished; isLoadFinish exposes it.
     */
    private boolean mLoadFinish;

    private MLoadingDialog mLoadingDialog;

    /**
     * Set when a main-frame request fails and the error view is shown; nothing in this class
     * clears it.
     */
    public boolean isMainFrameFail;

    /**
     * Only the five-argument constructor that takes showThemeBg assigns it; every other
     * constructor leaves it false.
     */
    private boolean showThemeBg;

    /**
     * Each listener slot holds one listener, and the add methods replace the previous one rather
     * than append.
     */
    private x5WebViewLoadFinishListener mLoadFinishListener = null;
    private x5WebViewLoadFailListener mLoadFailListener = null;
    private x5WebViewCurrentLoadUrlListener x5WebViewCurrentLoadUrlListener = null;

    /**
     * URL recorded by canBack when the back-forward list sits at index 1; handleGoBack compares
     * against it.
     */
    public String redirectLnk;

    /**
     * Raw screen coordinates of the last ACTION_DOWN, written by the touch listener and used to
     * place the save-image popup.
     */
    int lastTouchX;
    int lastTouchY;

    /**
     * The parent is looked up in the activity's layout and the web view inside that parent. The
     * ids must therefore name a ViewGroup and an X5WebView within it, or the casts fail.
     */
    public X5WebviewHelper(Activity activity, boolean showThemeBg, int parentLayoutId, int webViewId, boolean isCookieEnable) {
        this.mHostActivity = activity;
        this.showThemeBg = showThemeBg;
        this.mParentView = (ViewGroup) this.mHostActivity.findViewById(parentLayoutId);
        this.mWebview = (X5WebView) mParentView.findViewById(webViewId);
        initWebview(isCookieEnable);
    }

    /**
     * Delegates with cookies enabled and showThemeBg left false.
     */
    public X5WebviewHelper(Activity activity, int parentLayoutId, int webViewId) {
        this(activity, parentLayoutId , webViewId, true);
    }

    public X5WebviewHelper(Activity activity, boolean showThemeBg, int parentLayoutId, int webViewId) {
        this(activity, showThemeBg, parentLayoutId , webViewId, true);
    }

    public X5WebviewHelper(Activity activity, int parentLayoutId, int webViewId, boolean isCookieEnable) {
        this.mHostActivity = activity;
        this.mParentView = (ViewGroup) this.mHostActivity.findViewById(parentLayoutId);
        this.mWebview = (X5WebView) mParentView.findViewById(webViewId);
        initWebview(isCookieEnable);
    }

    /**
     * Takes views already in hand instead of ids; parentView is the container that destroyWebView
     * clears.
     */
    public X5WebviewHelper(Activity activity, ViewGroup parentView, X5WebView x5WebView, boolean isCookieEnable) {
        this.mHostActivity = activity;
        this.mParentView = parentView;
        this.mWebview = x5WebView;
        initWebview(isCookieEnable);
    }

    public interface x5WebViewLoadFinishListener {
        void finish();
    }

    public interface x5WebViewLoadFailListener {
        void onLoadFailed(int errorCode, String desc);
    }

    public interface x5WebViewCurrentLoadUrlListener {
        void currentLoadUrl(String url);
    }

    /**
     * Replaces any earlier finish listener. It is called from onPageFinished after the loading
     * dialog is dismissed.
     */
    public void addX5WebViewLoadFinishListener (x5WebViewLoadFinishListener listener) {
        mLoadFinishListener = listener;
    }

    /**
     * Replaces any earlier failure listener. It is called only for main-frame errors, from the
     * WebResourceRequest overload of onReceivedError.
     */
    public void addX5WebViewLoadFailListener (x5WebViewLoadFailListener listener) {
        mLoadFailListener = listener;
    }

    /**
     * Replaces any earlier listener. It receives the page URL on every resource load, not the URL
     * of the resource itself.
     */
    public void addX5WebViewCurrentLoadUrlListener (x5WebViewCurrentLoadUrlListener listener) {
        x5WebViewCurrentLoadUrlListener = listener;
    }

    /*
     * addJavascriptInterface
     * 向 WebView 注入 JS 接口对象，与 JS 交互。
     */
    public void addJsInterface(Object obj, String interfaceName) {
        // Skipped silently once destroyWebView has set mWebview to null. Every typed overload
        // below forwards in the same way.
        if (null != mWebview) {
            mWebview.addJavascriptInterface(obj, interfaceName);
        }
    }

    public void addJsInterface(JSGate obj, String interfaceName) {
        if (null != mWebview) {
            mWebview.addJavascriptInterface(obj, interfaceName);
        }
    }

    public void addJsInterface(JSExercise obj, String interfaceName) {
        if (null != mWebview) {
            mWebview.addJavascriptInterface(obj, interfaceName);
        }
    }

    public void addJsInterface(JSExerciseNew obj, String interfaceName) {
        if (null != mWebview) {
            mWebview.addJavascriptInterface(obj, interfaceName);
        }
    }

    public void addJsInterface(iJSignup obj, String interfaceName) {
        if (null != mWebview) {
            mWebview.addJavascriptInterface(obj, interfaceName);
        }
    }

    public void addJsInterface(JSExamPapersSelectH5 obj, String interfaceName) {
        if (null != mWebview) {
            mWebview.addJavascriptInterface(obj, interfaceName);
        }
    }

    public void addJsInterface(JSExamPapersSelectDetailH5 obj, String interfaceName) {
        if (null != mWebview) {
            mWebview.addJavascriptInterface(obj, interfaceName);
        }
    }

    public void addJsInterface(LevelTest webPlayer, String interfaceName) {
        if (null != mWebview) {
            mWebview.addJavascriptInterface(webPlayer, interfaceName);
        }
    }

    public void addJsInterface(JSOssAndroid ossAndroidObj, String key) {
        if (null != mWebview) {
            mWebview.addJavascriptInterface(ossAndroidObj, key);
        }
    }

    public void addJsInterface(JSWebPlayer webPlayer, String interfaceName) {
        if (null != mWebview) {
            mWebview.addJavascriptInterface(webPlayer, interfaceName);
        }
    }

    public void addJsInterface(WaterMelonJs webPlayer, String interfaceName) {
        if (null != mWebview) {
            mWebview.addJavascriptInterface(webPlayer, interfaceName);
        }
    }

    public void addJsInterface(JSPreview webPlayer, String interfaceName) {
        if (null != mWebview) {
            mWebview.addJavascriptInterface(webPlayer, interfaceName);
        }
    }

    public void addJsInterface(JSCurriculumBoard jsCurriculumBoard, String interfaceName) {
        if (null != mWebview) {
            mWebview.addJavascriptInterface(jsCurriculumBoard, interfaceName);
        }
    }

    /**
     * 获取webview实例
     *
     * @return
     */
    public X5WebView getWebView() {
        return mWebview;
    }

    /**
     * Called by every constructor, so the clients and the jsWebForAndroid bridge are in place
     * before the caller's first loadUrl.
     */
    public void initWebview(boolean isCookieEnable) {

        // A null extension means the system WebView core backs this X5WebView instead of the X5
        // core; the result is only logged.
        IX5WebViewExtension ix5 = mWebview.getX5WebViewExtension();
        Log.i("X5WebView", "--IX5WebViewExtension--" + ix5);
        if (ix5 != null) {
            Log.i("X5WebView", "正在使用x5内核");
        } else {
            Log.i("X5WebView", "正在使用系统内核");
        }

        // Clears saved form data on each setup, matching setSaveFormData(false) below so no form
        // entries are kept.
        mWebview.clearFormData();
        WebSettings settings = mWebview.getSettings();

        // 允许使用JavaScript
        settings.setJavaScriptEnabled(true);
        // 设置加载进来的页面自适应手机屏幕
        settings.setLoadWithOverviewMode(true);

        settings.setSavePassword(false);
        settings.setSaveFormData(false);


        settings.setUseWideViewPort(true);
        // 设置文字不跟系统的大小背景而变。固定大小
        settings.setTextZoom(100);
        // With zoom support off, the page does not zoom even though built-in zoom controls are
        // switched on below.
        settings.setSupportZoom(false);
        // 设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setBuiltInZoomControls(true);
        settings.setDomStorageEnabled(true);
        // 允许JavaScript打开新窗口<
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 允许访问文件<
        settings.setAllowFileAccess(true);
        // 设置文件和内容布局<
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        settings.setSupportMultipleWindows(false);
        settings.setAppCacheEnabled(true);

        // 支持定位网络位置
        settings.setGeolocationEnabled(true);

        settings.setAppCacheMaxSize(Long.MAX_VALUE);

        // 设置插件支持
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // LOAD_NO_CACHE makes the web view fetch from the network itself; cached responses come
        // only from the webviewFileCache consulted in shouldInterceptRequest.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //视频播放需要用户手势
        settings.setMediaPlaybackRequiresUserGesture(false);

        //是否屏蔽图片
        settings.setBlockNetworkImage(false);

        int apiLevel = Build.VERSION.SDK_INT;
        // Mixed-content mode exists from API 21. Compatibility mode lets some insecure
        // subresources load on secure pages.
        if (apiLevel  >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 设置文件选择监听
        mWebview.setWebChromeClient(createWebChromeClient());

        // Every callback here reads helper fields at call time, so listeners and titleView set
        // after initWebview still take effect.
        mWebview.setWebViewClient(new WebViewClient() {

            // Reports webView.getUrl(), the current page URL, for each resource, so the listener
            // sees the same URL many times during one page load.
            @Override
            public void onLoadResource(WebView webView, String s) {
                super.onLoadResource(webView, s);
                if (null != x5WebViewCurrentLoadUrlListener) {
                    x5WebViewCurrentLoadUrlListener.currentLoadUrl(webView.getUrl());
                }
            }

            // Flushes cookies so they persist and dismisses any loading dialog. When about:blank
            // finishes loading, the history is cleared, so back navigation cannot return to
            // earlier pages.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mLoadFinish = true;
                CookieManager.getInstance().flush();
                dismissLoading();
                if ("about:blank".equals(url)) {
                    view.clearHistory();
                }

                if (null != mLoadFinishListener) {
                    mLoadFinishListener.finish();
                }
            }

            // Only calls super; main-frame failure handling lives in the WebResourceRequest
            // overload further down.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            // Every SSL error cancels the request, so pages or resources with certificate problems
            // do not load.
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                LSLogUtils.d("WebView SSL 错误");
                sslErrorHandler.cancel();
            }

            // The URL-only variant is left to the default; the request-object overload below does
            // the interception.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
                return super.shouldInterceptRequest(webView, s);
            }


            // Fetches eligible requests itself: GET or OPTIONS, http or https, a host containing
            // at least one letter, and no Range other than bytes=0-. Anything else, and any step
            // that cannot produce a response, returns the super result so the web view loads the
            // resource normally.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView,
                                                              WebResourceRequest webResReq) {



                if (null == webResReq) {
                    return super.shouldInterceptRequest(webView, webResReq);
                }

                String method = webResReq.getMethod();
                // POST and every method other than GET or OPTIONS (case ignored) are left to the
                // web view.
                if (webResReq.getUrl() == null ||!(method.equalsIgnoreCase("get") || method.equalsIgnoreCase("OPTIONS"))) {
                    return super.shouldInterceptRequest(webView, webResReq);
                }
                String scheme = webResReq.getUrl().getScheme().trim();
                String strReq = webResReq.getUrl().toString();
                Map<String, String> header = webResReq.getRequestHeaders();

                if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {

                    /**
                     * 使用正则表达式匹配URL的host是否为域名
                     * host 为 IP 地址时不拦截
                     */
                    try {
                        Pattern pattern = Pattern.compile("^[^a-zA-Z]*$");
                        Matcher matcher = pattern.matcher(new URL(strReq).getHost());
                        if (matcher.matches()) {
                            return super.shouldInterceptRequest(webView, webResReq);
                        }
                    } catch (MalformedURLException e) {
                        // A URL that java.net.URL rejects escapes as an unchecked exception rather
                        // than falling back to the web view.
                        throw new RuntimeException(e);
                    }

                    // The header is looked up by the exact key Range, so a key with different
                    // letter case reads as absent.
                    String Range = header.get("Range");

                    // Only whole-resource reads continue: no Range, or bytes=0-. Something like
                    // bytes=1000- goes to the web view, so every intercepted response carries the
                    // full body from byte 0.
                    if (Range != null && !Range.equalsIgnoreCase("bytes=0-")) {
                        return super.shouldInterceptRequest(webView, webResReq);
                    }
                    // Only GET consults the cache; OPTIONS preflights always go to the network. A
                    // cache hit returns without opening any connection.
                    if (method.equalsIgnoreCase("get")) {
                        WebResourceResponse response = Global.var.webviewFileCache.getCache(strReq);
                        if (null != response) {
                            return response;
                        }
                    }

                    try {
                        // The web view's cookies for this URL are passed along, so the separate
                        // connection carries the same session.
                        CookieManager cookieManager=CookieManager.getInstance();
                        String cookie = cookieManager.getCookie(strReq);
                        // A null connection from LSHttpDns falls back to the web view's own
                        // loading.
                        HttpURLConnection conn = LSHttpDns.updateWebDns(cookie, strReq, header, method, null);
                        if (null == conn) {
                            return super.shouldInterceptRequest(webView, webResReq);
                        }

                        int responseCode = conn.getResponseCode();
                        String contentType = conn.getContentType();

                        // When ConnectionUtils.isCachedInWebView accepts the status code, the
                        // connection is closed and the web view repeats the request itself.
                        boolean bCache = ConnectionUtils.isCachedInWebView(responseCode);
                        // 不需要接管让webview自己获取好了~~~
                        if (bCache) {
                            conn.disconnect();
                            return super.shouldInterceptRequest(webView, webResReq);
                        }


                        // ConnectionUtils resolves the redirect Location against strReq.
                        boolean needRedirect = ConnectionUtils.needRedirect(responseCode);

                        if (needRedirect) {
                            String locationUrl = ConnectionUtils.getRedirectLocation(conn, strReq);
                            // A target that ConnectionUtils treats as a page is answered with a
                            // small HTML page whose script navigates there, so the top-level URL
                            // changes. Any other target is closed and handed back to the web view.
                            if (ConnectionUtils.isPageUrl(locationUrl)) {
                                // 转义后再拼入脚本字符串
                                String safeUrl = locationUrl.replace("\\", "\\\\").replace("'", "\\'")
                                        .replace("<", "\\x3c");
                                // The escaping above keeps the URL inside the single-quoted script
                                // string. A quote becomes \' and < becomes \x3c, so the URL cannot
                                // end the string or the script tag.
                                String redirectData = "<script>location.href = '" + safeUrl + "'</script>";
                                return new WebResourceResponse("text/html", "utf-8",
                                        new ByteArrayInputStream(redirectData.getBytes()));
                            }
                            conn.disconnect();
                            return super.shouldInterceptRequest(webView, webResReq);

                        } else if (method.equalsIgnoreCase("options")) { // 预访问
                            // Preflight reply: the status, reason phrase and every header are
                            // copied from the server's answer. When the server sends no reason
                            // phrase, LSHttpUtils supplies one for the status code.
                            String msg = conn.getResponseMessage();
                            if (TextUtils.isEmpty(msg)) {
                                msg = LSHttpUtils.getHttpResponseByCode(responseCode);
                            }

                            Set<String> webResHeaderKeys = conn.getHeaderFields().keySet();

                            HashMap<String, String> mhasMap = new HashMap<>();
                            for (String key: webResHeaderKeys) {
                                String val = conn.getHeaderField(key);
                                mhasMap.put(key, val);
                            }
                            InputStream ins = null;
                            // HttpURLConnection.getInputStream throws FileNotFoundException for a
                            // 404, so that status is returned without a body stream.
                            if (responseCode != HttpURLConnection.HTTP_NOT_FOUND) {
                                ins = conn.getInputStream();
                            }
                            WebResourceResponse res = new WebResourceResponse(null, null, ins);
                            res.setStatusCodeAndReasonPhrase(responseCode, msg);
                            res.setResponseHeaders(mhasMap);
                            return res;
                        }
                        else {
                            // 文件需要缓存
                            if (null != contentType) {


                                // LSHttpUtils splits Content-Type into MIME type and charset. With
                                // no Content-Type at all, the code skips to the super call at the
                                // end.
                                String mimeType = LSHttpUtils.getMime(contentType);
                                String encode = LSHttpUtils.getCharset(contentType);

                                String msg = conn.getResponseMessage();
                                if (TextUtils.isEmpty(msg)) {
                                    msg = LSHttpUtils.getHttpResponseByCode(responseCode);
                                }

                                Set<String> webResHeaderKeys = conn.getHeaderFields().keySet();

                                // A missing MIME type or reason phrase closes the connection and
                                // hands the request back to the web view.
                                if (TextUtils.isEmpty(mimeType)) {
                                    Log.e(TAG, "no MIME");
                                    conn.disconnect();
                                    return super.shouldInterceptRequest(webView, webResReq);
                                }
                                if (TextUtils.isEmpty(msg)) {
                                    Log.e(TAG, "no response");
                                    conn.disconnect();
                                    return super.shouldInterceptRequest(webView, webResReq);
                                }

                                /**
                                 * 非二进制资源未返回编码时使用默认编码
                                 */
                                if (!LSHttpUtils.isBinaryRes(mimeType) && TextUtils.isEmpty(encode)) {
                                    // For example, text/html with no charset parameter gets the
                                    // platform default, which is UTF-8 on Android. A type that
                                    // LSHttpUtils.isBinaryRes accepts keeps whatever charset was
                                    // parsed.
                                    encode = Charset.defaultCharset().displayName();
                                }

                                // getHeaderField returns only the last value of a repeated header,
                                // so several lines with the same name collapse to one entry here.
                                HashMap<String, String> mhasMap = new HashMap<>();
                                for (String key: webResHeaderKeys) {
                                    String val = conn.getHeaderField(key);
                                    mhasMap.put(key, val);
                                }
                                InputStream ins = null;
                                if (responseCode != HttpURLConnection.HTTP_NOT_FOUND) {
                                    ins = conn.getInputStream();
                                }
                                WebResourceResponse res = new WebResourceResponse(mimeType, encode, ins);
                                res.setStatusCodeAndReasonPhrase(responseCode, msg);
                                res.setResponseHeaders(mhasMap);

                                // When there is a body, webviewFileCache.cacheStream receives the
                                // response and the Last-Modified time, and its return value is
                                // what the web view reads. A 404 with no body is returned
                                // uncached.
                                if (ins != null) {
                                    long last = conn.getLastModified();
                                    return Global.var.webviewFileCache.cacheStream(strReq, res, last);
                                } else {
                                    return res;
                                }
                            }
                        }
                    } catch (FileNotFoundException e) {
                        // I/O failures only print the stack trace and fall through to the default
                        // loading below.
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return super.shouldInterceptRequest(webView, webResReq);

            }

            // Phone, mail and the other listed app schemes cannot load in the web view, so they go
            // to the system as ACTION_VIEW intents.
            @Override
            public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
                if (paramString.indexOf("tel:") == 0 || paramString.indexOf("mailto:") == 0 || paramString.startsWith("alipays:")
                        || paramString.startsWith("alipay") || paramString.startsWith("weixin://")) {
                    Uri uri = Uri.parse(paramString);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        mHostActivity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Returns true even when no app handles the intent, so the web view never
                    // tries to load such a URL itself.
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(paramWebView, paramString);
                }
            }

            // Any failed request dismisses the loading dialog. Only a main-frame failure notifies
            // mLoadFailListener and overlays the error view; sub-resource failures are just
            // logged.
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(view, request, error);
                dismissLoading();
                if (null != mLoadFailListener && request.isForMainFrame()) {
                    mLoadFailListener.onLoadFailed(error.getErrorCode(), error.getDescription().toString());
                }
                // The error view is skipped while the activity is finishing, so nothing is added
                // to a screen on its way out.
                if (null != mHostActivity) {
                    if (!mHostActivity.isFinishing()) {
                        if (null != mWebview && request.isForMainFrame()) {
                            isMainFrameFail = true;
                            showErrorView();
                        }
                    }
                }

                LSLogUtils.d("X5WebviewHelper: ", "webResourceError errorCode: " + error.getErrorCode() + " description: " + error.getDescription() + " isForMainFrame = " + request.isForMainFrame());
            }

        });


        // Exposes jsWebForAndroid to page script. Saving goes through WebSaveFileUtils with the
        // host activity. The title is applied only if setTitleView has supplied a TextView by the
        // time the page calls.
        addJsInterface(new JSGeneral(new JSGeneral.JSGeneralListener() {

            @Override
            public void saveImageForAndroid(String imageUrl) {
                WebSaveFileUtils.getInstance(mHostActivity).saveImage(imageUrl);
            }

            @Override
            public void saveVideoForAndroid(String videoUrl) {
                WebSaveFileUtils.getInstance(mHostActivity).saveVideoFromHttp(videoUrl);
            }

            @Override
            public void setTitleForAndroid(String title) {
                if (null != titleView) {
                    titleView.setText(title);
                }
            }

        }), "jsWebForAndroid");

        if (isCookieEnable == true) {
            setEnableCookie(mWebview);
        }

        // Installs the touch and long-click listeners that drive the save-image popup.
        openLongClickSaveImage();

        // WindowInsets.Type.ime needs API 30, hence the check for above Q. The bottom margin
        // follows the keyboard height so page content sits above the keyboard, and it drops to 0
        // when the keyboard inset is 0.
        if (apiLevel > Build.VERSION_CODES.Q) {
            mWebview.setOnApplyWindowInsetsListener((v, insets) -> {
                ViewGroup.LayoutParams layoutParams = mWebview.getLayoutParams();
                // Only margin-capable layout params are changed; with plain ViewGroup.LayoutParams
                // the keyboard inset is ignored.
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                    params.bottomMargin = insets.getInsets(WindowInsets.Type.ime()).bottom;
                    mWebview.setLayoutParams(params);
                }
                // Passes the insets on to the view's default handling after the margin update.
                return v.onApplyWindowInsets(insets);
            });
        }
    }

    /**
     * loadUrl
     *
     * @param url
     */
    public void loadUrl(String url) {
        LSLogUtils.d("X5WebviewHelper: ", url);
        // Reset before loading, so isLoadFinish reports false until onPageFinished for this load.
        mLoadFinish = false;
        mWebview.loadUrl(url);
    }

    /**
     * loadJsFunc
     *
     * @param js
     */
    public void loadJsFunc(final String js) {
        // Null or empty scripts are ignored.
        if (TextUtils.isEmpty(js)) {
            return;
        }
        // Posted so that the load runs on the view's UI thread even when called from a JS
        // interface method on a background thread.
        mWebview.post(() -> loadJsOnWebview(js));
    }

    /**
     * Runs the string through loadUrl, so js needs the javascript: prefix to execute as script.
     */
    void loadJsOnWebview(String js) {
        mWebview.loadUrl(js);
    }

    /**
     * reload
     */
    public void reload() {
        mWebview.reload();
    }

    public boolean isLoadFinish() {
        return mLoadFinish;
    }

    /**
     * Finishes the host activity unless it is already destroyed; goBack and handleGoBack use it
     * when the web view is gone.
     */
    private void finish() {
        if (null != mHostActivity) {
            if (!mHostActivity.isDestroyed()) {
                mHostActivity.finish();
            }
        }
    }

    /**
     * Besides answering canGoBack, it stores the current URL in redirectLnk whenever the
     * back-forward list's current index is 1, the second entry.
     */
    public boolean canBack() {
        if (getWebView().copyBackForwardList().getCurrentIndex() == 1) {
            redirectLnk = getWebView().getUrl();
        }

        return mWebview.canGoBack();
    }

    /**
     * Runs 500 ms after goBack. The activity finishes if the view can still go back, the URL
     * before going back equals redirectLnk, and the URL did not change. canBack runs first in the
     * condition and may refresh redirectLnk. Example: list [A, B] at B, going back lands on B
     * again at index 1, redirectLnk becomes B, and oldUrl B equals both values, so the activity
     * closes.
     */
    void handleGoBack(String oldUrl) {
        if (null == getWebView()) {
            finish();
            return;
        }
        String newUrl = getWebView().getUrl();
        if ((canBack()) && (oldUrl != null) && (oldUrl.equals(redirectLnk)) && (oldUrl.equals(newUrl))) {
            if (mHostActivity != null) {
                mHostActivity.finish();
            }
        }
    }
    public void setTitleView(TextView tv) {
        titleView = tv;
    }

    /**
     * The host activity's onActivityResult must call this. Three request codes are handled.
     * Anything else, including a cancelled camera or document picker, answers a pending array
     * callback with null.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == FILECHOOSER_REQUESTCODE) {
            if (mUploadMessage == null && mUploadCallbackAboveL == null) {
                return; // 如果上传回调为空，则直接返回
            }
            Uri result = null;
            // The single URI read here serves only mUploadMessage; the array path reads the Intent
            // again in onActivityResultAboveL.
            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data.getData();
            }
            // When both callbacks are pending, the array callback takes precedence.
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result); // 触发数据回传给网页
                mUploadMessage = null; // 重置回调对象
            }
        } else if (requestCode == FILE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) { // 判断是相机返回的结果
            if (mUploadCallbackAboveL == null) return;
            Uri[] resultArr = null; // 结果数据对象
            // A data URI from the camera app wins; otherwise the EXTRA_OUTPUT URI set when capture
            // started is used. With neither, null is delivered.
            if (data != null && data.getData() != null) {
                // 如果返回了数据，则获取单个文件结果
                resultArr = new Uri[]{data.getData()};
            } else if (mCameraUri != null) {
                // 如果没有返回数据，则使用相机返回的Uri作为结果
                resultArr = new Uri[]{mCameraUri};
            }
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(resultArr); // 回传数组结果
                mUploadCallbackAboveL = null; // 重置回调对象
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_FILE_CHOOSER) { // 判断是文件选择返回的结果
            // Only RESULT_OK reaches this branch; a cancelled picker falls to the final branch.
            if (mUploadCallbackAboveL == null) return; // 如果回调对象为空，则直接返回
            Uri result = null; // 结果数据对象
            // 如果返回了数据，则获取单个文件结果
            if (resultCode == Activity.RESULT_OK && data != null) {
                // 获取选择的文件Uri
                result = data.getData();
            }
            // 将结果转换为Uri数组并触发回调
            Uri[] resultArr = null;
            // Only the single data URI is taken; clip data from a multi-item pick is not read on
            // this path.
            if (result != null) {
                resultArr = new Uri[]{result};
            }
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(resultArr);
                mUploadCallbackAboveL = null; // 重置回调对象
            }

        } else {
            // 其他情况取消回调
            if (null != mUploadCallbackAboveL) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            }
        }
    }

    /**
     * Builds the array from clip data for a multi-item pick, then replaces it with the data string
     * when one is present. Three clip items and no data string give three URIs, while any data
     * string gives exactly one. Cancel or a missing Intent delivers null.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {

        if (requestCode != FILECHOOSER_REQUESTCODE || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    results[i] = clipData.getItemAt(i).getUri();
                    Log.e(TAG, "onActivityResultAboveL: " + results[i].getPath());
                }
            }
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
            Log.e(TAG, "onActivityResultAboveL: " + (results == null ? 0 : results.length));
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    /**
     * Only third-party cookies are switched on here; first-party acceptance stays at
     * CookieManager's default.
     */
    public void setEnableCookie(WebView webView) {
        CookieManager cookieManager= CookieManager.getInstance();
        cookieManager.setAcceptThirdPartyCookies(webView,true);
    }

    /**
     * Each call builds a fresh client bound to this helper's fields; initWebview installs one.
     */
    public WebChromeClient createWebChromeClient()  {
        return new WebChromeClient() {
        
            @Override
            public void onProgressChanged(WebView view,int newProgress){
                super.onProgressChanged(view,newProgress);
                // Progress 100 also dismisses the loading dialog, which can happen before
                // onPageFinished.
                if (newProgress==100){
                    dismissLoading();
                }
            }

            @Override
            public boolean onShowFileChooser(WebView mWebView, com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
              
                StringBuilder builder = null;
                if(fileChooserParams.getAcceptTypes() != null){
                    builder = new StringBuilder();
                    for (int i = 0; i < fileChooserParams.getAcceptTypes().length; i++) {
                        builder.append(fileChooserParams.getAcceptTypes()[i]);
                        if (i < fileChooserParams.getAcceptTypes().length - 1) {
                            builder.append(",");
                        }
                    }
                }

                // An earlier unanswered chooser is answered with null first, so the web view can
                // accept a new one.
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                    mUploadCallbackAboveL = null;
                }

                mUploadCallbackAboveL = filePathCallback;
                // Null accept types go to the image album; the FILECHOOSER_REQUESTCODE result
                // reaches the array callback through onActivityResultAboveL.
                if(builder == null){
                    mUploadCallbackAboveL = filePathCallback;
                    // 如果参数为null 直接跳转到相册界面，不实现获取相机和视频选项的基本功能
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*"); // 只显示图片类型
                    mHostActivity.startActivityForResult(intent, FILECHOOSER_REQUESTCODE);
                }else{
                    boolean isCamera = VIDEO_TYPE.equals(builder.toString()); // 是否为视频类型标识
                    boolean isImage = IMAGE_TYPE.equals(builder.toString()); // 是否为图片类型标识
                    Log.e("TAGSS","builder.toString():"+builder.toString());
                    if (!isCamera && !isImage) { // 如果不是视频和图片
                        String[] acceptTypes = fileChooserParams.getAcceptTypes(); // 获取接受的类型数组
                        String mType = "*/*"; // 默认类型为所有文件
                        if (acceptTypes != null && acceptTypes.length > 0) { // 如果存在至少一个类型
                            mType = acceptTypes[0]; // 取第一个类型作为默认文件类型
                        }
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT); // 定义一个获取文件操作Intent
                        intent.addCategory(Intent.CATEGORY_OPENABLE); // 设置可打开类别
                        intent.setType("*/*"); // 设置数据类型
                        if (!"*/*".equals(mType)) {
                            intent.putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes); // 设置数据类型
                        }
                        Intent chooserIntent = Intent.createChooser(intent, "选择文件"); // 创建一个选择文件操作Intent
                        mHostActivity.startActivityForResult(chooserIntent, REQUEST_FILE_CHOOSER); // 启动文件选择活动并等待结果返回
                    } else {
                        // custom dialog表示自定义选择界面
                        final CameraAlbumPopup menu = new CameraAlbumPopup(mHostActivity,isCamera); 
                        // Each popup choice must lead to one delivery on the array callback:
                        // camera and album through onActivityResult, cancel directly here.
                        menu.setOnSelectModeListener(new CameraAlbumPopup.onSelectModeListener() {
                            @Override
                            public void onCamera(boolean isVideo) {
                                // Photo and video capture both request camera and microphone
                                // permission; a refusal answers the chooser with null.
                                String[] hasPermission = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
                                PermissionUtils.inst.checkPermissions(mHostActivity,hasPermission,new iAsyncCallListener() {
                                    @Override
                                    public void onFinish(boolean result) {
                                        if (result) {
                                        Intent takePictureIntent = null;
                                        // Image capture writes to a new file in the app's external
                                        // Pictures directory through the FileProvider authority of
                                        // package name plus .fileprovider. getUriForFile needs
                                        // that provider declared in the manifest.
                                        if (isImage) {
                                            takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                            File photoFile = createImageFile();
                                            if (photoFile != null) {
                                                mCameraUri = FileProvider.getUriForFile(mHostActivity,
                                                        mHostActivity.getPackageName() + ".fileprovider", photoFile);
                                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
                                            }
                                        } else if (isVideo) {
                                            takePictureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                                            // Video capture gets no output URI, so the camera app
                                            // returns the recorded item's URI in the result
                                            // Intent.
                                            takePictureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                                        }
                                        // 确保有相机应用可用
                                        if (takePictureIntent.resolveActivity(mHostActivity.getPackageManager()) != null) {
                                            // When no camera app resolves, a toast tells the user
                                            // and the chooser is answered with null.
                                            mHostActivity.startActivityForResult(takePictureIntent, FILE_CHOOSER_REQUEST_CODE);
                                        } else {
                                            // 处理没有可用相机应用的情况
                                            Toast.makeText(mHostActivity, "没有可用的相机应用", Toast.LENGTH_SHORT).show();
                                            if (mUploadCallbackAboveL != null) {
                                                mUploadCallbackAboveL.onReceiveValue(null);
                                                mUploadCallbackAboveL = null;
                                            }
                                        } 
                                        }else {
                                            if (mUploadCallbackAboveL != null) {
                                                mUploadCallbackAboveL.onReceiveValue(null);
                                                mUploadCallbackAboveL = null;
                                            }
                                        }
                                    }
                                });

                            }

                            @Override
                            public void onPhotoAlbum(boolean isVideo) {
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setType(isVideo ? VIDEO_TYPE : IMAGE_TYPE); // 根据选择的模式决定文件类型
                                // Uses FILECHOOSER_REQUESTCODE, so the picked item comes back
                                // through onActivityResultAboveL.
                                mHostActivity.startActivityForResult(intent, FILECHOOSER_REQUESTCODE);
                            }

                            @Override
                            public void onCancel() {
                                // 处理取消操作
                                if (mUploadCallbackAboveL != null) {
                                    mUploadCallbackAboveL.onReceiveValue(null);
                                    mUploadCallbackAboveL = null;
                                }
                            }
                        });
                        menu.show();
                    }
                }
                return true;
            }

            // These openFileChooser overloads ignore acceptType and capture and always open an
            // image picker. They fill mUploadMessage, which onActivityResult answers on
            // FILECHOOSER_REQUESTCODE only when no array callback is pending.
            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                Log.d(TAG, "openFileChoose( ValueCallback uploadMsg, String acceptType )");
                mUploadMessage = valueCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                mHostActivity.startActivityForResult(intent, FILECHOOSER_REQUESTCODE);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                Log.d(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg)");
                mUploadMessage = valueCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                mHostActivity.startActivityForResult(intent, FILECHOOSER_REQUESTCODE);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                Log.d(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
                mUploadMessage = valueCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                mHostActivity.startActivityForResult(intent, FILECHOOSER_REQUESTCODE);
            }
        };
    }
 
    /**
     * Only builds the path IMG_<millis>.jpg in the app-specific external Pictures directory; the
     * camera app writes the file.
     */
    private File createImageFile() { 
        String imageFileName = "IMG_" + System.currentTimeMillis();
        File storageDir = mHostActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return new File(storageDir, TextJoiner.concat(imageFileName, ".jpg"));
    }

    /**
     * Removes every child of the parent container, not only the web view, then destroys the web
     * view. Afterwards mWebview is null, and methods that use it unchecked, such as loadUrl,
     * reload and loadJsFunc, must not be called.
     */
    public void destroyWebView() {
        if (null != mWebview) {

            if (null != mParentView) {
                mParentView.removeAllViews();
            }
            mWebview.removeAllViews();
            mWebview.destroy();
            mWebview = null;
        }
    }

    /**
     * Does nothing unless showLoading has created the dialog.
     */
    public void dismissLoading() {
        if (null != mLoadingDialog) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Creates the dialog once and reuses it on later calls.
     */
    private void showLoading() {
        if (null == mLoadingDialog) {
            mLoadingDialog = new MLoadingDialog(mHostActivity);
        }
        mLoadingDialog.show();
    }

    // 显示在 错误页面
    private void showErrorView() {

        try {
            // The white comes from the skin resources, so it follows the active skin.
            mWebview.setBackgroundColor(SkinResourcesUtils.getColor(R.color.ls_color_white));
            if (null == mWebErrorView) {
                mWebErrorView = new WebErrorView(mHostActivity);
            }
            // The error view is added as a full-size child of the web view, covering the page, and
            // is added only once however many failures occur.
            if (mWebview.indexOfChild(mWebErrorView) < 0) {
                mWebview.addView(mWebErrorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void openLongClickSaveImage() {
        // Returns false so the web view still receives every touch; only the press position is
        // recorded.
        mWebview.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchX = (int) motionEvent.getRawX();
                        lastTouchY = (int) motionEvent.getRawY();
                        break;
                }
                return false;
            }
        });
        mWebview.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                // Only an image hit consumes the long click and shows the popup, with getExtra
                // giving the image URL. Any other target returns false and keeps the default
                // long-press behaviour.
                final X5WebView.HitTestResult result = mWebview.getHitTestResult();
                if (null != result) {
                    int type = result.getType();
                    if (type == X5WebView.HitTestResult.IMAGE_TYPE) {
                        String extra = result.getExtra();
                        showPopupWindow(v, extra);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Shows a focusable popup with a save action just above the last touch point.
     */
    private void showPopupWindow(View v, String imageUrl) {
        View popUpView = LayoutInflater.from(mHostActivity).inflate(R.layout.popup_window_webview_save_image, null);
        PopupWindow mPopupWindow = new PopupWindow(popUpView, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Transparent background drawable; with setOutsideTouchable, a tap outside the popup
        // dismisses it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));

        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        TextView save = (TextView) popUpView.findViewById(R.id.save_image);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                // A null URL shows a toast instead of attempting the save.
                if (imageUrl != null) {
                    WebSaveFileUtils.getInstance(mHostActivity).saveImage(imageUrl);
                } else {
                    ToastUtils.makeText(mHostActivity, "无法获取图片 URL", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // measure(0, 0) passes UNSPECIFIED specs, giving the layout's natural size before it is
        // shown.
        popUpView.measure(0, 0);
        int measuredWidth = popUpView.getMeasuredWidth();
        int measuredHeight = popUpView.getMeasuredHeight();

        // The popup's bottom edge is placed at the touch point and clamped at the right and top
        // edges of the screen. On a 1080-pixel-wide screen, a 200x120 popup touched at (1000, 50)
        // gets x = 1080 - 200 = 880, and y = 50 - 120 = -70 is raised to 0.
        int x = lastTouchX;
        int y = lastTouchY - measuredHeight;

        if (x + measuredWidth > mHostActivity.getResources().getDisplayMetrics().widthPixels) {
            x = mHostActivity.getResources().getDisplayMetrics().widthPixels - measuredWidth;
        }
        if (y < 0) {
            y = 0;
        }
        mPopupWindow.showAtLocation(mWebview, Gravity.NO_GRAVITY, x, y);
    }


    /**
     * Remembers the URL before going back, then asks handleGoBack 500 ms later whether navigation
     * actually left it. With no web view, it finishes the activity instead.
     */
    public void goBack() {
        if (getWebView() == null) {
            finish();
            return;
        }
        String url = getWebView().getUrl();
        mWebview.goBack();
        getWebView().postDelayed(() -> handleGoBack(url), 500L);
    }

    /**
     * Same forwarding as the addJsInterface overloads, under a different method name.
     */
    public void addDynamicJsInterface(JSDynamicDetail obj, String interfaceName) {
        if (null != mWebview) {
            mWebview.addJavascriptInterface(obj, interfaceName);
        }
    }

    public void addJsInterface(RemarkDetailJs obj, String interfaceName) {
        if (null != mWebview) {
            mWebview.addJavascriptInterface(obj, interfaceName);
        }
    }

    public void addJsInterface(PreviewReportJs obj, String interfaceName) {
        if (null != mWebview) {
            mWebview.addJavascriptInterface(obj, interfaceName);
        }
    }

}
