/*
 * Shows a web page inside a WebView: onCreate calls initView, which fills the DimWebUrl template
 * with the session token and startup server, inflates the layout, turns on wide viewport and zoom,
 * and loads the page through ClickTracker. A load error reported by the WebViewHelper listener
 * opens a one-button dialog whose OK button finishes the activity, and the back button also
 * finishes it. Activity results are passed on to the helper.
 */
package com.quanevan.tyty.qpinst.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.inst.R;
import android.webkit.WebSettings;

import da.WebViewHelper;

import dialog.MessageDialog;

import n1.ClickTracker;

import xp.ResourceUtils2;

public class DIMActivity extends BaseActivity {

    private WebViewHelper webViewHelper;
    private void initView() {
        // The URL is built before the layout exists; getUrl's %1$s takes the token and %2$s the
        // domain, so a base B becomes B?from=_lskj_dim_&token=T&domain=D. Because the template
        // goes through String.format, DimWebUrl must not contain a bare '%'.
        String url= String.format(getUrl(), GlobalConfig.session.account.token, GlobalConfig.urls.getStartUpServer());
        setContentView(R.layout.activity_d_i_m);
        // Created after setContentView so that both ids point at views of the inflated layout.
        webViewHelper = new WebViewHelper(activity, R.id.custom_webview_container,R.id.custom_webview);
        WebSettings webSettings = webViewHelper.getWebView().getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        ClickTracker.loadUrl(webViewHelper,url);
        // Logs only the base URL, without the token and domain appended.
        LSLogUtils.dAli("DIM url: %s",GlobalConfig.urls.DimWebUrl);
        webViewHelper.setListener((errorCode,errorMsg)->{onLoadError(errorCode,errorMsg);});
        ColorFiltImageView backBtn= (ColorFiltImageView) DIMActivity.this.findViewTyped(R.id.back_btn);
        backBtn.setOnClickListener(v -> onBackClick(v));
    }

    private String getUrl(){
        return GlobalConfig.urls.DimWebUrl+"?from=_lskj_dim_&token=%1$s&domain=%2$s";
    }

    private void onLoadError(int errorCode, String errorMsg){
        showErrorDialog(errorCode);

    }

    /**
     * No dialog is shown once the activity is no longer alive. Error code -8 picks the
     * weak-network message, and every other code keeps the generic one.
     */
    private void showErrorDialog(int errorCode) {
        if (isActivityAlive()) {
            String message = ResourceUtils2.getString(R.string.description_bqnfwdymccl);
            if (errorCode == -8) {
                message = ResourceUtils2.getString(R.string.description_weak_net_try_again);
            }
            MessageDialog dialog = new MessageDialog(activity);
            dialog.setMessage(message);
            addObject(dialog);
            dialog.setPositiveButton(ResourceUtils2.getString(R.string.dl_ok), v -> onErrorDialogOk(v));
            dialog.show();
        }
    }

    private void onErrorDialogOk(View button) {
        finish();
    }

    private void onBackClick(View button){
        ClickTracker.onClick(button);
        close();
    }

    private void close() {
        finish();
    }

    /**
     * Launches the screen from any Activity, with no extras.
     */
    public static void start(Activity activity){
        activity.startActivity(new Intent(activity,DIMActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // webViewHelper is null until initView has run.
        if (webViewHelper != null) {
            webViewHelper.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
}
