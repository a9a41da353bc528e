/*
 * Hosts a web page in a WebView helper and connects it to native sharing, file export and back
 * navigation. Each static start method puts a different set of intent extras. onCreate reads them,
 * chooses theme and layout from the portrait flag, calls initViews to set up the toolbar for
 * whichever URL extra is present, and then loads that URL. Exam pages get an annualReport bridge
 * that can close the activity. Every other page gets the xgWebAndroid bridge, whose callbacks
 * parse the page's JSON and open share dialogs or start a download. The redirectPending flag, set
 * by the page, is read by both the system back key and the on-screen back button.
 */
package com.quanevan.tyty.inst.activity;

import a5.FileUtils;
import utils.JsonHelper;
import a5.ToastUtils;

import a8.DownloadHelper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.quanevan.tyty.common.model.user.MyInstitution;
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

import dialog.MessageDialog;

import n1.ClickTracker;

import dialog.ConfirmDialog2;
import r7.TipDialog;

import w9.ReportDialogHelper;
import share.ShareInfo;
import xp.ResourceUtils2;

import y9.LoginChecker;
import y9.StringUtils;

public class HomePageActivity extends BaseActivity {

    /**
     * Opens this page for a plain URL with a title, share and edit switches and the portrait flag.
     * In onCreate, is_port_view decides both the theme and the layout.
     */
    public static void start(BaseActivity activity, String url, String title, boolean canShare, boolean canEdit, boolean is_port_view) {
        Intent intent = new Intent(activity, HomePageActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("key_title", title);
        intent.putExtra("canShare", canShare);
        intent.putExtra("canEdit", canEdit);
        intent.putExtra("is_port_view", is_port_view);
        activity.startActivity(intent);
    }

    /**
     * Both switches default to false when the extra is missing, as it is with startWithUrl and
     * startWithUserId.
     */
    private boolean shareEnabled, editEnabled;
    /**
     * Each start method sets one kind of URL. onCreate and initViews branch on whichever of these
     * fields is non-null or non-empty.
     */
    private String titleText, pageUrl, examUrl, userId, registerUrl, eventCenterUrl;
    private boolean isPortView = false;

    /**
     * Registration pages never get edit or share buttons or a title extra. onCreate loads them
     * ahead of every other URL kind.
     */
    public static void startRegister(BaseActivity activity, String url) {
        Intent intent = new Intent(activity, HomePageActivity.class);
        intent.putExtra("REGISTER_URL_KEY", url);
        intent.putExtra("canEdit", false);
        intent.putExtra("canShare", false);
        activity.startActivity(intent);
    }

    public static void startWithUrl(BaseActivity activity, String url) {
        Intent intent = new Intent(activity, HomePageActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * The exam URL is stored raw under "a_url" and is combined with userId in onCreate. The same
     * userId is what fetchShareRecord sends to the server.
     */
    public static void startWithUserId(BaseActivity activity, String url, String userId) {
        Intent intent = new Intent(activity, HomePageActivity.class);
        intent.putExtra("a_url", url);
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }

    /**
     * When isLand is true, the intent targets HomePageLandActivity instead, so that class receives
     * the same extras.
     */
    public static void startEventCenter(BaseActivity activity, String url, boolean isLand) {
        Intent intent = new Intent(activity, isLand ? HomePageLandActivity.class : HomePageActivity.class);
        intent.putExtra("event_center_url", url);
        intent.putExtra("canEdit", false);
        intent.putExtra("canShare", false);
        activity.startActivity(intent);
    }

    public static void startEventCenterWithTitle(BaseActivity activity, String url, boolean isLand, String title) {
        Intent intent = new Intent(activity, isLand ? HomePageLandActivity.class : HomePageActivity.class);
        intent.putExtra("event_center_url", url);
        intent.putExtra("canEdit", false);
        intent.putExtra("canShare", false);
        intent.putExtra("key_title", title);
        activity.startActivity(intent);
    }

    /**
     * isPortView is assigned from the intent before super.onCreate, so the value is already in
     * place if the base class reads isPortrait during its own creation.
     */
    @Override
    protected boolean isPortrait() {
        return isPortView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        isPortView = getIntent().getBooleanExtra("is_port_view", false);
        // On Android, setTheme only takes effect when it is called before super.onCreate and
        // setContentView, which is why it comes first here.
        if (isPortView) {
            setTheme(R.style.AppBaseTheme);
        }
        super.onCreate(savedInstanceState);
        shareEnabled = getIntent().getBooleanExtra("canShare", false);
        editEnabled = getIntent().getBooleanExtra("canEdit", false);
        // getExtras is non-null for intents built by the start methods above, since each puts at
        // least one extra. Keys that were not put come back as null.
        titleText = getIntent().getExtras().getString("key_title");
        pageUrl = getIntent().getExtras().getString("url");
        registerUrl = getIntent().getExtras().getString("REGISTER_URL_KEY");
        examUrl = getIntent().getExtras().getString("a_url");
        eventCenterUrl = getIntent().getExtras().getString("event_center_url");
        userId = getIntent().getExtras().getString("userId");

        if (!isPortView) {
            // Android requires requestWindowFeature to be called before setContentView, so this
            // order must be kept in the landscape setup.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().clearFlags(0x00000200);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setContentView(R.layout.home_page_layout);
        } else {
            setContentView(R.layout.home_page_layout_port);
        }
        // initViews runs before anything is loaded. It creates webViewHelper, which every branch
        // below uses. It also chooses the bridge from examUrl while examUrl still holds the raw
        // intent value, before the rewrite below.
        initViews();

        // Priority is registration URL, then plain URL, then exam URL, then event-center URL. If
        // none is set, nothing is loaded. Only the first two pass through normalizeUrl.
        if (registerUrl != null) {
            ClickTracker.loadUrl(webViewHelper, normalizeUrl(registerUrl));
            setWebViewFailed();
        } else if (pageUrl != null) {
            ClickTracker.loadUrl(webViewHelper, normalizeUrl(pageUrl));
            setWebViewFailed();
        } else if (examUrl != null) {
            // The exam branch installs no setWebViewFailed listener, so a load error does not open
            // the finish dialog. Instead, music() is run in the page once it has loaded.
            examUrl = ExamUrlUtils.buildUserUrlNoRole(examUrl, userId);
            webViewHelper.setOnPageLoaded(() -> playMusic());
            ClickTracker.loadUrl(webViewHelper, examUrl);
        } else if (!TextUtils.isEmpty(eventCenterUrl)) {
            ClickTracker.loadUrl(webViewHelper, eventCenterUrl);
            setWebViewFailed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Posts event code 173 with a null payload on the shared event bus every time this page is
        // destroyed.
        AppContext.flags.eventBus.post(173, null);

        webViewHelper.destroy();
    }


    /**
     * These views are looked up in initViews. refreshButton is only looked up in the plain-URL
     * branch and shareButton only in the exam branch, so in other branches they stay null.
     */
    private ColorFiltImageView refreshButton, backButton;
    private ColorFiltButton shareButton, editButton;
    private TextView annualTextView;
    private View containerView;
    private SheetMenuControllerView shareMenu;
    private WebViewHelper webViewHelper;

    private void initViews() {
        // Both layouts must contain these ids, because the lookups run before the branches that
        // depend on orientation.
        annualTextView = (TextView) findViewTyped(R.id.annual_tv);
        containerView = findViewTyped(R.id.container);
        editButton = (ColorFiltButton) findViewById(R.id.edit_home_navigation);
        shareMenu = (SheetMenuControllerView) findViewTyped(R.id.homepage_share);
        backButton = (ColorFiltImageView) findViewById(R.id.back_btn);
        // Only the landscape layout gets its top bar and share menu styled here. The portrait
        // layout keeps the look defined in its own layout file.
        if (!isPortView) {
            AutoRelativeLayout topBar = (AutoRelativeLayout) findViewTyped(R.id.homepage_top_bar);
            if (AppContext.isHideTopBar()) {
                topBar.setVisibility(View.GONE);
            }
            if (AppContext.isLoginStyle()) {
                backButton.setImageResource(R.drawable.ls_icon_login_back);
                shareMenu.setTextColor(R.color.ls_top_right_button_text_color);
                shareMenu.setBackground(ResourceUtils2.getDrawable(R.drawable.bg_color));
            } else {
                backButton.setImageResource(R.drawable.ls_new_style_back_btn);
            }
            shareMenu.setspinnerIcon(R.drawable.drop_down_arrow_icon);
            shareMenu.setArrowUp(true);
            shareMenu.setTextColor(R.color.ls_top_right_button_text_color);
            shareMenu.setBackground(ResourceUtils2.getDrawable(R.drawable.bg_color));
            shareMenu.setText(ResourceUtils2.getString(R.string.button_f_xiang));
        }

        // Created before the bridge and back button are wired, since setupWebBridge and
        // setupBackButton both use it.
        webViewHelper = new WebViewHelper(activity, R.id.homepage_webview_layout, R.id.homepage_webview);
        setupWebBridge();
        setupBackButton();

        // Plain-URL branch. The edit button shows only for an institution or trial session,
        // outside trial mode, and only when canEdit was passed. Its click listener is attached
        // later, only after loadServerInfo succeeds.
        if (pageUrl != null) {
            if (!TextUtils.isEmpty(titleText)) {
                annualTextView.setText(titleText);
                annualTextView.setVisibility(View.VISIBLE);
            }
            refreshButton = (ColorFiltImageView) findViewById(R.id.refresh_btn);
            editButton.setVisibility(((AppContext.session.isInstUser() || AppContext.session.isTrial()) && !AppContext.isTrialMode() && editEnabled) ? View.VISIBLE : View.GONE);
            shareMenu.setVisibility(shareEnabled ? View.VISIBLE : View.GONE);
            setupShareMenu(shareMenu);
            if (AppContext.isHideTopBar()) {
                shareMenu.setVisibility(View.GONE);
            }
            setupRefreshButton();
            // setupEditButton runs only if ResponseChecker2.isOkWithMessage accepts the response.
            // Until then, and after a failed load, no click handler is set from here.
            AppContext.session.loadServerInfo(new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse baseResponse, Exception e) {
                    if (ResponseChecker2.isOkWithMessage(HomePageActivity.this, baseResponse, e, ResourceUtils2.getString(R.string.description_hqjgxx))) {
                        setupEditButton();
                    }
                }
            });
            if (!StringUtils.isEmpty(pageUrl)) {
                // A long press saves an image. Returning false leaves the event unconsumed, so the
                // web view's own long-click handling still runs.
                webViewHelper.getWebView().setOnLongClickListener(v -> {
                    //保存图片
                    ImageSaveUtils.saveImage(HomePageActivity.this, ResourceUtils2.getString(R.string.message_tst_save_success), ResourceUtils2.getString(R.string.message_tst_save_failed));
                    return false;
                });
            }

        } else if (!TextUtils.isEmpty(eventCenterUrl)) {
            // The event-center title is always visible. Without a title extra, it falls back to
            // one of two strings depending on orientation.
            annualTextView = (TextView) findViewTyped(R.id.annual_tv);
            annualTextView.setVisibility(View.VISIBLE);
            editButton.setVisibility(editEnabled ? View.VISIBLE : View.GONE);
            shareMenu.setVisibility(shareEnabled ? View.VISIBLE : View.GONE);

            if (!TextUtils.isEmpty(titleText)) {
                annualTextView.setText(titleText);
            } else {
                if (!isPortView) {
                    annualTextView.setText(ResourceUtils2.getString(R.string.description_events_activity));
                } else {
                    annualTextView.setText(ResourceUtils2.getString(R.string.button_move_center));
                }
            }
        } else if (registerUrl != null) {
            // startRegister passes false for both switches, so both buttons end up hidden.
            editButton.setVisibility(editEnabled ? View.VISIBLE : View.GONE);
            shareMenu.setVisibility(shareEnabled ? View.VISIBLE : View.GONE);

        } else {
            // Exam or userId branch. The container and title are hidden, although the title text
            // is still filled from the extra or the profile name. The share button shows unless
            // AppContext.isShareHidden is true.
            containerView.setVisibility(View.GONE);
            annualTextView = (TextView) findViewTyped(R.id.annual_tv);
            if (!TextUtils.isEmpty(titleText)) {
                annualTextView.setText(titleText);
            } else {
                annualTextView.setText(AppContext.session.profile.getShowName());
            }
            annualTextView.setVisibility(View.GONE);

            setupShareButton(!AppContext.isShareHidden());
        }
    }

    private void setupWebBridge() {
        // Exactly one bridge is added. Exam pages get annualReport and all other pages get
        // xgWebAndroid, so the share and file callbacks below never reach exam pages.
        if (hasExamUrl()) {
            webViewHelper.addBridge(new ButtonContainer(new ButtonContainer.Callback() {
                @Override
                public void onFinish() {
                    finish();
                }
            }), "annualReport");
        } else {
            // WebView calls @JavascriptInterface methods on its own background thread, not the UI
            // thread, so each callback below runs there.
            webViewHelper.addBridge(new ShareJsBridge(new ShareJsBridge.ShareCallback() {
                @Override
                public void onShareLink(String json) {
                    if (!TextUtils.isEmpty(json)) {
                        // The JSON must map onto JsonModelBean's shareTitle, shareContent,
                        // shareImgUrl and shareLink, which are passed straight to the share
                        // dialog.
                        JsonModelBean jsonModelBean = JsonHelper.fromJson(json, JsonModelBean.class);
                        ReportDialogHelper.shareWebLink(getActivity2(), jsonModelBean.shareTitle, jsonModelBean.shareContent,
                                jsonModelBean.shareImgUrl, jsonModelBean.shareLink);
                    }
                }

                @Override
                public void onShareOutsite(String json) {
                    if (!TextUtils.isEmpty(json)) {
                        Gson gson = new Gson();
                        try {
                            // Expected keys are title, shareSubtitle, imageUrl and shareUrlLink. A
                            // missing key becomes null. Malformed JSON is caught and printed, and
                            // nothing is shared.
                            Map<String, String> map = gson.fromJson(json, new TypeToken<Map<String, String>>() {
                            }.getType());
                            String title = map.get("title");
                            String content = map.get("shareSubtitle");
                            String imgUrl = map.get("imageUrl");
                            String shareLink = map.get("shareUrlLink");
                            ReportDialogHelper.shareWebLink(getActivity2(), title, content, imgUrl, shareLink);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onSharePoster(String json) {
                    // Here json is a base64 image rather than JSON. It is decoded and written to
                    // downloadDir plus the current millisecond count plus ".png", for example
                    // "<downloadDir><millis>.png".
                    showProgressOnUi();
                    String savePath = AppContext.flags.downloadDir + System.currentTimeMillis() + ".png";
                    Bitmap bitmap = BitmapUtils2.base64ToBitmap(json);
                    String savePathString = FileUtils.saveBitmap(bitmap, savePath);
                    dismissLoading();

                    // The share dialog opens only when saveBitmap returned a non-empty path. A
                    // failed save just dismisses the progress indicator.
                    if (!TextUtils.isEmpty(savePathString)) {
                        ShareInfo info = new ShareInfo(savePathString);
                        ReportDialogHelper.showShareDialog(getActivity2(), info);
                    }
                }

                @Override
                public void onShareEventWorks(String json) {
                    if (!TextUtils.isEmpty(json)) {
                        // Each field keeps its default when parsing does not set it. valueOf runs
                        // last, so an unknown contentType (IllegalArgumentException) or a missing
                        // one (NullPointerException) keeps the strings already read and falls back
                        // to Agc. The dialog is still shown even when parsing failed entirely.
                        String contentId = "";
                        String contestId = "";
                        eContentType contentType = eContentType.Agc;
                        String shareTitle = "";
                        String shareContent = "";
                        String shareImgUrl = "";
                        String shareParams = "";

                        try {
                            Gson gson = new Gson();
                            Map<String, String> map = gson.fromJson(json, new TypeToken<Map<String, String>>() {
                            }.getType());
                            contentId = map.get("contentId");
                            String contentTypeStr = map.get("contentType");
                            contestId = map.get("contestId");
                            shareTitle = map.get("shareTitle");
                            shareContent = map.get("shareSubtitle");
                            shareImgUrl = map.get("snapshotUrl");
                            shareParams = map.get("shareParams");

                            contentType = eContentType.valueOf(contentTypeStr);
                        } catch (Exception e) {

                        }
                        ShareInfo shareInfo = new ShareInfo(contentId, contentType, eShareUrlType.competition_media_share, shareTitle, shareContent, shareImgUrl, false, contestId, shareParams);
                        ReportDialogHelper.showShareDialog(getActivity2(), shareInfo);
                    }
                }

                @Override
                public void onShareFile(String json) {
                    // Returns at once, without downloading, when LoginChecker.canClick(1500) is
                    // false.
                    if (!LoginChecker.canClick(1500)) {
                        return;
                    }
                    if (!TextUtils.isEmpty(json)) {
                        try {
                            Gson gson = new Gson();
                            Map<String, String> map = gson.fromJson(json, new TypeToken<Map<String, String>>() {
                            }.getType());

                            // The page supplies both values. fileName becomes the target name
                            // inside downloadDir, and RegistrationFileDownloadCallback checks it
                            // there.
                            String url = map.get("url");
                            String fileName = map.get("fileName");

                            downloadFileAs(url, fileName);
                        } catch (Exception e) {
                            // Any exception from parsing or from starting the download is logged
                            // and printed, and then swallowed.
                            LSLogUtils.eAli("导出报名失败：" + e.toString());
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onRedirect() {
                    // Only sets the flag. The next back press, from either the key or the button,
                    // acts on it.
                    redirectPending = true;
                }
            }), "xgWebAndroid");
        }
    }

    /**
     * The download result goes to RegistrationFileDownloadCallback. That class copies the file
     * under fileName off the UI thread and then opens the share step.
     */
    private void downloadFileAs(String url, String fileName) {
        DownloadHelper.forActivity(activity).download(url, new RegistrationFileDownloadCallback(HomePageActivity.this, fileName));
    }

    /**
     * Shown when a non-exam page fails to load. Only the positive button is wired, and it closes
     * the activity.
     */
    private void showFinishDialog() {
        ConfirmDialog2 dialog = new ConfirmDialog2(activity);
        dialog.setMessage(ResourceUtils2.getString(R.string.description_bqnfwdymccl));
        addObject(dialog);
        dialog.setPositiveButton(ResourceUtils2.getString(R.string.dl_ok), new ConfirmDialog2.OnViewClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialog.show();
    }

    static class ShareJsBridge {
        interface ShareCallback {
            void onShareLink(String json);

            void onShareOutsite(String json);

            void onSharePoster(String json);

            void onRedirect();

            void onShareEventWorks(String json);

            void onShareFile(String json);
        }


        private final ShareCallback callback;

        ShareJsBridge(ShareCallback callback) {
            this.callback = callback;
        }

        @JavascriptInterface
        public void shareLinkForAndroid(String json) {
            callback.onShareLink(json);
        }

        @JavascriptInterface
        public void shareOutsiteDirectForAndroid(String json) {
            callback.onShareOutsite(json);
        }

        @JavascriptInterface
        public void sharePosterForAndroid(String json) {
            callback.onSharePoster(json);
        }

        @JavascriptInterface
        public void shareEventWorksForAndroid(String json) {
            callback.onShareEventWorks(json);
        }

        @JavascriptInterface
        public void shareFileForAndroid(String json) {
            callback.onShareFile(json);
        }

        @JavascriptInterface
        public void sendRedirectUrlForAndroid() {
            callback.onRedirect();
        }
    }

    /**
     * These literals match the bridge names passed to addBridge in setupWebBridge.
     */
    private final String jsBridgeName = "xgWebAndroid";
    private final String annualReportType = "annualReport";
    /**
     * Set by the page through sendRedirectUrlForAndroid. It is cleared by the first back press
     * that acts on it.
     */
    private boolean redirectPending;

    @Override
    public void onBackPressed() {
        // If there is history and a redirect is pending, the flag is cleared, the page's
        // window.jsbridge.sendRedirectUrl() is called with its result ignored, and the history is
        // wiped. If there is history and no redirect, the view goes back one page. With no
        // history, the default back behavior runs.
        if (webViewHelper.canGoBack()) {
            if (redirectPending) {
                redirectPending = false;
                webViewHelper.getWebView().evaluateJavascript("javascript:window.jsbridge.sendRedirectUrl()", null);
                webViewHelper.getWebView().clearHistory();
            } else {
                webViewHelper.goBack();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Passes every result to webViewHelper once it exists, after the base class has handled
        // it.
        if (webViewHelper != null) {
            webViewHelper.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Mirrors onBackPressed, except that with no history it calls finish() directly. Keep the two
     * in step when changing the redirect handling.
     */
    private void setupBackButton() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (webViewHelper.canGoBack()) {
                    if (redirectPending) {
                        redirectPending = false;
                        webViewHelper.getWebView().evaluateJavascript("javascript:window.jsbridge.sendRedirectUrl()", null);
                        webViewHelper.getWebView().clearHistory();
                    } else {
                        webViewHelper.goBack();
                    }
                } else {
                    finish();
                }
            }
        });
    }

    private void setupEditButton() {
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);

                // Blocks repeated taps. It is re-enabled when the dialog closes (confirmed,
                // cancelled or dismissed) or right after the toast.
                editButton.setClickable(false);
                // The popup text comes from the institution. Landscape shows a TipDialog and
                // portrait a MessageDialog with a title and at most three lines of message.
                if (!TextUtils.isEmpty(AppContext.session.institution.webPopupMessage)) {
                    if (!isPortView) {
                        TipDialog dialog = new TipDialog(getActivity2());
                        dialog.setMessage(AppContext.session.institution.webPopupMessage).setCancelText(ResourceUtils2.getString(R.string.title_ctxjglykj));
                        dialog.setConfirmButton(ResourceUtils2.getString(R.string.button_wzdl), new TipDialog.OnTipClickListener() {
                            @Override
                            public void onClick(View v) {
                                restoreClickable();
                            }
                        });
                        dialog.setOnDismissListener(d -> restoreClickable());
                        dialog.show();
                    } else {
                        MessageDialog dialog = new MessageDialog(getActivity2());
                        dialog.setTitle(ResourceUtils2.getString(R.string.title_rhbjsjgw)).setMessage(AppContext.session.institution.webPopupMessage).setMaxLines(3).setExtraText(ResourceUtils2.getString(R.string.title_ctxjglykj));
                        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_wzdl), v1 -> restoreClickable());
                        dialog.setOnDismissListener(d -> restoreClickable());
                        dialog.show();
                    }
                } else {
                    // With no popup message, tapping only shows a toast saying there is nothing to
                    // edit.
                    ToastUtils.makeText(getApplicationContext(), ResourceUtils2.getString(R.string.message_tst_no_edit_remind), Toast.LENGTH_SHORT).show();
                    restoreClickable();
                }
            }

            private void restoreClickable() {
                editButton.setClickable(true);
            }
        });
    }

    /**
     * refreshButton is only looked up in the plain-URL branch of initViews, which is also the only
     * caller of this method.
     */
    private void setupRefreshButton() {
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);

                webViewHelper.reload();
            }
        });
    }

    private void setupShareButton(boolean enable) {
        shareButton = (ColorFiltButton) findViewTyped(R.id.share_btn);
        // The click listener is attached even when the button is hidden.
        shareButton.setVisibility(enable ? View.VISIBLE : View.GONE);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);

                // The first tap fetches the record, and fetchShareRecord shows the dialog itself.
                // Later taps reuse the cached record without a network call.
                if (shareStudyClockRecord == null) {
                    fetchShareRecord();
                } else {
                    ShareInfo shareInfo = new ShareInfo(shareStudyClockRecord.id, null, eShareUrlType.annual_report_share,
                            shareStudyClockRecord.title,
                            shareStudyClockRecord.description,
                            shareStudyClockRecord.snapshotUrl, false);
                    ReportDialogHelper.showShareDialog(getActivity2(), shareInfo);
                }
            }
        });
    }

    private String shareStudyClockUrl;
    private String foreignShareStudyClockUrl;
    private SShareStudyClockRecord shareStudyClockRecord;

    /**
     * Progress is shown before the request and dismissed on every response. On success with
     * dataInfo, it caches the record, builds both URLs and opens the dialog. Without dataInfo it
     * shows nothing and the cache stays null, so the next tap fetches again.
     */
    private void fetchShareRecord() {
        showProgressOnUi();
        ServiceApi.shareApi.getShareStudyClockRecord(userId, "0", new ResponseCallback<ShareStudyClockRecordResponse>() {
            @Override
            public void onResponse(ShareStudyClockRecordResponse resp, Exception e) {
                dismissLoading();

                if (ResponseChecker2.isOk(getActivity2(), resp, e)) {
                    if (resp.dataInfo != null) {
                        shareStudyClockRecord = resp.dataInfo;

                        shareStudyClockUrl = appendAccessToken(GlobalConfig.urls.ShareStudyClockRecordUrl, resp.url);
                        foreignShareStudyClockUrl = appendAccessToken(GlobalConfig.urls.ShareStudyClockRecordForiegnUrl, resp.url);
                        ShareInfo shareInfo = new ShareInfo(shareStudyClockRecord.id, null, eShareUrlType.annual_report_share, shareStudyClockRecord.title, shareStudyClockRecord.description, shareStudyClockRecord.snapshotUrl, false);
                        ReportDialogHelper.showShareDialog(getActivity2(), shareInfo);
                    }
                }

            }
        });
    }

    /**
     * Plain concatenation with no separator added. For example, url "A" with queryParams "?k=v"
     * gives "A?k=v&at=" followed by the access token, so queryParams must carry its own leading
     * separator.
     */
    private String appendAccessToken(String url, String queryParams) {
        return url + queryParams + "&at=" + AppContext.getAccessToken();
    }


    /**
     * Landscape builds a sheet menu with two entries: home page share and registration share. In
     * portrait, tapping the spinner shares the home page directly.
     */
    private void setupShareMenu(SheetMenuControllerView spinner) {
        if (!isPortView) {
            new SheetMenuBuilder().bind(this, spinner).setTitle(ResourceUtils2.getString(R.string.title_f_xiang)).setHeight(180)
                    .addItem(ResourceUtils2.getString(R.string.button_fxzy), new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.onClick(v);

                            MyInstitution org = AppContext.session.institution;
                            ShareInfo info = new ShareInfo(AppContext.session.institution.id, null, eShareUrlType.home_page_share, org.title,
                                    org.desc, org.logoUrl, false);
                            ReportDialogHelper.showShareDialog(getActivity2(), info);
                        }
                    }).addItem(ResourceUtils2.getString(R.string.button_fxbmy), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);

                    MyInstitution org = AppContext.session.institution;
                    // The registration share title joins a localized contact string and the
                    // institution title with a bullet, as "<contact>•<title>".
                    ShareInfo info = new ShareInfo(AppContext.session.institution.id, null, eShareUrlType.registration_share, String.format("%s\u2022%s", ResourceUtils2.getString(R.string.description_lxwm), AppContext.session.institution.title),
                            org.desc, org.logoUrl, false);
                    ReportDialogHelper.showShareDialog(getActivity2(), info);
                }
            }).setMargin(LSSheetMenu.MARGIN_SMALL).show();
        } else {
            spinner.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);

                    MyInstitution org = AppContext.session.institution;
                    ShareInfo info = new ShareInfo(AppContext.session.institution.id, null, eShareUrlType.home_page_share, org.title,
                            org.desc, org.logoUrl, false);
                    ReportDialogHelper.showShareDialog(getActivity2(), info);

                }
            });
        }
    }

    private boolean hasExamUrl() {
        return !TextUtils.isEmpty(examUrl);
    }

    /**
     * Runs the page's music() function through a javascript: URL. It is called once the exam page
     * has loaded.
     */
    private void playMusic() {
        ClickTracker.loadUrl(webViewHelper.getWebView(), "javascript:music()");
    }

    /**
     * Installs a listener on the helper so that any load error reported by it opens the finish
     * dialog.
     */
    private void setWebViewFailed() {
        webViewHelper.setListener(new WebViewHelper.WebViewListener() {
            @Override
            public void onReceivedError(int errorCode, String description) {
                showFinishDialog();
            }
        });
    }

    private static String normalizeUrl(String rawUrl) {
        String url = rawUrl.trim();
        if (url.startsWith("www.")) {
            url = "http://" + url;
        } else if (url.startsWith("ftp.")) {
            url = "ftp://" + url;
        }

        boolean containsPeriod = url.contains(".");
        boolean isEmptyWithoutPeriod = false;
        String rawUrlWithoutPeriod = url.replace(".", "");
        if (TextUtils.isDigitsOnly(rawUrlWithoutPeriod) && rawUrlWithoutPeriod.length() >= 4 && url.contains(".")) {
            isEmptyWithoutPeriod = true;
        }
        boolean aboutSitePattern = url.contains("about:");
        boolean isUrl = url.startsWith("ftp://") || url.startsWith("http://") || url.startsWith("file://") || url.startsWith("https://") || isEmptyWithoutPeriod;
        // Text with spaces or without a period (and not an about: page) is treated as a search query
        boolean searchState = !(!url.contains(" ") && containsPeriod || aboutSitePattern);

        if (isEmptyWithoutPeriod && !(url.startsWith("http://") || url.startsWith("https://"))) {
            url = "http://" + url;
        }

        // For example, "hello world" has a space, so it is URL-encoded as "hello+world" and placed
        // in the search URL's wd parameter with ie=UTF-8.
        if (searchState) {
            // If it's not a URL, then search using Baidu
            try {
                url = URLEncoder.encode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            url = "http://www.baidu.com/s?wd=" + url + "&ie=UTF-8";
        } else if (!isUrl) {
            // It seems like the url doesn't have any Http/Https protocol at the
            // start. Let's add it before
            // processing it.
            url = "http://" + url;
        }
        return url;
    }
}
