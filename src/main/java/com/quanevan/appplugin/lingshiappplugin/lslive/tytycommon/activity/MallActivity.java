/*
 * Shows a mall or mini-program page in an embedded web view and returns a result to the caller
 * when a purchase completes. The static start helpers pack title, URL, from tag and an
 * exchange-code parameter into the intent. onCreate locks the orientation and calls creteView,
 * which sets the layout, reads the parameter and runs initView. initView wires the back buttons
 * and the title, then openWebViewUrl builds the web view helper, loads the chosen URL and
 * registers the JS bridge, whose callbacks set the result or finish. Back presses step through web
 * history before leaving, and onDestroy releases the web view.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.ePreSetType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.exchangeCode.SuperExchangeBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.H5UrlUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.JSMall;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.X5WebviewHelper;

/**
 * 商城
 * 三种启动方式:
 * 1.普通启动;
 * 2.url启动(url类型分为:普通url和小程序url);
 * 3.from启动.可以自定于传递url参数,需传递正确的from参数String;
 */

public class MallActivity extends BaseActivity {
    /**
     * Same value as the bridge name passed to addJsInterface in openWebViewUrl.
     */
    public static final String JS_NAME = "exercise";
    private static final String KEY_EXTRA_URL = "key_extra_url";
    private static final String KEY_EXTRA_FROM = "key_extra_from";
    private static final String KEY_EXTRA_Parameter = "key_extra_parameter";
    private static final String KEY_IS_LANDS = "key_is_lands";
    private static final String KEY_Title = "key_title";

    private static final String user_help_url = "https://help.example/web/#/15?page_id=169";
    /**
     * Read from the intent in initView; decides which title layout hideTitleAndBtn and initView
     * pick.
     */
    private String from;

    /**
     * Null until openWebViewUrl runs, so every back handler checks it before use.
     */
    private X5WebviewHelper mWebviewHelper;
    private AutoRelativeLayout mall_top_bar;
    //竖屏模式title,需要返回按钮
    private ColorFiltImageView backImageView;
    //横屏模式下,标题隐藏,onkeyBack时,处理返回按钮逻辑
    private ColorFiltImageView backImageView2;
    private TextView tvTitle;
    //兑换码参数
    private SuperExchangeBase.Parameter mParameter;



    //确定返回点击事件
    private void onBackClick(View view) {
        // Shares handlerBackClick with the second back button, so both step back through web
        // history before finishing.
        handlerBackClick();
    }

    /**
     * 页面常用的from
     */
    public static final String FROM_USE_HELP = "use_help";
    /**
     * Values compared against the from extra; goodsDetail, use_help and index make hideTitleAndBtn
     * true.
     */
    public static final String FROM_GOOD_DETAIL = "goodsDetail";
    public static final String FROM_MARKET_HOME = "marketHome";
    public static final String FROM_INDEX = "index";
    public static final String FROM_AI_TEACHER = "aiTeacher";


    /**
     * 普通启动入口
     */
    public static void startThis(Context context) {
        // Carries no extras, so getWebViewUrl builds the default mall URL and from stays null.
        Intent intent = new Intent(context, MallActivity.class);
        context.startActivity(intent);
    }

    public static void startThisForResult(BaseActivity activity, String url,
                                          String from, ActivityForResult.ResultListener resultListener) {
        // Passes an empty title, which initView ignores, leaving the layout's default title text.
        startThisForResult(activity, "", url, from, null, resultListener);
    }

    /**
     * @param title 标题
     * @see #startThisForResult(BaseActivity, String, String, String, SuperExchangeBase.Parameter, ActivityForResult.ResultListener)
     */
    public static void startThisForResult(BaseActivity activity, String title, String url,
                                          String from, ActivityForResult.ResultListener resultListener) {
        startThisForResult(activity, title, url, from, null, resultListener);
    }

    public static void startThisForResult(BaseActivity activity, String title, String url,
                                          String from,
                                          SuperExchangeBase.Parameter parameter,
                                          ActivityForResult.ResultListener resultListener) {
        // Every start path funnels here; a null parameter is stored as a null Serializable extra
        // and read back as null in creteView.
        Intent intent = new Intent(activity, MallActivity.class);
        intent.putExtra(KEY_Title, title);
        intent.putExtra(KEY_EXTRA_URL, url);
        intent.putExtra(KEY_EXTRA_FROM, from);
        intent.putExtra(KEY_EXTRA_Parameter, parameter);
        activity.startActivityForResult(intent, resultListener);
    }

    /**
     * 享用小程序入口
     */
    public static void startThisForEnjoyApp(BaseActivity activity) {
        // Shows a long toast before launching the page.
        String titile = SkinResourcesUtils.getString(R.string.description_xyqsyxxxcx);
        activity.toastLong(titile);

        // Builds the mini-program URL for the index page, and FROM_INDEX below keeps the title
        // visible.
        String url = getSmallProgramUrl(FROM_INDEX);
        // The listener is empty, so RESULT_OK from a purchase has no effect for this entry.
        startThisForResult(activity,
                SkinResourcesUtils.getString(R.string.button_parent_communication_small_routine),
                url, MallActivity.FROM_INDEX,
                new ActivityForResult.ResultListener() {
                    @Override
                    public void onActivityForResult(int resultCode, Intent data) {

                    }
                });
    }

    /**
     * 1.创建view
     */
    public void creteView() {
        setContentView(R.layout.mall_layout);
        // Logs a tracking point only when the subject config reports the watermelon style.
        if (Global.subjectConfig.isWaterMelonStyle()) {
            LSLogUtils.point(ePreSetType.watermelon_buy_course.toString());
        }

        // Read before initView so that the parameter is set before the web page loads.
        mParameter = (SuperExchangeBase.Parameter) getIntent().getSerializableExtra(KEY_EXTRA_Parameter);
        initView();
    }

    /**
     * 处理系统返回return键,从网页返回
     */
    @Override
    public void onBackPressed() {
        // Falls back to the default back behaviour when the helper is missing or has no history.
        if (mWebviewHelper != null && mWebviewHelper.canBack()) {
            mWebviewHelper.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 处理页面返回逻辑
     */
    private void handlerBackClick() {
        // Unlike onBackPressed, this finishes the activity directly once there is no web history.
        if (mWebviewHelper != null && mWebviewHelper.canBack()) {
            mWebviewHelper.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation is locked before the layout is built: landscape on pads, portrait
        // otherwise.
        if (UIUtils.isPad(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        /**
         * 小程序url时同样走creteView,在页面中加载
         */
        String nowUrl = getIntent().getStringExtra(KEY_EXTRA_URL);
        // Both the mini-program branch and the normal path call creteView, so each URL type loads
        // inside this activity.
        if (isSmallProgramUrl(nowUrl)) {
            creteView();
            return;
        }

        creteView();
    }

    /**
     * 是否是内部小程序url链接
     */
    public boolean isSmallProgramUrl(String nowUrl) {
        // Rebuilds the same prefix as getSmallProgramUrl, minus the page part, so that any page of
        // the mini-program matches.
        String url = ServiceGlobal.urls.SchoolWechatH5Url + "?" + H5UrlUtils.code() + H5UrlUtils.token();
        url = H5UrlUtils.removeFistConnector(url);
        // A null or empty URL is never treated as a mini-program URL; otherwise a substring match
        // is enough.
        return !TextUtils.isEmpty(nowUrl) && nowUrl.contains(url);
    }

    /**
     * 是否显示标题
     */
    private boolean hideTitleAndBtn() {
        // && binds tighter than ||, so this is true exactly for goodsDetail, use_help or index; a
        // null from gives false, because equals(null) returns false.
        return !TextUtils.isEmpty(from) && (FROM_GOOD_DETAIL.equals(from) || FROM_USE_HELP.equals(from)) || FROM_INDEX.equals(from);
    }

    /**
     * 2.初始化view
     */
    private void initView() {
        mall_top_bar = (AutoRelativeLayout) findViewById(R.id.mall_top_bar);

        backImageView = (ColorFiltImageView) findViewById(R.id.back_btn);
        backImageView2 = (ColorFiltImageView) findViewById(R.id.back_btn_2);
        // The second back button uses the same history-then-finish logic as the title bar button.
        backImageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlerBackClick();
            }
        });

        // The method reference matches OnClickListener, since onBackClick takes a View.
        backImageView.setOnClickListener(this::onBackClick);

        tvTitle = (TextView) findViewById(R.id.mall);
        // An empty or missing title keeps the layout's default text.
        String Title = getIntent().getStringExtra(KEY_Title);
        if (!TextUtils.isEmpty(Title)) {
            tvTitle.setText(Title);
        }
        AutoRelativeLayout.LayoutParams layoutParams = (AutoRelativeLayout.LayoutParams) tvTitle.getLayoutParams();

        // Title size is set through the AutoRelativeLayout params: 20 on pads, 32 on phones.
        if (UIUtils.isPad(this)) {
            layoutParams.setTextSize(20, 20);
        } else {
            layoutParams.setTextSize(32, 32);
        }
        tvTitle.setLayoutParams(layoutParams);

        // Must be read before isLand and hideTitleAndBtn below, which depend on it.
        from = getIntent().getStringExtra(KEY_EXTRA_FROM);
        if (isLand()) {
            //非竖屏模式时,顶部隐藏,显示返回键
            mall_top_bar.setVisibility(View.GONE);
            backImageView2.setVisibility(View.VISIBLE);
        } else {
            // Only the index page keeps the title among the hidden-title sources; goodsDetail and
            // use_help hide it, and every other from shows it.
            if (hideTitleAndBtn()) {
                tvTitle.setVisibility(FROM_INDEX.equals(from) ? View.VISIBLE : View.GONE);
            } else if (FROM_AI_TEACHER.equals(from)) {
                //标题必须要显示
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
            }
        }

        // Runs last, after the views it updates from JS callbacks have been found.
        openWebViewUrl();
    }

    /**
     * 3.获取要加载的url
     */
    private String getWebViewUrl() {
        String nowUrl = getIntent().getStringExtra(KEY_EXTRA_URL);
        //url为空,则拼接商城url
        if (TextUtils.isEmpty(nowUrl)) {
            // Used when no URL was passed: it appends username, token, server id and institution
            // code from global state, so that state must be populated before launch.
            return ServiceGlobal.urls.WechatMallUrl
                    + "?m=yb_shopv2_video&v=1.0.0&from=wxapp&c=entry&a=wxapp&d=1&b=1&do=Platform_jumpMarketUrl"
                    + "&username=" + Global.user.profile.username
                    + "&token=" + ServiceGlobal.common.config.token
                    + "&sid=" + ServiceGlobal.common.config.serverIdUser
                    + "&icode=" + Global.user.adInst.code + "&platForm=1";
        }

        // A passed URL is assumed to already have a query; for example, "...?a=1" becomes
        // "...?a=1&isScreen=true", because isLand returns false here.
        return nowUrl + "&isScreen=" + (!isLand());
    }

    /**
     * 拼接小程序url
     */
    public static String getSmallProgramUrl(String page) {

        // Concatenates the base URL, code, token and page fragments after "?".
        String WechatMallUrl = ServiceGlobal.urls.SchoolWechatH5Url
                + "?"
                + H5UrlUtils.code()
                + H5UrlUtils.token()
                + H5UrlUtils.page(page);
        // The fragments are stripped of a leading connector by H5UrlUtils, as in
        // isSmallProgramUrl, so that both produce the same form.
        WechatMallUrl = H5UrlUtils.removeFistConnector(WechatMallUrl);
        return WechatMallUrl;
    }


    /**
     * 4.展示url
     */
    public void openWebViewUrl() {
        // Created only here, after creteView has set the layout that holds these view ids.
        mWebviewHelper = new X5WebviewHelper(mThisActivity, R.id.mall_webview_layout, R.id.mall_webview);
        mWebviewHelper.loadUrl(getWebViewUrl());
        // The bridge is exposed to page scripts under the "exercise" name.
        mWebviewHelper.addJsInterface(new JSMall(new JSMall.OnPurchaseSuccess() {
            @Override
            public void purBingdingSuc() {
                // A completed purchase returns RESULT_OK to the listener given to
                // startThisForResult and closes the page.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void setTitleForAndroid(String title) {

                // View updates are posted to the UI thread, because the bridge may call from
                // elsewhere; an empty or null title clears the text.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(title)) {
                            tvTitle.setText("");
                        } else {
                            tvTitle.setText(title);
                        }

                    }
                });
            }

            @Override
            public void backPage() {
                // Closes without setting a result, unlike purBingdingSuc.
                finish();
            }
        }), "exercise");
    }

    @Override
    public boolean isStatusBarStyle() {
        return true;
    }

    @Override
    public boolean isLand() {
        // Always portrait here, so initView takes the title branch and the URL gets isScreen=true.
        return false;
    }

    @Override
    public void onDestroy() {
        // Calls the base class first, then sends message 130 to the global handler on every
        // destroy, and only then releases the web view.
        super.onDestroy();

        Global.var.messageHandler.sendMessage(130);

        //释放webView
        if (mWebviewHelper != null) {
            // mWebviewHelper is null until openWebViewUrl runs, so the WebView is only released
            // if it was created.
            mWebviewHelper.destroyWebView();
        }
    }
}
