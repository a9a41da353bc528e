/*
 * Hosts a web page in a WebViewHelper: either a URL passed in by the caller, or a mall URL built
 * from the session. It finishes with RESULT_OK when the page's "exercise" bridge reports
 * completion. When the URL is the institution's school Wechat page, onCreate first asks ShareSDK
 * whether the Wechat client is valid. If it is, onCreate requests a scheme URL and opens it with
 * ACTION_VIEW; each path then reaches initLayout. initLayout sets the content view and hands off
 * to initViews, which chooses header visibility from skin support and the "from" extra, then loads
 * the page. The static start methods differ only in the extras they set and whether a result
 * callback is registered.
 */
package com.quanevan.tyty.common.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.WechatProgShemeUrlResponse;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.activity.exchangeCode.SuperExchangeBase;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import da.DubResult;
import da.WebViewHelper;

import n1.ClickTracker;

import dialog.ConfirmDialog2;
import xp.ResourceUtils2;

public class MallActivity extends BaseActivity {

    /**
     * Created only in loadWebView, so it stays null until initLayout has run; onBackPressed and
     * onDestroy check for that.
     */
    private WebViewHelper webViewHelper;
    private ColorFiltImageView backBtn;
    private TextView useHelpText;
    private ColorFiltImageView backBtn2;
    private TextView mallTitle;
    private AutoRelativeLayout topBar;
    /**
     * Read from "key_extra_from" in initViews; it decides title and help visibility.
     */
    private String from;
    /**
     * Read in initLayout from "key_extra_parameter"; only startWithParams sets that extra, so
     * launches from the other start methods leave it null.
     */
    private SuperExchangeBase.Parameter exchangeParameter;

    /**
     * 处理退出当前登录行为
     */
    private void handleBack() {
        // A switched account never walks back through web history: the user is asked to confirm
        // leaving the current login, and confirming restarts login.
        if (AppConfig.userSession.isSwitchedAccount()) {
            ConfirmDialog2 confirmDialog = new ConfirmDialog2(getActivity());
            confirmDialog.setTitle(ResourceUtils2.getString(R.string.title_tcdl))
                    .setMessage(ResourceUtils2.getString(R.string.message_dig_confirm_exit_current_login))
                    .setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao))
                    .setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding),
                            new ConfirmDialog2.OnViewClickListener() {
                                @Override
                                public void onClick(View view) {
                                    IntentUtils.restartLogin(getActivity());
                                }
                            }).show();
            return;
        }

        // Otherwise web history is walked back first, and the activity finishes only once the page
        // has no history left.
        if (webViewHelper.canGoBack()) {
            webViewHelper.goBack();
        } else {
            finish();
        }
    }

    private void initViews() {
        topBar = findViewById(R.id.mall_top_bar);
        backBtn = findViewById(R.id.back_btn);
        backBtn2 = findViewById(R.id.back_btn_2);
        backBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                handleBack();
            }
        });
        backBtn.setOnClickListener(v -> onBackBtnClick(v));
        mallTitle = findViewById(R.id.mall);
        String title = getIntent().getStringExtra("key_title");
        if (!TextUtils.isEmpty(title)) {
            mallTitle.setText(title);
        }
        useHelpText = findViewById(R.id.mall_use_help);
        from = getIntent().getStringExtra("key_extra_from");
        // There are three header modes. With skin, the whole top bar is hidden and the second back
        // button is shown. Special sources keep the title only for "index" and hide help. Any
        // other source shows the title, and shows help only when the session has a help entry.
        if (supportsSkin()) {
            topBar.setVisibility(View.GONE);
            backBtn2.setVisibility(View.VISIBLE);
        } else if (isFromSpecialPage()) {
            mallTitle.setVisibility("index".equals(from) ? View.VISIBLE : View.GONE);
            useHelpText.setVisibility(View.GONE);
        } else {
            mallTitle.setVisibility(View.VISIBLE);
            if (AppConfig.userSession.hasHelpEntry()) {
                useHelpText.setVisibility(View.VISIBLE);
            }
        }

        useHelpText.setOnClickListener(v -> onHelpClick(v));

        // Loading comes last so the header is set up before the page starts.
        loadWebView();
    }

    private void onBackBtnClick(View v) {
        ClickTracker.onClick(v);
        handleBack();
    }

    private void onHelpClick(View v) {
        ClickTracker.onClick(v);
        // The share helper is cleared, then this activity is reopened with from "use_help"; that
        // is a special source, so the new instance hides both the title and the help link.
        AppConfig.shareHelper.clear();
        MallActivity.startWithUrl(getActivity(), "https://help.vendor.example/web/#/15?page_id=169", "use_help", new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {

            }
        });
    }

    private String getMallUrl() {
        String url = getIntent().getStringExtra("key_extra_url");
        // With no URL extra, a mall URL is built from the session's username, token, user server
        // id and institution code. A passed URL instead gets "&isScreen=" appended, e.g.
        // "&isScreen=true" when supportsSkin is false, so it is expected to already carry a query
        // string.
        if (TextUtils.isEmpty(url)) {
            url = GlobalConfig.urls.WechatMallUrl + "?" + "m=yb_shopv2_video&v=1.0.0" + "&from=wxapp&c=entry&a=wxapp&d=1&b=1&do=Platform_jumpMarketUrl"
                    + "&username=" + AppConfig.userSession.account.username + "&token=" + GlobalConfig.session.account.token
                    + "&sid=" + GlobalConfig.session.account.serverIdUser + "&icode=" + AppConfig.userSession.institution.code + "&platForm=1";
        } else {
            url += "&isScreen=" + !supportsSkin();
        }

        return url;
    }

    public static void start(BaseActivity activity, String title, String from, boolean isLands) {
        // No URL extra is set, so getMallUrl builds the mall URL, and no result callback is
        // registered.
        Intent intent = new Intent(activity, MallActivity.class);
        intent.putExtra("key_extra_from", from);
        intent.putExtra("key_title", title);
        intent.putExtra("key_is_lands", isLands);
        activity.startActivity(intent);
    }

    /**
     * 启动亲子沟通界面
     *
     * @param activity
     */
    public static void startParentCommunication(BaseActivity activity) {
        // A long toast is shown before the school page for "index" opens; from "index" keeps the
        // title visible and hides help.
        activity.showLongToastSafely(ResourceUtils2.getString(R.string.description_xyqsyxxxcx));
        String url = buildSchoolUrl("index");
        startWithFromAndUrl(activity, ResourceUtils2.getString(R.string.button_parent_communication_small_routine), url, "index", new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {

            }
        });
    }

    public static void startWithUrl(BaseActivity activity, String url, String from, ActivityLauncher.ActivityResultCallback callback) {
        // The empty title leaves the layout's own title text in place.
        startWithParams(activity, "", url, from, null, callback);
    }

    public static void startWithParams(BaseActivity activity, String title, String url, String from, SuperExchangeBase.Parameter parameter, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, MallActivity.class);
        intent.putExtra("key_title", title);
        intent.putExtra("key_extra_url", url);
        intent.putExtra("key_extra_from", from);
        intent.putExtra("key_extra_parameter", parameter);
        activity.startActivityWithCallback(intent, callback);
    }

    public static void startWithUrlAndTitle(BaseActivity activity, String title, String url, String from, boolean isLands, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, MallActivity.class);
        intent.putExtra("key_extra_url", url);
        intent.putExtra("key_extra_from", from);
        intent.putExtra("key_title", title);
        intent.putExtra("key_is_lands", isLands);
        activity.startActivityWithCallback(intent, callback);
    }

    public static void startWithFromAndUrl(BaseActivity activity, String title, String url, String from, ActivityLauncher.ActivityResultCallback callback) {
        startWithParams(activity, title, url, from, null, callback);
    }

    public static void start(BaseActivity activity, String title, String from) {
        // The landscape flag defaults to whether skin is enabled on the calling activity.
        start(activity, title, from, activity.isSkinEnabled());
    }

    public static void startH(BaseActivity activity, String title, String url, String from, ActivityLauncher.ActivityResultCallback callback) {
        // Same extras as startWithUrlAndTitle without the landscape flag, but it opens the
        // landscape subclass.
        Intent intent = new Intent(activity, MallActivity_H.class);
        intent.putExtra("key_extra_url", url);
        intent.putExtra("key_extra_from", from);
        intent.putExtra("key_title", title);
        activity.startActivityWithCallback(intent, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("key_extra_url");
        // Only a URL containing the school Wechat prefix for the current institution and token
        // goes through the client check; any other URL builds the layout at once.
        if (isWechatMallUrl(url)) {
            ShareSDK.getPlatformAsync(Wechat.NAME, platform -> onPlatformChecked(platform));
        } else {
            initLayout();
        }
    }

    private void onPlatformChecked(Platform wechat) {
        wechat.isClientValid(isClientInstalled -> {
            MallActivity.this.onWechatClientValid(isClientInstalled);
        });
    }

    private void onWechatClientValid(Boolean isClientInstalled) {
        if (isClientInstalled) {
            // The progress shown here is dismissed in onSchemeUrlResponse.
            showProgressOnUi();

            ServiceApi.userService.getWechatSchemeUrl(AppConfig.userSession.institution.code,
                    AppConfig.Session.institution.code,
                    GlobalConfig.session.account.serverIdUser,
                    "school",
                    GlobalConfig.session.account.token,
                    (response, e) -> MallActivity.this.onSchemeUrlResponse(response, e));
        } else {
            initLayout();
        }
    }

    private void onSchemeUrlResponse(WechatProgShemeUrlResponse response, Exception e) {
        MallActivity.this.dismissLoading();

        // The scheme URL opens only when the response holds one, but initLayout runs either way,
        // so this activity still loads its own page.
        if (response != null && response.data != null && !TextUtils.isEmpty(response.data.schemeUrl)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(response.data.schemeUrl));
            startActivityWithCallback(intent, (resultCode, data) -> MallActivity.this.onSchemeResultFinish(resultCode, data));
        }

        initLayout();
    }

    private void onSchemeResultFinish(int resultCode, Intent data) {
        // When the launched scheme returns, the screen stays open only for an advanced-quality
        // institution with paid access; any other account finishes it.
        if (!AppConfig.userSession.institution.isQualityAdvanced() || !AppConfig.userSession.hasPaidAccess()) {
            finish();
        }
    }

    public boolean isWechatMallUrl(String url) {
        // This is a substring match, so a URL from buildSchoolUrl for any page contains the
        // prefix; pages opened by startParentCommunication therefore take the Wechat path.
        if (!TextUtils.isEmpty(url) && url.contains(GlobalConfig.urls.SchoolWechatH5Url + "?code=" + AppConfig.userSession.institution.code + "&token=" + GlobalConfig.session.account.token)) {
            return true;
        } else {
            return false;
        }
    }

    public static String buildSchoolUrl(String page) {
        return GlobalConfig.urls.SchoolWechatH5Url + "?code=" + AppConfig.userSession.institution.code + "&token=" + GlobalConfig.session.account.token + "&page=" + page;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Event 130 is posted on every destroy, even when the layout was never built.
        AppConfig.AppFlags.eventBus.post(130, null);
        if (webViewHelper != null) {
            webViewHelper.destroy();
        }
    }

    @Override
    protected boolean isPortrait() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // System back only walks web history and does not show the switched-account confirmation
        // that handleBack shows.
        if (webViewHelper != null && webViewHelper.canGoBack()) {
            webViewHelper.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean supportsSkin() {
        // MallActivity_H returns true here, which switches initViews and initLayout to the skin
        // layout and changes the isScreen value.
        return false;
    }

    private boolean isFromSpecialPage() {
        // True for from "goodsDetail", "use_help" or "index"; null or any other value gives false.
        if ((!TextUtils.isEmpty(from) && ("goodsDetail".equals(from) || "use_help".equals(from)))
                || "index".equals(from)) {
            return true;
        }
        return false;
    }

    public void initLayout() {
        setContentView(R.layout.mall_layout);
        // In the watermelon style a log point is written each time the layout is built.
        if (AppConfig.styleConfig.isWaterMelonStyle()) {
            // 上报购买课程埋点
            LSLogUtils.point("watermelon_buy_course"); // the preset entry's name, as logged
        }
        if (supportsSkin()) {
            // With skin support the status bar view is hidden.
            View statusBar = findViewTyped(R.id.status_bar);
            statusBar.setVisibility(View.GONE);
        }

        exchangeParameter = (SuperExchangeBase.Parameter) getIntent().getSerializableExtra("key_extra_parameter");
        initViews();
    }

    public void loadWebView() {
        // A new helper is built on each call and binds to the two webview ids in mall_layout, so
        // that layout must already be set.
        webViewHelper = new WebViewHelper(activity, R.id.mall_webview_layout, R.id.mall_webview);

        ClickTracker.loadUrl(webViewHelper, getMallUrl());
        // Under the bridge name "exercise", onComplete finishes with RESULT_OK for the caller's
        // callback, while backPage finishes without setting a result here.
        webViewHelper.addBridge(new DubResult(new DubResult.Callback() {
            @Override
            public void onComplete() {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void backPage() {
                finish();
            }
        }), "exercise");
    }
}
