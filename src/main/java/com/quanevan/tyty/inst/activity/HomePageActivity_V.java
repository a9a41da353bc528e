/*
 * Hosts a portrait web page in a WebView wrapper and picks the page from intent extras. onCreate
 * reads the extras, then initViews builds the toolbar for whichever URL kind is present, and then
 * one page is loaded: registerUrl first, then url, then aUrl, then eventCenterUrl. A JavaScript
 * bridge exposed as "xgWebAndroid" lets the page open share dialogs or mark a redirect. The
 * redirectFrom flag links the bridge to both back handlers, which then clear the WebView history
 * instead of going back. The annual-report share record is fetched on the first click and cached
 * for later clicks.
 */
package com.quanevan.tyty.inst.activity;

import utils.FileUtils;
import utils.JsonHelper;
import utils.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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
import com.quanevan.service.social.model.JsonModelBean;
import com.quanevan.service.social.model.SShareStudyClockRecord;
import com.quanevan.service.social.model.ShareStudyClockRecordResponse;
import com.quanevan.service.social.model.eShareUrlType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.model.user.MyInstitution;
import com.quanevan.tyty.common.tools.BitmapUtils2;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.ImageSaveUtils;

import da.WebViewHelper;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import dialog.MessageDialog;

import tracking.ClickTracker;

import dialog.ConfirmDialog2;
import share.ReportDialogHelper;
import share.ShareInfo;

import res.ResourceUtils2;

import strings.StringUtils;

/**
 * 竖屏
 */
public class HomePageActivity_V extends BaseActivity {

    /**
     * Set from the boolean intent extras in onCreate, defaulting to false; they only decide
     * whether the edit and share views are shown.
     */
    private boolean canShare;
    private boolean canEdit;
    /**
     * When non-null, initViews takes the full-toolbar branch; the page itself loads from here only
     * if registerUrl is null.
     */
    private String url;
    private String title;
    private String registerUrl;

    //网页通知过重定向时，返回需通知网页并清空历史
    private boolean redirectFrom;

    private TextView annualTextView;
    private ColorFiltButton shareButton;
    private View container;
    private ColorFiltImageView backButton;

    private ColorFiltButton editButton;
    private ColorFiltImageView shareImageView;

    /**
     * After onCreate, holds the raw extra plus the userId, instId and token query parameters
     * appended there.
     */
    private String aUrl;
    private String eventCenterUrl;

    private ColorFiltImageView refreshButton;

    //首页固定webView
    private WebViewHelper webView;
    private final String jsInterfaceName = "xgWebAndroid";
    private String userId;

    /**
     * Must run after webView is created in initViews, because it dereferences webView.
     */
    private void setupJsBridge() {
        webView.addBridge(new JsBridge(new JsBridge.JsCallback() {
            // The page passes a JSON string; when it is empty nothing happens.
            @Override
            public void onShareLink(String json) {
                if (!TextUtils.isEmpty(json)) {
                    JsonModelBean jsonModelBean = JsonHelper.fromJson(json, JsonModelBean.class);
                    // The parsed fields are read on the bridge thread, and only the dialog call is
                    // moved to the UI thread.
                    runOnUiThread(() -> ReportDialogHelper.shareWebLink(getActivity2(), jsonModelBean.shareTitle, jsonModelBean.shareContent,
                            jsonModelBean.shareImgUrl, jsonModelBean.shareLink));
                }
            }

            @Override
            public void onShareOutside(String json) {
                if (!TextUtils.isEmpty(json)) {

                    try {
                        // Parses the payload as a flat string map; a key the page leaves out just
                        // gives a null field in the share.
                        Map<String, String> linkMap = new Gson().fromJson(json, new TypeToken<Map<String, String>>() {
                        }.getType());

                        String shareTitle = linkMap.get("title");
                        String shareContent = linkMap.get("shareSubtitle");
                        String shareImgUrl = linkMap.get("imageUrl");
                        String shareLink = linkMap.get("shareUrlLink");

                        runOnUiThread(() -> ReportDialogHelper.shareWebLink(getActivity2(), shareTitle, shareContent,
                                shareImgUrl, shareLink));
                    } catch (Exception e) {
                        // A parse failure is only printed, so no dialog appears for malformed
                        // JSON.
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onSharePoster(String base64) {
                showProgressOnUi();
                // Decodes and writes the PNG on the calling bridge thread, so the file work stays
                // off the UI thread; the name is the current millisecond time inside the download
                // directory.
                String path = FileUtils.saveBitmap(BitmapUtils2.base64ToBitmap(base64),
                        AppContext.flags.downloadDir + System.currentTimeMillis() + ".png");
                // The bridge calls in on its own thread: the loading and the dialog go to the UI thread.
                runOnUiThread(() -> {
                    dismissLoading();
                    // An empty path means the save did not produce a file, and then only the
                    // loading indicator is removed.
                    if (!TextUtils.isEmpty(path)) {
                        ShareInfo shareInfo = new ShareInfo(path);
                        ReportDialogHelper.showShareDialog(getActivity2(), shareInfo);
                    }
                });
            }

            @Override
            public void onRedirect() {
                // Read by onBackPressed and the back button, which reset it after one use.
                redirectFrom = true;
            }

        }), "xgWebAndroid");
    }


    //年度报告分享
    private SShareStudyClockRecord shareRecord;
    /**
     * Both share URLs are built from the same response.url, with different base URLs, in
     * loadShareRecord.
     */
    private String shareUrl;
    private String shareForeignUrl;

    /**
     * 将用户输入的不规范的URL字符串转换为符合要求的URL
     */
    private static String toLoadableUrl(String input) {
        String output = input.trim();

        /* 如果用户省略了"http://"等前缀，则尝试进行自动修复 */
        if (output.startsWith("www."))
            output = "http://" + output;
        else if (output.startsWith("ftp."))
            output = "ftp://" + output;

        /* 以下算法主要是判断用户是输入的URL还是搜索词 */
        /* 是不是特长模式的IP地址 */
        boolean isLongIP = TextUtils.isDigitsOnly(output.replace(".", "")) && output.replace(".", "").length() >= 4
                && output.contains(".");
        boolean isAbout = output.contains("about:");
        /* 是否带有协议前缀 */
        boolean hasProtocol = output.startsWith("ftp://") || output.startsWith("http://")
                || output.startsWith("file://") || output.startsWith("https://") || isLongIP;
        /* 含空格或不含"."，且不是about:地址，视为搜索词 */
        boolean isWord = !(!output.contains(" ") && output.contains(".") || isAbout);

        /* 需要访问的地址变量 */
        String urlStr;

        /* 纯数字IP地址补全"http://"前缀 */
        if (isLongIP) {
            if (!output.startsWith("http://") || !output.startsWith("https://"))
                output = "http://" + output;
        }
        /* 搜索词构造 */
        if (isWord) {
            try {
                // Example: "hello world" contains a space, so it becomes "hello+world" and ends up
                // in the search URL below; a single word with no "." takes this path too.
                output = URLEncoder.encode(output, "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            String baiduSearch = "http://www.baidu.com/s?wd=";
            urlStr = baiduSearch + output + "&ie=UTF-8";
            /* 非搜索词且没有协议前缀，则加"http://"前缀 */
        } else if (!hasProtocol) {
            // Reached for text that has a "." and no space but no known scheme, for example
            // "example.com".
            urlStr = "http://" + output;
        } else {
            urlStr = output;
        }

        return urlStr;
    }

    /**
     * 获取年度报告分享
     */
    private void loadShareRecord() {
        // The loading indicator is removed in the callback on every response, success or not.
        showProgressOnUi();
        // Uses the userId extra; the second argument is the fixed string "0".
        ServiceApi.shareApi.getShareStudyClockRecord(userId, "0", new ResponseCallback<ShareStudyClockRecordResponse>() {
            @Override
            public void onResponse(ShareStudyClockRecordResponse response, Exception e) {
                dismissLoading();
                if (ResponseChecker2.check(getActivity2(), response, e)) {
                    // When dataInfo is null, shareRecord stays null and no dialog opens, so the
                    // next share click asks the server again.
                    if (response.dataInfo != null) {
                        // Caching the record lets initShareButton skip the request on later
                        // clicks.
                        shareRecord = response.dataInfo;
                        // appendAccessToken joins the base and response.url with no separator and
                        // then adds the token parameter.
                        shareUrl = appendAccessToken(GlobalConfig.urls.ShareStudyClockRecordUrl, response.url);
                        shareForeignUrl = appendAccessToken(GlobalConfig.urls.ShareStudyClockRecordForiegnUrl, response.url);

                        ReportDialogHelper.showShareDialog(getActivity2(),
                                new ShareInfo(shareRecord.id, null, eShareUrlType.annual_report_share, shareRecord.title, shareRecord.description, shareRecord.snapshotUrl, false));
                    }
                }
            }
        });
    }

    /**
     * 编辑首页
     */
    private void onEditClick(View v) {
        ClickTracker.onClick(v);
        // Disabled at once so repeated taps cannot open several dialogs. Every path below turns it
        // back on: the toast path directly, and the dialog through its positive button or its
        // dismissal.
        editButton.setClickable(false);
        // Without a server-supplied popup message, editing is only refused with a toast.
        if (TextUtils.isEmpty(AppContext.account.institution.webPopupMessage)) {
            ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.message_tst_no_edit_remind), Toast.LENGTH_SHORT).show();
            editButton.setClickable(true);
        } else {
            MessageDialog dialog = new MessageDialog(getActivity2());
            dialog.setTitle(ResourceUtils2.getString(R.string.title_rhbjsjgw))
                    .setMessage(AppContext.account.institution.webPopupMessage)
                    .setMessageGravity(Gravity.LEFT)
                    .setExtraText(ResourceUtils2.getString(R.string.title_ctxjglykj));
            dialog
                    .setPositiveButton(ResourceUtils2.getString(R.string.button_wzdl), view -> restoreEditClickable(view));
            dialog.setOnDismissListener(d -> editButton.setClickable(true));

            dialog.show();
        }
    }

    private void showExitDialog() {
        // Shown by setErrorHandler when the page fails to load; confirming closes the activity.
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(activity);
        confirmDialog.setMessage(ResourceUtils2.getString(R.string.description_bqnfwdymccl));
        // Registered with the base activity through addObject before it is shown.
        addObject(confirmDialog);
        confirmDialog.setPositiveButton(ResourceUtils2.getString(R.string.dl_ok), new ConfirmDialog2.OnViewClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirmDialog.show();
    }

    /**
     * Only the branch of initViews with no url, event center or register URL calls this; needShow
     * is false in trial mode.
     */
    private void initShareButton(boolean needShow) {
        shareButton = (ColorFiltButton) findViewTyped(R.id.share_btn);
        shareButton.setVisibility(needShow ? View.VISIBLE : View.GONE);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // The first click fetches the record and the response opens the dialog; later
                // clicks reuse the cached record.
                if (shareRecord == null) {
                    loadShareRecord();
                } else {
                    ReportDialogHelper.showShareDialog(getActivity2(),
                            new ShareInfo(shareRecord.id, null, eShareUrlType.annual_report_share, shareRecord.title, shareRecord.description, shareRecord.snapshotUrl, false));
                }
            }
        });
    }

    private void initViews() {
        annualTextView = (TextView) findViewTyped(R.id.annual_tv);
        container = findViewTyped(R.id.container);
        backButton = (ColorFiltImageView) findViewById(R.id.back_btn);

        // The WebView wrapper is built before the bridge and the back button are bound, since both
        // use it.
        webView = new WebViewHelper(activity, R.id.homepage_webview_layout, R.id.homepage_webview);
        setupJsBridge();
        bindBackButton();

        editButton = (ColorFiltButton) findViewById(R.id.edit_home_navigation);
        shareImageView = (ColorFiltImageView) findViewTyped(R.id.homepage_share);
        // The url branch is checked before registerUrl here, though onCreate loads registerUrl
        // first when both are set.
        if (url != null) {
            if (!TextUtils.isEmpty(title)) {
                annualTextView.setText(title);
                annualTextView.setVisibility(View.VISIBLE);
            }
            // Only this branch looks up the refresh button, and bindRefreshButton is called only
            // here.
            refreshButton = (ColorFiltImageView) findViewById(R.id.refresh_btn);
            // The edit button needs all three: an admin or institution owner account, no trial
            // mode, and the canEdit extra.
            editButton.setVisibility((AppContext.account.isAdmin() || AppContext.account.isInstOwner()) && !AppContext.isTrialMode() && canEdit ? View.VISIBLE : View.GONE);
            shareImageView.setVisibility(!canShare ? View.GONE : View.VISIBLE);
            bindShareClick(shareImageView);

            // A global share-hidden setting overrides the canShare extra.
            if (AppContext.isShareHidden()) {
                shareImageView.setVisibility(View.GONE);
            }


            bindRefreshButton();

            // The edit button gets its click handler only after the server info loads without
            // error; until then it does nothing.
            AppContext.account.loadServerInfo(new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse response, Exception e) {
                    if (ResponseChecker2.checkWithTip(HomePageActivity_V.this, response, e, ResourceUtils2.getString(R.string.description_hqjgxx))) {
                        bindEditClick();
                    }
                }
            });

            // Long-press saving is bound only when url is an image URL. Returning false leaves the
            // press unconsumed, so the WebView still handles it as usual.
            if (StringUtils.isImageUrl(url)) {
                webView.getWebView().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        ImageSaveUtils.saveImage(HomePageActivity_V.this, ResourceUtils2.getString(R.string.message_tst_save_success), ResourceUtils2.getString(R.string.message_tst_save_failed));
                        return false;
                    }
                });
            }
        } else if (!TextUtils.isEmpty(eventCenterUrl)) {
            annualTextView.setVisibility(View.VISIBLE);
            editButton.setVisibility(canEdit ? View.VISIBLE : View.GONE);
            shareImageView.setVisibility(!canShare ? View.GONE : View.VISIBLE);
            annualTextView.setText(ResourceUtils2.getString(R.string.button_move_center));
        } else if (registerUrl != null) {
            editButton.setVisibility(canEdit ? View.VISIBLE : View.GONE);
            shareImageView.setVisibility(!canShare ? View.GONE : View.VISIBLE);
        } else {
            // No web URL was given, so the web container is hidden and only the annual-report
            // share button can act.
            container.setVisibility(View.GONE);
            annualTextView.setText(AppContext.account.profile.nickname);
            annualTextView.setVisibility(View.GONE);

            //体验中心，不显示分享
            initShareButton(!AppContext.isTrialMode());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (webView != null) {
            // Forwards results to the wrapper, which may be waiting on an activity it started.
            webView.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // After a page-reported redirect, a back press does not navigate. It calls the page's
        // window.jsbridge.sendRedirectUrl() and clears the history, and it still consumes the
        // press.
        if (webView.canGoBack()) {
            if (redirectFrom) {
                redirectFrom = false;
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_page_layout_port);
        // getExtras() is read directly below, so this activity expects to be started with extras
        // present.
        canShare = getIntent().getBooleanExtra("canShare", false);
        canEdit = getIntent().getBooleanExtra("canEdit", false);
        title = getIntent().getExtras().getString("key_title");
        url = getIntent().getExtras().getString("url");
        registerUrl = getIntent().getExtras().getString("REGISTER_URL_KEY");
        aUrl = getIntent().getExtras().getString("a_url");
        eventCenterUrl = getIntent().getExtras().getString("event_center_url");
        userId = getIntent().getExtras().getString("userId");

        // initViews must come before any load, because it creates webView.
        initViews();
        if (registerUrl != null) {
            ClickTracker.loadUrl(webView, toLoadableUrl(registerUrl));
            setErrorHandler();
        } else if (url != null) {
            ClickTracker.loadUrl(webView, toLoadableUrl(url));
            setErrorHandler();
        } else if (aUrl != null) {
            aUrl = aUrl + "&userId=" + userId + "&instId=" + AppContext.account.institution.id + "&token=" + GlobalConfig.session.account.token;
            // Calls the page's music() each time a page finishes loading; this branch sets no
            // error handler and skips toLoadableUrl.
            webView.setOnPageLoaded(() -> playMusic());
            ClickTracker.loadUrl(webView, aUrl);
        } else if (!TextUtils.isEmpty(eventCenterUrl)) {
            ClickTracker.loadUrl(webView, eventCenterUrl);
            setErrorHandler();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // webView is always set by initViews in onCreate.
        webView.destroy();
    }

    private void setErrorHandler() {
        // Any load error, whatever its code, offers to leave the page.
        webView.setListener(new WebViewHelper.WebViewListener() {
            @Override
            public void onReceivedError(int code, String msg) {
                showExitDialog();
            }
        });
    }

    @Override
    protected boolean supportsSkin() {
        return false;
    }

    @Override
    protected boolean isPortrait() {
        return true;
    }

    private String appendAccessToken(String baseUrl, String url) {
        // Example: baseUrl "B" and url "?id=5" give "B?id=5&at=" followed by the current access
        // token.
        return baseUrl + url + "&at=" + AppContext.getAccessToken();
    }

    private void bindShareClick(View shareButton) {
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Shares the institution's home page using its id, title, description and logo.
                MyInstitution institution = AppContext.account.institution;
                ReportDialogHelper.showShareDialog(getActivity2(),
                        new ShareInfo(institution.id, null, eShareUrlType.home_page_share, institution.title, institution.desc, institution.logoUrl, false));
            }
        });
    }


    private void bindBackButton() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Same history and redirect handling as onBackPressed, but with no history this
                // finishes the activity directly instead of calling the base back handling.
                if (webView.canGoBack()) {
                    if (redirectFrom) {
                        redirectFrom = false;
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

    private void bindEditClick() {
        // Bound only from the server-info callback in initViews.
        editButton.setOnClickListener((View v) -> onEditClick(v));
    }

    private void restoreEditClickable(View v) {
        // The clicked view is ignored; only the shared edit button is re-enabled.
        editButton.setClickable(true);
    }

    private void bindRefreshButton() {
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Reloads whatever page the WebView holds, including pages reached by in-page
                // navigation.
                webView.reload();
            }
        });
    }

    private void playMusic() {
        // Runs the page's own music() function through a javascript: URL; it is only set up as the
        // page-loaded hook for aUrl pages.
        ClickTracker.loadUrl(webView.getWebView(), "javascript:music()");
    }

    static class JsBridge {
        private final JsCallback callback;

        interface JsCallback {
            void onShareLink(String json);

            void onShareOutside(String json);

            void onSharePoster(String base64Code);

            void onRedirect();
        }

        JsBridge(JsCallback callback) {
            this.callback = callback;
        }

        @JavascriptInterface
        public void shareLinkForAndroid(String json) {
            callback.onShareLink(json);
        }

        @JavascriptInterface
        public void shareOutsiteDirectForAndroid(String json) {
            callback.onShareOutside(json);
        }

        @JavascriptInterface
        public void sharePosterForAndroid(String base64Code) {
            callback.onSharePoster(base64Code);
        }

        @JavascriptInterface
        public void sendRedirectUrlForAndroid() { callback.onRedirect(); }
    }
}
