/*
 * Shows a web page given by a URL in a WebView and lets the page talk back to the app. launch puts
 * the URL in an intent extra, and onCreate reads it before initWebView so the page loads with that
 * address. A JavaScript bridge lets the page report an expired token or ask to close the screen.
 * The back key walks the web history before leaving.
 */
package com.quanevan.tyty.inst.ui.watermelon;

import toast.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.CommonAppContext;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.inst.R;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.WaterMelonJs;
import com.quanevan.service.common.ResponseChecker2;
import da.WebViewHelper;
import tracker.ClickTracker;

/**
 * 西瓜网页详情界面
 */
public class WaterMelonDetailActivity extends BaseActivity {

    private WebViewHelper webView;
    private String url;

    private void initWebView() {
        webView = new WebViewHelper(getActivity2(), R.id.level_all, R.id.level_webview);
        String oldAgent = webView.getWebView().getSettings().getUserAgentString();
        // The app's suffix is appended to the default user agent, so the page can tell it runs
        // inside the app while the standard agent text is kept.
        String newAgent = oldAgent + "/51tyty";
        webView.getWebView().getSettings().setUserAgentString(newAgent);
        ClickTracker.loadUrl(webView, url);

        // Handlers switch to the UI thread before posting or finishing, since the bridge may call
        // them off the UI thread.
        WaterMelonJs bridge = new WaterMelonJs(new WaterMelonJs.WaterMelonJsListener() {
            @Override
            public void tokenExpiredForAndroid(String token) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LSLogUtils.d("tokenExpiredForAndroid");

                        // Posts the user-expired event with the token the page supplied, leaving
                        // expiry handling to event bus subscribers.
                        CommonAppContext.AppFlags.eventBus.post(ResponseChecker2.EVENT_USER_EXPIRED, token);
                    }
                });
            }

            @Override
            public void backToHomepageForAndroid() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LSLogUtils.d("backToHomepageForAndroid");
                        finish();
                    }
                });
            }
        });
        // Page scripts reach the bridge through the JavaScript name xgWebAndroid.
        webView.addBridge(bridge, "xgWebAndroid");

        webView.setListener((errorCode, description) -> {
            showLoadError(errorCode, description);
        });
    }

    private void showLoadError(int errorCode, String description) {
        LSLogUtils.d("errorCode: " + errorCode + "  ,description:" + description);
        ToastUtils.toastShort(getActivity2(), R.string.message_wh_web_load_fail);
    }

    public static void launch(BaseActivity activity, String url) {
        Intent intent = new Intent(activity, WaterMelonDetailActivity.class);
        intent.putExtra("watermelon_web_url", url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_test);

        url = getIntent().getStringExtra("watermelon_web_url");
        initWebView();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != webView) {
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != webView && null != webView.getWebView()) {
                // Goes back one page while history exists and closes the activity only from the
                // first page; the back event is consumed either way.
                if (webView.getWebView().canGoBack()) {
                    webView.getWebView().goBack();
                } else {
                    this.finish();
                }
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
