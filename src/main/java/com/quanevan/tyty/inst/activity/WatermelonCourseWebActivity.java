/*
 * Hosts a course web page in a WebView, using the URL passed as the webUrl intent extra, with
 * back, exchange-code and store buttons above it. onCreate wires the views, reads the URL, and
 * creates the WebView helper with error, close and URL-change listeners. It then loads the page
 * with an extended user agent and registers a JavaScript bridge. Through the bridge the page can
 * open the exchange dialog for a catalog id, dispatch a message event, or close the screen. A
 * successful exchange reloads the same URL.
 */
package com.quanevan.tyty.inst.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.ePreSetType;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.gson.eActiveOrigin;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.WatermelonCourseWebJSRes;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.activity.MallActivity;
import com.quanevan.tyty.common.activity.exchangeCode.ExchangeCodeDialog_V3;
import com.quanevan.tyty.common.activity.exchangeCode.SuperExchangeBase;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.zhy.autolayout.AutoLinearLayout;

import com.bumptech.glide.Glide;

import resources.ResourceUtils2;

import tracking.ClickTracker;

import upload.FinishCallback;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.JsonUtils;
import utils.ToastUtils;

import web.FavContentList;
import da.WebViewHelper;
public class WatermelonCourseWebActivity extends ViewBaseActivity {

    private ColorFiltImageView backButton,exchangeButton,storeButton;
    private ColorFiltImageView guideImage;
    private WebViewHelper webViewHelper;
    private String webUrl = "";
    /**
     * Set by the helper's close listener and never cleared. Once true, the top bar and guide image
     * show whenever the current URL contains the course-map URL.
     */
    private boolean finishRequested = false;
    private AutoLinearLayout topContainer;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watermelon_course_web);
        LSLogUtils.point(ePreSetType.watermelon_course_map.toString());
        initViews();

        // Order matters: initWebView loads webUrl, so the URL must be read first, and bindJsBridge
        // needs the webViewHelper that initWebView creates.
        readUrlFromIntent();
        initWebView();
        bindJsBridge();
    }

    private void readUrlFromIntent() {
        Intent intent = getIntent();
        // Null when the extra is absent, which replaces the empty default.
        webUrl = intent.getStringExtra("webUrl");
    }


    private void initViews() {
        backButton = (ColorFiltImageView) findViewById(R.id.back_iv);
        backButton.setOnClickListener(this::onBackClicked);
        topContainer = (AutoLinearLayout) findViewById(R.id.top_container);

        exchangeButton = (ColorFiltImageView) findViewById(R.id.cfivExchange);
        exchangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Passes an empty srcCode, unlike the bridge path, which passes the page's
                // catalogOid.
                exchangeCode("");
            }
        });

        storeButton = (ColorFiltImageView) findViewById(R.id.cfiv_store);
        storeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // The mall opens at the default exchange URL, and only a RESULT_OK return shows
                // the purchase-success toast.
                MallActivity.startWithUrl(getActivity2(), SuperExchangeBase.buildDefaultUrl(getApplicationContext()), "goodsDetail", (resultCode, data) -> {
                    if (resultCode == Activity.RESULT_OK) {
                        ToastUtils.show(getActivity2(), ResourceUtils2.getString(com.quanevan.tyty.common.R.string.description_buy) + ResourceUtils2.getString(com.quanevan.tyty.common.R.string.message_tst_success));
                    }
                });
            }
        });
        // Hidden when the subject config reports no store.
        storeButton.setVisibility(!AppContext.subjectConfig.hasStoreByConfig() ? View.GONE : View.VISIBLE);
        guideImage = (ColorFiltImageView) findViewById(R.id.cfiv_guide);
        Glide.with(getActivity2()).load(R.drawable.watermelon_course_tip).into(guideImage);
    }

    /**
     * 返回按钮点击事件
     */
    private void onBackClicked(View v) {
        ClickTracker.onClick(v);
        finishWithResult();
    }


    private void initWebView() {
        webViewHelper = new WebViewHelper(this, R.id.rlWebViewLayout, R.id.xwvWatermelon);
        // On a load error the back button is shown while the top bar and guide image are hidden,
        // so back is the way left to leave the page.
        webViewHelper.setListener(new WebViewHelper.WebViewListener() {
            @Override
            public void onReceivedError(int errorCode, String description) {
                backButton.setVisibility(View.VISIBLE);
                topContainer.setVisibility(View.GONE);
                guideImage.setVisibility(View.GONE);
            }
        });
        webViewHelper.setCloseListener(new WebViewHelper.CloseListener() {
            @Override
            public void finish() {
                finishRequested = true;
            }
        });
        webViewHelper.setUrlChangeListener(new WebViewHelper.UrlChangeListener() {
            @Override
            public void onUrlChanged(String url) {
                // Both views use the same test: a course-map URL seen before the close signal
                // hides them, and the same URL seen after it shows them.
                topContainer.setVisibility((url.contains(GlobalConfig.urls.WatermelonCourseMapWebUrl) && finishRequested) ? View.VISIBLE : View.GONE);
                guideImage.setVisibility(((url.contains(GlobalConfig.urls.WatermelonCourseMapWebUrl) && finishRequested) ? View.VISIBLE : View.GONE));
            }
        });

        // Appends a space and a fixed token to the WebView's existing user agent before the first
        // load, so the first request already carries it.
        String userAgent = String.format("%s 51tyty", webViewHelper.getWebView().getSettings().getUserAgentString());
        webViewHelper.getWebView().getSettings().setUserAgentString(userAgent);
        ClickTracker.loadUrl(webViewHelper, webUrl);
    }



    @Override
    protected void clearResources() {
        super.clearResources();
        // clearResources and onDestroy both destroy the helper; setting it to null makes whichever
        // runs second skip the destroy.
        if (null != webViewHelper) {
            webViewHelper.destroy();
            webViewHelper = null;
        }
    }

    public static void start(BaseActivity a, String webUrl, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(a, WatermelonCourseWebActivity.class);
        intent.putExtra("webUrl", webUrl);
        a.startActivityWithCallback(intent, callback);
    }

    private void finishWithResult() {
        // The result code and an empty intent go back to the callback given to start; the bridge's
        // close path finishes without setting this result.
        setResult(43972, new Intent());
        finish();
    }

    private void exchangeCode( String srcCode) {
        Paper temp = new Paper();
        temp.contentType = eContentType.WatermelonProgramming;
        temp.srcCode = srcCode;
        // After a successful exchange, the URL is loaded again in the existing helper.
        ExchangeCodeDialog_V3.launchLegacy(activity, temp, eActiveOrigin.paidBook, new FinishCallback() {
            @Override
            public void onFinish(boolean success) {
                // The null check skips the reload when the dialog finishes after the helper has
                // been destroyed.
                if (success && null != webViewHelper) {
                    ClickTracker.loadUrl(webViewHelper, webUrl);
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != webViewHelper){
            webViewHelper.destroy();
            webViewHelper = null;
        }
    }

    private void bindJsBridge() {
        FavContentList favContentList = new FavContentList(new FavContentList.Callback() {
            @Override
            public void onCatalog(String data) {
                // Data that parses to null is ignored. Otherwise runOnUiThread moves the dialog,
                // and any reload it triggers, onto the UI thread.
                WatermelonCourseWebJSRes res = JsonUtils.jsonToObj(data, WatermelonCourseWebJSRes.class);
                if (res == null) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        exchangeCode(res.catalogOid);
                    }
                });
            }

            @Override
            public void onMessage(String data) {
                // 告知消息改变
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The raw data string is dispatched under event id 1001 on the UI thread.
                        AppContext.runtime.events.dispatch(1001, data);
                    }
                });
            }

            @Override
            public void onClose() {
                // 退出webview
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Finishes without setting a result, unlike the back button, which goes
                        // through finishWithResult.
                        finish();
                    }
                });
            }
        });
        // The page's script reaches these callbacks under the name xgWebAndroid. The bridge is
        // added after initWebView has already called loadUrl.
        webViewHelper.addBridge(favContentList, "xgWebAndroid");
    }

}
