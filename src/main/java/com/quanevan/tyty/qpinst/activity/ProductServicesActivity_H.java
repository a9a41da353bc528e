/*
 * Shows a full-screen web page for product services and answers calls from that page through a
 * bridge object registered as "commentAndroid". The page can open the institution home page, open
 * a WeChat mini program through a scheme URL fetched from the user service, or ask to go back.
 * Back, whether from the key or from the page, first walks the WebView history and finishes the
 * activity only at its first entry. On destroy, the activity sends event signal 130 and clears the
 * history.
 */
package com.quanevan.tyty.qpinst.activity;

import a5.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.WechatProgShemeUrlResponse;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.model.user.MyInstitution;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.HomePageActivity;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import da.ResultChecker;
import da.WebViewHelper;

import statusbar.StatusBarUtils;

import n1.ClickTracker;

public class ProductServicesActivity_H extends ViewBaseActivity {


    private WebViewHelper webViewHelper;

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_custom_webview_no_header;
    }

    @Override
    public boolean isSkinEnabled() {
        return true;
    }

    /**
     * The query follows "/#/", so it belongs to the URL fragment and is read by the page's
     * client-side router. Session and settings values are concatenated as they are, followed by
     * the fixed pair entry=apps and 51tytyWebVersion=1.
     */
    private String getPageUrl() {
        String url;
        url = GlobalConfig.urls.WeworkBaseUrl+"/#/productionHorizontal?" + "token=" + GlobalConfig.session.account.token + "&instId="
                + AppConfig.session.user.institutionCode + "&domain=" + GlobalConfig.urls.getStartUpServer() +"&adminRole="+ AppConfig.session.profile.adminRole + "&subject="
                + AppConfig.settings.subjectModel+"&color="+AppConfig.settings.themeColor+"&coreversion="+ AppConfig.settings.coreVersion + "&language=" + AppConfig.settings.language +"&entry=apps&51tytyWebVersion=1";
        return url;
    }

    public static void start(Activity activity){
        activity.startActivity(new Intent(activity,ProductServicesActivity_H.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar style is applied before the WebView is created and loaded.
        StatusBarUtils.applyStatusBarStyle(this.getWindow());
        initWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppConfig.flags.events.sendSignal(130);
        // webViewHelper is set in onCreate, so it is present here once onCreate has run.
        webViewHelper.clearHistory();
    }

    @Override
    public void onBackPressed() {
        // backPage from the web bridge also calls this method. runOnUiThread runs handleBack at
        // once on the UI thread and posts it from any other thread.
        runOnUiThread(this::handleBack);
    }

    private void handleBack(){
        // Each back step pops one WebView history entry, and the activity closes only when there
        // is none left.
        if (webViewHelper.canGoBack()) {
            webViewHelper.goBack();
        } else {
            finish();
        }
    }

    public void initWebView() {
        //初始化
        webViewHelper = new WebViewHelper(activity, R.id.custom_webview_container, R.id.custom_webview);
        ClickTracker.loadUrl(webViewHelper,getPageUrl());

        //绑定事件
        webViewHelper.addBridge(new ResultChecker(new ResultChecker.ResultCallback() {
            @Override
            public void openHomePage() {
                // The home page opens only for an active session whose institution has a non-empty
                // homeUrl. In every other case the call does nothing.
                if (AppConfig.session.isActive()) {
                    MyInstitution institution = AppConfig.account.institution;
                    if (institution != null && !TextUtils.isEmpty(institution.homeUrl)) {
                        Intent intent = new Intent(ProductServicesActivity_H.this, HomePageActivity.class);
                        intent.putExtra("canShare", true);
                        intent.putExtra("canEdit", true);
                        intent.putExtra("url", AppConfig.account.institution.homeUrl);
                        ProductServicesActivity_H.this.startActivity(intent);
                    }
                }
            }

            @Override
            public void openWechatMiniProgram() {
                final Platform wecChatPlatform = ShareSDK.getPlatform(Wechat.NAME);
                // The installed-client check reports its result through a callback, and
                // onWechatInstalledChecked acts on it.
                wecChatPlatform.isClientValid(isInstall -> onWechatInstalledChecked(isInstall));
            }

            private void onWechatInstalledChecked(Boolean isInstall){
                if (isInstall){
                    // The loading indicator shown here is dismissed in handleSchemeUrl when the
                    // request returns.
                    showProgressOnUi();
                    ServiceApi.userService.getWechatSchemeUrl(AppConfig.account.institution.code, AppConfig.session.user.institutionCode, GlobalConfig.session.account.serverIdUser, "school", GlobalConfig.session.account.token,this::handleSchemeUrl);
                }
                else {
                    ToastUtils.makeText(getActivity2(), "请先下载微信", Toast.LENGTH_LONG).show();
                }
            }

            private void handleSchemeUrl(final WechatProgShemeUrlResponse response, Exception e){
                // The loading indicator is dismissed on every outcome. If the response, its data
                // or schemeUrl is missing, nothing else happens.
                dismissLoading();
                if (response != null && response.data != null && !TextUtils.isEmpty(response.data.schemeUrl)) {
                    final Intent intent = new Intent();
                    // An ACTION_VIEW intent with the scheme URI hands the request to whichever app
                    // handles that scheme.
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(response.data.schemeUrl));
                    startActivityWithCallback(intent, (resultCode, data) -> onSchemeResult(resultCode,data));
                }
            }
            private static void onSchemeResult(int requestCode,Intent data){

            }
            @Override
            public void backPage() {
                // Goes through onBackPressed, so a request from the page steps back through web
                // history the same way the back key does.
                ProductServicesActivity_H.this.onBackPressed();
            }
        }), "commentAndroid");
    }


}
