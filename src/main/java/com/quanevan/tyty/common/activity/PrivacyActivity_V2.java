/*
 * Shows a policy page, either the privacy agreement or the service policy, inside a web view. The
 * static launchers open this activity only when a landscape display is requested and the app is
 * not in portrait mode; otherwise they open PrivacyPortActivity. The page key travels in the
 * "key_show" extra. onCreate wires the back button and calls loadWebView, which creates the
 * WebViewHelper and loads the address produced by buildPageUrl. Back first steps through the web
 * history and finishes the activity only when no history remains.
 */
package com.quanevan.tyty.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.commonqp.activity.PrivacyPortActivity;

import da.WebViewHelper;

import n1.ClickTracker;

import xp.ResourceUtils2;

import y9.UrlBuilder;

/**
 * 隐私活动页面：在WebView中加载隐私页面
 */
public class PrivacyActivity_V2 extends BaseActivity {

    private WebViewHelper webViewHelper;

    public int getLayoutId() {
        return R.layout.activity_privacy_layout;
    }

    private String getServerCode() {
        // The alternate server code is used if either the alternate build or the alternate region
        // flag is set.
        if (AppConfig.isAlternateBuild() || AppConfig.isAlternateRegion())
            return GlobalConfig.environment.serverCodes.alternate;
        else
            return GlobalConfig.environment.serverCodes.primary;
    }

    private String buildPageUrl() {
        String showKey = getIntent().getStringExtra("key_show");

        String appName = ResourceUtils2.getString(R.string.app_name);
        String developerName = AppConfig.Session.appInfo.developerName;
        // A null, empty or "-" developer name falls back to the app name plus an appended
        // description string.
        if (TextUtils.isEmpty(developerName) || "-".equals(developerName)) {
            developerName = appName + ResourceUtils2.getString(R.string.description_append_developer_name);
        }

        String name = "name=" + appName;
        String code = "code=" + getServerCode();
        String ls = "isLand=" + isSkinEnabled();
        String as = "isAs=" + AppConfig.Session.appInfo.isAppStore;
        String dp = "developerName=" + developerName;
        // The values are joined without URL-encoding, e.g.
        // "name=App&code=X&isLand=true&isAs=false&developerName=Dev". The UrlBuilder's string form
        // is then appended directly after this.
        String query = name + "&" + code + "&" + ls + "&" + as + "&" + dp;
        UrlBuilder builder = new UrlBuilder.Builder().useSkin(true)
                .useLanguage(true)
                .useNetworkEnv(true)
                .useLoginUrl(true)
                .build();

        query = query + builder;

        // The whole query is Base64-encoded so its raw characters never appear in the URL. NO_WRAP
        // keeps line breaks out of the encoded text.
        String p = Base64.encodeToString(query.getBytes(), Base64.NO_WRAP);

        // The result looks like base + "/#/privacyAgreement?" + encoded query. If the "key_show"
        // extra is missing, the text "null" ends up in the path.
        String url = getBaseUrl() + "/#/" + showKey + "?" + p;
        Log.d("Privacy", url);
        return url;

    }

    private void goBackOrFinish() {
        // Navigates back inside the page's own history before leaving the activity.
        if (webViewHelper.canGoBack()) {
            webViewHelper.goBack();
        } else {
            finish();
        }
    }

    private void onBackClick(View view) {
        ClickTracker.onClick(view);
        onBackPressed();
    }

    public static void launchPrivacyAgreement(Context context, boolean showLand) {
        Class activityClass = PrivacyPortActivity.class;
        // Landscape display needs both showLand and a non-portrait app mode; any other combination
        // opens PrivacyPortActivity.
        if (showLand && !AppConfig.isPortraitMode())
            activityClass = PrivacyActivity_V2.class;
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("key_show", "privacyAgreement");
        context.startActivity(intent);
    }

    public static void launchServicePolicy(Context context, boolean showLand) {
        Class activityClass = PrivacyPortActivity.class;
        if (showLand && !AppConfig.isPortraitMode())
            activityClass = PrivacyActivity_V2.class;
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("key_show", "servicePolicy");
        context.startActivity(intent);
    }

    public String getBaseUrl() {
        // This default applies when urls is null or its WeworkBaseUrl is empty.
        String baseUrl = "https://web.example/webssa";
        if (GlobalConfig.urls != null && !TextUtils.isEmpty(GlobalConfig.urls.WeworkBaseUrl)) {
            baseUrl = GlobalConfig.urls.WeworkBaseUrl;
        }
        return baseUrl;
    }

    public void loadWebView() {
        // webViewHelper is created only here. onDestroy and the back handling use it, so it must
        // exist before they run.
        webViewHelper = new WebViewHelper(activity, R.id.custom_webview_container, R.id.custom_webview);
        String url = buildPageUrl();
        ClickTracker.loadUrl(webViewHelper, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        ColorFiltImageView backButton = (ColorFiltImageView) findViewTyped(R.id.back_btn);
        backButton.setOnClickListener(view -> onBackClick(view));

        loadWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webViewHelper.destroy();
    }

    @Override
    public void onBackPressed() {
        // onBackPressed is also reached from the back button's listener. Posting through
        // runOnUiThread keeps web-view navigation on the UI thread.
        runOnUiThread(() -> goBackOrFinish());
    }

}
