/*
 * Shows a web page in a WebView and lets the page trigger native share, poster and file-export
 * actions through a JavaScript bridge. onCreate reads the URLs and flags from the launching intent
 * and builds the views and bridge in initViews. It then loads the first URL present, in the order
 * register, web, exam (appUrl) and event-center. Which bridge is installed depends on whether an
 * exam URL was passed: that page gets a bridge that closes the screen, and any other page gets
 * ShareBridge. ShareBridge's callbacks parse JSON from the page and either open share dialogs or
 * start a download that DownloadCallback finishes. The redirectSent flag, set by the page, changes
 * what both back paths do.
 */
package com.quanevan.tyty.inst.activity;

import a5.FileUtils;
import utils.JsonHelper;
import a5.ToastUtils;

import a8.DownloadHelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.JsonModelBean;
import com.quanevan.service.social.model.SShareStudyClockRecord;
import com.quanevan.service.social.model.ShareStudyClockRecordResponse;
import com.quanevan.service.social.model.eShareUrlType;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.LSSheetMenu;
import com.quanevan.tyty.common.customView.SheetMenuBuilder;
import com.quanevan.tyty.common.customView.SheetMenuControllerView;
import com.quanevan.tyty.common.tools.BitmapUtils2;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.ExamUrlUtils;
import com.quanevan.tyty.inst.Utils.ImageSaveUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import da.ButtonContainer;
import da.WebViewHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import n1.ClickTracker;

import dialog.ConfirmDialog2;
import r7.TipDialog;

import w9.ReportDialogHelper;
import share.ShareInfo;

import xp.ResourceUtils2;

import y9.LoginChecker;
import y9.StringUtils;

/**
 * 承载网页的页面，通过 JS 接口处理分享、海报、文件导出等操作
 */
public class HomePageLandActivity extends BaseActivity {
    private String title;
    private boolean canShare;
    private boolean canEdit;
    private WebViewHelper webView;
    private String webUrl;
    private String registerUrl;
    private String appUrl;
    private String eventCenterUrl;
    private TextView annualTv;
    private View container;

    private ColorFiltImageView refreshBtn;
    private String userId;
    private ColorFiltImageView backBtn;

    private ColorFiltButton editNavButton;

    private SheetMenuControllerView shareMenuView;

    private ColorFiltButton shareBtn;

    /**
     * Cached after the first successful loadShareRecord, so later share taps reuse it without
     * another request.
     */
    private SShareStudyClockRecord shareRecord;

    private String shareUrl;

    private String shareForeignUrl;

    /**
     * Set when the page calls sendRedirectUrlForAndroid. The next back action consumes it: instead
     * of stepping back, it asks the page for its redirect and clears history.
     */
    private boolean redirectSent;

    /**
     * JavaScript name under which ShareBridge is exposed to ordinary pages.
     */
    private final String xgWebFlag = "xgWebAndroid";
    /**
     * JavaScript name for the close-screen bridge, installed only when an exam URL is set.
     */
    private final String annualReportFlag = "annualReport";

    private static String normalizeUrl(String url) {
        String _searchUrl = url.trim();
        if (_searchUrl.startsWith("www.")) {
            _searchUrl = "http://" + _searchUrl;
        } else if (_searchUrl.startsWith("ftp.")) {
            _searchUrl = "ftp://" + _searchUrl;
        }

        boolean containsPeriod = _searchUrl.contains(".");
        boolean isIPv4 = !TextUtils.isDigitsOnly(_searchUrl.replace(".", "")); //将所有的.去掉之后，还有数字的话，表面是ip的情况，加上包含.，判断是有可能是ip的url
        isIPv4 = !isIPv4 && _searchUrl.replace(".", "").length() >= 4 && _searchUrl.contains(".");
        boolean hasSpace = _searchUrl.contains(" ");
        boolean isAbout = _searchUrl.contains("about:");
        boolean isSchemeAdded = _searchUrl.startsWith("http://") || _searchUrl.startsWith("https://") ||
                _searchUrl.startsWith("file://") ||
                _searchUrl.startsWith("ftp://") || isIPv4;
        // A query is assumed unless the text has a period and no space, or is an about: address.
        boolean mightBeSearch = !((!hasSpace && containsPeriod) || isAbout);

        if (isIPv4) {
            if (!_searchUrl.startsWith("http://") || !_searchUrl.startsWith("https://")) {
                _searchUrl = "http://" + "" + _searchUrl;
            }
        }

        if (mightBeSearch) {
            try {
                // Encoding makes spaces and symbols safe inside the query parameter. If UTF-8 were
                // reported unsupported, the raw text would be used instead.
                _searchUrl = URLEncoder.encode(_searchUrl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The encoded text goes into the wd parameter of a fixed search URL, e.g. "hello
            // world" gives wd=hello+world.
            _searchUrl = "http://www.baidu.com/s?wd=" + _searchUrl + "&ie=UTF-8";
        } else if (!isSchemeAdded) {
            _searchUrl = "http://" + _searchUrl;
        }

        return _searchUrl;
    }

    /**
     * Fetches the user's share record, with the second argument fixed at "0". On a checked success
     * with data, it caches the record, builds both share URLs and opens the annual-report share
     * dialog. When the check fails or dataInfo is null, nothing is cached, so the next share tap
     * calls this again. The progress indicator is dismissed in every case.
     */
    private void loadShareRecord() {
        showProgressOnUi();
        ServiceApi.shareService.getShareStudyClockRecord(userId, "0", new ResponseCallback<ShareStudyClockRecordResponse>() {
            @Override
            public void onResponse(ShareStudyClockRecordResponse response, Exception ex) {
                dismissLoading();
                if (ResponseChecker2.check(getActivity2(), response, ex)) {
                    if(null != response.dataInfo) {
                        shareRecord = response.dataInfo;
                        // Each share URL is a configured base, plus the response's url part, plus
                        // the access token.
                        shareUrl = appendAccessToken(GlobalConfig.urls.ShareStudyClockRecordUrl, response.url);
                        shareForeignUrl = appendAccessToken(GlobalConfig.urls.ShareStudyClockRecordForiegnUrl, response.url);

                        ShareInfo shareData = new ShareInfo(shareRecord.id, null, eShareUrlType.annual_report_share, shareRecord.title, shareRecord.description, shareRecord.snapshotUrl, false);
                        ReportDialogHelper.showShareDialog(getActivity2(), shareData);
                    }
                }
            }
        });
    }

    /**
     * Attaches a two-item sheet menu to the given control, using the current session's
     * institution. One item shares the institution home page. The other shares the registration
     * page, titled by joining a contact label and the institution title with a bullet.
     */
    private void showShareMenu(SheetMenuControllerView target) {
        new SheetMenuBuilder.Builder().attachTo(this, target)
                .setTitle(ResourceUtils2.getString(R.string.title_f_xiang))
                .setWidth(180)
                .addItem(ResourceUtils2.getString(R.string.button_fxzy), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        //分享机构主页
                        ShareInfo shareData = new ShareInfo(AppContext.AppSession.institution.id, null, eShareUrlType.home_page_share, AppContext.AppSession.institution.title, AppContext.AppSession.institution.desc, AppContext.AppSession.institution.logoUrl, false);
                        ReportDialogHelper.showShareDialog(getActivity2(), shareData);
                    }
                }).addItem(ResourceUtils2.getString(R.string.button_fxbmy), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                //分享报名页
                ShareInfo shareData = new ShareInfo(AppContext.AppSession.institution.id, null, eShareUrlType.registration_share,
                        String.format("%s•%s", ResourceUtils2.getString(R.string.description_lxwm),
                                AppContext.AppSession.institution.title),
                        AppContext.AppSession.institution.desc, AppContext.AppSession.institution.logoUrl, false);
                ReportDialogHelper.showShareDialog(getActivity2(), shareData);
            }
        }).setMargin(LSSheetMenu.MARGIN_SMALL).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which the platform enforces.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clearing this flag keeps the window within the screen bounds.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.home_page_layout);
        // ADJUST_RESIZE shrinks the layout when the keyboard opens so page inputs stay visible.
        // STATE_HIDDEN keeps the keyboard closed on entry.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        canShare = getIntent().getBooleanExtra("canShare", false);
        canEdit = getIntent().getBooleanExtra("canEdit", false);
        // Missing boolean flags default to false. The string reads below assume the intent carries
        // an extras bundle, because getExtras() is dereferenced directly.
        title = getIntent().getExtras().getString("key_title");
        webUrl = getIntent().getExtras().getString("url");
        registerUrl = getIntent().getExtras().getString("REGISTER_URL_KEY");
        appUrl = getIntent().getExtras().getString("a_url");
        eventCenterUrl = getIntent().getExtras().getString("event_center_url");
        userId = getIntent().getExtras().getString("userId");

        // Views and the JS bridge are created before any load, so the bridge exists when the
        // page's scripts run. isExamUrlSet already sees appUrl, since it was read above.
        initViews();

        // Exactly one URL is loaded, chosen in this priority. An empty registerUrl or webUrl still
        // wins because only null is checked, whereas the event-center URL must be non-empty.
        if (registerUrl != null) {
            ClickTracker.loadUrl(webView, normalizeUrl(registerUrl));
            setWebErrorHandler();
        } else if (null != webUrl) {
            ClickTracker.loadUrl(webView, normalizeUrl(webUrl));
            setWebErrorHandler();
        } else if (appUrl != null) {
            // The exam URL gets the user id added. Once the page finishes loading, its music()
            // script is started. No error handler is set on this path.
            appUrl = ExamUrlUtils.buildUserUrlNoRole(appUrl, userId);
            webView.setOnPageLoaded(()->{
                playMusic();
            });
            ClickTracker.loadUrl(webView, appUrl);
        } else if(!TextUtils.isEmpty(eventCenterUrl)) {
            ClickTracker.loadUrl(webView, eventCenterUrl);
            setWebErrorHandler();
        }
    }

    /**
     * Configures the top bar by checking, in order, the web URL, the event-center URL and the
     * register URL. It falls back to the exam-page layout when none of these is set.
     */
    private void initViews() {
        AutoRelativeLayout homepageTopBar = (AutoRelativeLayout)findViewTyped(R.id.homepage_top_bar);
        if (AppContext.isHideTopBar()) {
            homepageTopBar.setVisibility(View.GONE);
        }
        container = findViewTyped(R.id.container);
        editNavButton = (ColorFiltButton) findViewById(R.id.edit_home_navigation);
        shareMenuView = (SheetMenuControllerView) findViewTyped(R.id.homepage_share);
        backBtn = (ColorFiltImageView) findViewById(R.id.back_btn);

        if (AppContext.isLoginStyle()){
            backBtn.setImageResource(R.drawable.ls_icon_login_back);
            shareMenuView.setTextColor(R.color.ls_top_right_button_text_color);
            shareMenuView.setBackground(ResourceUtils2.getDrawable(R.drawable.bg_color));
        }else{
            backBtn.setImageResource(R.drawable.ls_new_style_back_btn);
        }

        //增加网页组件
        webView = new WebViewHelper(activity, R.id.homepage_webview_layout, R.id.homepage_webview);
        // The web helper must exist before setupWebBridge and setupBackButton, because both use
        // webView.
        setupWebBridge();
        //返回按钮
        setupBackButton();

        shareMenuView.setspinnerIcon(R.drawable.drop_down_arrow_icon);
        shareMenuView.setArrowUp(true);
        shareMenuView.setTextColor(R.color.ls_top_right_button_text_color);
        shareMenuView.setBackground(ResourceUtils2.getDrawable(R.drawable.bg_color));


        // Only the general web page gets a refresh button. refreshBtn therefore stays null in the
        // other branches, and setupRefreshButton is called only here.
        if (webUrl != null) {
            //刷新
            refreshBtn = (ColorFiltImageView) findViewById(R.id.refresh_btn);

            // 分享
            // 页面右上角是编辑状态时显示，非编辑状态不显示
            editNavButton.setVisibility(((AppContext.AppSession.isInstUser() || AppContext.AppSession.isTrial()) && !AppContext.isTrialMode() && canEdit) ? View.VISIBLE : View.GONE);

            shareMenuView.setVisibility(canShare ? View.VISIBLE : View.GONE);
            shareMenuView.setText(ResourceUtils2.getString(R.string.button_f_xiang));
            // The menu is attached even when canShare or a hidden top bar keeps it out of view.
            showShareMenu(shareMenuView);
            if (AppContext.isHideTopBar()) {
                shareMenuView.setVisibility(View.GONE);
            }
            // 刷新
            setupRefreshButton();
            // 页面右上角功能图标设置
            AppContext.AppSession.loadServerInfo(new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse response, Exception ex) {
                    // The edit button gets its click listener only after institution info loads
                    // successfully, because the handler reads institution.webPopupMessage.
                    if (ResponseChecker2.checkWithHint(HomePageLandActivity.this, response, ex, ResourceUtils2.getString(R.string.description_hqjgxx))) {
                        setupEditNavButton();
                    }
                }
            });

            //长按保存图片
            if (StringUtils.isUrl(webUrl)){
                // Returning false leaves the long press unconsumed, so the WebView's own handling
                // still runs after the save attempt.
                webView.getWebView().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        ImageSaveUtils.saveImage(HomePageLandActivity.this,
                                ResourceUtils2.getString(R.string.message_tst_save_success),
                                ResourceUtils2.getString(R.string.message_tst_save_failed));
                        return false;
                    }
                });
            }

        } else if(!TextUtils.isEmpty(eventCenterUrl)) {
            // Event-center pages show the title text, falling back to a generic events label when
            // no title was passed.
            annualTv = (TextView)findViewTyped(R.id.annual_tv);
            annualTv.setVisibility(View.VISIBLE);
            editNavButton.setVisibility(canEdit? View.VISIBLE : View.GONE);
            shareMenuView.setVisibility(canShare? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(title)) {
                annualTv.setText(title);
            } else {
                annualTv.setText(ResourceUtils2.getString(R.string.description_events_activity));
            }


        } else if (registerUrl != null) {
            // Register pages show only the edit and share controls, as the flags allow.
            editNavButton.setVisibility(canEdit? View.VISIBLE : View.GONE);
            shareMenuView.setVisibility(canShare? View.VISIBLE : View.GONE);

        } else {
            // Fallback branch, used for the exam page or when no URL was passed. The container is
            // hidden, and annualTv is filled but kept gone. Only the standalone share button
            // remains, unless sharing is hidden app-wide.
            container.setVisibility(View.GONE);

            annualTv = (TextView)findViewTyped(R.id.annual_tv);
            if (!TextUtils.isEmpty(title)) {
                annualTv.setText(title);
            } else {
                annualTv.setText(AppContext.AppSession.profile.getShowName());
            }
            annualTv.setVisibility(View.GONE);

            boolean hasShare = !AppContext.isShareHidden();
            setupShareButton(hasShare);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webView != null) {
            // Passes activity results on to the web helper after the base class has handled them.
            webView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // With history, a pending redirect is consumed once: the page is asked to send its
        // redirect and history is dropped. Otherwise the page steps back. Without history, the
        // system back handling closes the activity.
        if (webView.canGoBack()) {
            if(redirectSent) {
                redirectSent = false;
                webView.getWebView().evaluateJavascript("javascript:window.jsbridge.sendRedirectUrl()", null);
                webView.getWebView().clearHistory();
            } else {
                webView.goBack();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts event 173, with no payload, on the app event bus before releasing the web view.
        AppContext.AppFlags.eventBus.post(173, null);
        webView.destroy();
    }

    private void setWebErrorHandler() {
        // Any load error offers the exit dialog.
        webView.setListener(new WebViewHelper.WebViewListener() {
            @Override
            public void onReceivedError(int errorCode, String description) {
                showExitDialog();
            }
        });
    }

    private void downloadRosterFile(String url, String name) {

        // The page-supplied name is checked in DownloadCallback before anything is written.
        DownloadHelper.forActivity(activity).download(url, new DownloadCallback(this, name));
    }

    private String appendAccessToken(String base, String tail) {
        // The at parameter is joined with &, so base plus tail must already hold a query. For
        // example, base "B" and tail "?id=7" give "B?id=7&at=" followed by the token.
        return base + tail + "&at=" + AppContext.getAccessToken();
    }

    private boolean isExamUrlSet() {
        // True when the activity was opened with a non-empty exam URL. This decides which bridge
        // setupWebBridge installs.
        return !TextUtils.isEmpty(appUrl);
    }

    /**
     * Object exposed to page JavaScript, whose annotated methods only forward to the callback.
     * WebView invokes such methods on its own background thread, not the main thread.
     */
    static class ShareBridge {
        interface ShareCallback {
            void onRedirect();
            void onEventWorksShare(String param);
            void onFileShare(String param);
            void onShareLink(String param);
            void onOutsiteShare(String param);
            void onSharePoster(String param);
        }

        ShareBridge(ShareCallback shareCallback) {
            this.callback = shareCallback;
        }

        private final ShareCallback callback;

        @JavascriptInterface
        public void sendRedirectUrlForAndroid() {
            callback.onRedirect();
        }

        @JavascriptInterface
        public void shareEventWorksForAndroid(String param) {
            callback.onEventWorksShare(param);
        }

        @JavascriptInterface
        public void shareFileForAndroid(String param) {
            callback.onFileShare(param);
        }

        @JavascriptInterface
        public void shareLinkForAndroid(String param) {
            callback.onShareLink(param);
        }

        @JavascriptInterface
        public void shareOutsiteDirectForAndroid(String param) {
            callback.onOutsiteShare(param);
        }

        @JavascriptInterface
        public void sharePosterForAndroid(String param) {
            callback.onSharePoster(param);
        }
    }

    private void playMusic(){
        // Calls the page's music() function by loading a javascript: URL. It runs once the exam
        // page has loaded.
        ClickTracker.loadUrl(webView.getWebView(), "javascript:music()");
    }

    private void setupBackButton() {
        // Same logic as onBackPressed, except that with no web history it calls finish() directly.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (webView.canGoBack()) {
                    if(redirectSent) {
                        redirectSent = false;
                        webView.getWebView().evaluateJavascript("javascript:window.jsbridge.sendRedirectUrl()", null);
                        webView.getWebView().clearHistory();
                    } else {
                        webView.goBack();
                    }
                } else {
                    finish();
                }
            }
        });
    }

    private void setupEditNavButton() {
        editNavButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Disabled while a tap is handled, so repeated taps cannot stack dialogs. Both the
                // dialog's button and its dismissal re-enable it, and the toast path re-enables it
                // at once.
                editNavButton.setClickable(false);
                if (!TextUtils.isEmpty(AppContext.AppSession.institution.webPopupMessage))
                {
                    TipDialog dialog = new TipDialog(getActivity2());
                    dialog.setMessage(AppContext.AppSession.institution.webPopupMessage)
                            .setTitle(ResourceUtils2.getString(R.string.title_ctxjglykj));
                    dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_wzdl), new TipDialog.ButtonClickListener() {
                                @Override
                                public void onClick(View v) {
                                    editNavButton.setClickable(true);}});
                    dialog.setOnDismissListener(d -> editNavButton.setClickable(true));
                    dialog.show();
                } else {
                    ToastUtils.makeText(getApplicationContext(), ResourceUtils2.getString(R.string.message_tst_no_edit_remind), Toast.LENGTH_SHORT).show();
                    editNavButton.setClickable(true);
                }
            }
        });
    }

    private void setupRefreshButton() {
        // Reloads the current page.
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                webView.reload();
            }
        });
    }

    private void setupShareButton(boolean visible) {
        // The first tap without a cached record fetches it, and loadShareRecord opens the dialog
        // itself. Later taps reuse shareRecord.
        shareBtn = (ColorFiltButton) findViewTyped(R.id.share_btn);
        shareBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (shareRecord != null) {
                    ShareInfo shareData = new ShareInfo(shareRecord.id, null, eShareUrlType.annual_report_share, shareRecord.title, shareRecord.description, shareRecord.snapshotUrl, false);
                    ReportDialogHelper.showShareDialog(getActivity2(), shareData);
                } else {
                    loadShareRecord();
                }
            }
        });
    }

    private void setupWebBridge() {
        // Only one bridge is installed. The exam page gets ButtonContainer, whose action closes
        // this screen, under annualReportFlag; every other page gets ShareBridge under xgWebFlag.
        if (isExamUrlSet()) {
            webView.addBridge(new ButtonContainer(new ButtonContainer.ActionListener() {
                @Override
                public void onAction() {
                    finish();
                }
            }), annualReportFlag);
        } else {
            webView.addBridge(new ShareBridge(new ShareBridge.ShareCallback() {
                @Override
                public void onShareLink(String param) {
                    if (!TextUtils.isEmpty(param)){
                        // Expects a JSON object mapped onto JsonModelBean's share fields. An empty
                        // param shares nothing.
                        JsonModelBean jsonModelBean = JsonHelper.fromJson(param, JsonModelBean.class);
                        ReportDialogHelper.shareWebLink(getActivity2(), jsonModelBean.shareTitle, jsonModelBean.shareContent,
                                jsonModelBean.shareImgUrl, jsonModelBean.shareLink);
                    }
                }

                @Override
                public void onOutsiteShare(String param) {
                    if (!TextUtils.isEmpty(param)) {
                        try {
                            Gson gson = new Gson();
                            // Reads title, shareSubtitle, imageUrl and shareUrlLink from a flat
                            // JSON string map. A missing key passes null, and a parse error is
                            // printed and skips sharing.
                            Map<String, String> params = gson.fromJson(param, new TypeToken<Map<String, String>>(){}.getType());
                            String shareTitle = params.get("title");
                            String shareSubtitle = params.get("shareSubtitle");
                            String shareImgUrl = params.get("imageUrl");
                            String shareLink = params.get("shareUrlLink");
                            ReportDialogHelper.shareWebLink(getActivity2(), shareTitle, shareSubtitle, shareImgUrl, shareLink);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onSharePoster(String param) {
                    showProgressOnUi();
                    // The param is a base64 image. It is decoded and saved in the cache directory
                    // under a name taken from the current time in milliseconds, so successive
                    // posters get distinct files. An empty returned path means nothing to share.
                    String shareImgPath = FileUtils.saveBitmap(BitmapUtils2.base64ToBitmap(param), AppContext.AppFlags.cacheDir + System.currentTimeMillis() + ".png");
                    dismissLoading();
                    if (!TextUtils.isEmpty(shareImgPath)) {
                        ShareInfo data = new ShareInfo(shareImgPath);
                        ReportDialogHelper.showShareDialog(getActivity2(), data);
                    }
                }

                @Override
                public void onEventWorksShare(String param) {
                    // Defaults used when the page omits or mangles fields: empty strings and the
                    // Agc content type.
                    String shareTitle = "";
                    String shareSubtitle = "";
                    String snapshotUrl = "";
                    String contentId = "";
                    eContentType contentType = eContentType.Agc;
                    String shareParams = "";
                    String contestId = "";
                    // Nothing is shared for an empty param. Malformed JSON still opens the dialog,
                    // built from the defaults.
                    if (!TextUtils.isEmpty(param)) {
                        try {
                            Gson gson = new Gson();
                            Map<String, String> params = gson.fromJson(param, new TypeToken<Map<String, String>>(){}.getType());
                            contentId = params.get("contentId");
                            String contentTypeName = params.get("contentType");
                            contestId = params.get("contestId");
                            shareTitle = params.get("shareTitle");
                            shareSubtitle = params.get("shareSubtitle");
                            snapshotUrl = params.get("snapshotUrl");
                            shareParams = params.get("shareParams");
                            // valueOf throws on an unknown or null name, so this step runs last.
                            // For example, {"shareTitle":"T","contentType":"X"} still shares title
                            // T, typed as Agc.
                            contentType = eContentType.valueOf(contentTypeName);
                        } catch (Exception e) {
                            // 解析失败时保留已取到的值，其余用默认值
                        }
                        ShareInfo shareData = new ShareInfo(contentId, contentType, eShareUrlType.competition_media_share,
                                shareTitle, shareSubtitle, snapshotUrl, false, contestId, shareParams);
                        ReportDialogHelper.showShareDialog(getActivity2(), shareData);
                    }
                }

                @Override
                public void onFileShare(String param) {
                    // When LoginChecker.canClick(1500) returns false, the export request is
                    // dropped.
                    if(!LoginChecker.canClick(1500)) {
                        return;
                    }
                    if (!TextUtils.isEmpty(param)) {
                        try {
                            Gson gson = new Gson();
                            Map<String, String> params = gson.fromJson(param, new TypeToken<Map<String, String>>(){}.getType());
                            // Keys url and fileName are passed on unchecked; DownloadCallback
                            // validates the name after download. Parse errors are logged through
                            // LSLogUtils and printed.
                            String url = params.get("url");
                            String name = params.get("fileName");
                            downloadRosterFile(url, name);
                        } catch (Exception e) {
                            LSLogUtils.eAli("导出报名失败：" + e.toString());
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onRedirect() {
                    // Only records that the page sent a redirect; both back handlers act on the
                    // flag.
                    redirectSent = true;
                }
            }), xgWebFlag);
        }
    }

    private void showExitDialog(){
        // Shown by the web error handler. Its positive button closes the activity.
        final ConfirmDialog2 confirmDialog = new ConfirmDialog2(activity);
        confirmDialog.setMessage(ResourceUtils2.getString(R.string.description_bqnfwdymccl));
        addObject(confirmDialog);
        confirmDialog.setPositiveButton(ResourceUtils2.getString(R.string.dl_ok), new ConfirmDialog2.OnViewClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        confirmDialog.show();
    }
}
