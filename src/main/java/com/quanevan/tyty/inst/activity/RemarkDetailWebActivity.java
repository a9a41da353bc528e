/*
 * Shows a lecture evaluation page for one student in a WebView and lets the page call back into
 * native code through a JavaScript bridge. The static starters put the student, lecture and share
 * values into intent extras. onCreate inflates the layout, wires the back button, reads those
 * extras, loads a URL built from them and from session values, then registers the bridge. From the
 * page, image taps open an attachment viewer, comment taps open a preview, share shows a share
 * dialog, and close finishes with the same result as the back button.
 */
package com.quanevan.tyty.inst.activity;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.JsonUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.media.model.eFileType;
import com.quanevan.service.social.model.ImageBean;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.ExamUrlUtils;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.homework.custom.CustomAttachHelper;
import com.quanevan.tyty.inst.ui.homework.custom.CustomAttachesActivity;

import webview.JsBridge2;
import da.WebViewHelper;
import tracking.ClickTracker;

import share.ReportDialogHelper;

import resources.ResourceUtils2;

public class RemarkDetailWebActivity extends ViewBaseActivity {
    private WebViewHelper webView;
    private ColorFiltImageView backButton;

    /**
     * Base page address; buildUrl appends the whole query string to it, starting with the "?" from
     * lectureIdParam.
     */
    private String evaluateUrl = GlobalConfig.urls.MobileStationUrl + GlobalConfig.urls.EvaluateHtmlUrl;

    private boolean showClassReport = false;
    private String studentId;
    private String studentName;
    private String lectureId;
    private String courseName;
    private String lectureIndex;
    private String shareMsg;

    /**
     * Shared by the back button and the bridge's onClose, so both ways of leaving report the same
     * result to a caller.
     */
    private void finishWithResult() {
        // Result code the caller checks when this page closes
        setResult(43971, new Intent());
        finish();
    }

    /**
     * An extra the chosen starter did not put stays null, and showClassReport falls back to false;
     * startWithShare, for example, leaves student_name, course_name and lecture_index unset.
     */
    private void readIntentExtras() {
        showClassReport = getIntent().getBooleanExtra("showClassReport", false);
        studentId = getIntent().getStringExtra("student_id");
        studentName = getIntent().getStringExtra("student_name");
        lectureId = getIntent().getStringExtra("lecture_id");
        courseName = getIntent().getStringExtra("course_name");
        lectureIndex = getIntent().getStringExtra("lecture_index");
        shareMsg = getIntent().getStringExtra("share_msg");
    }

    private void initViews() {
        backButton = (ColorFiltImageView) findViewById(R.id.back_iv);

        backButton.setOnClickListener(view -> {
            ClickTracker.onClick(view);
            finishWithResult();
        });
    }

    private void initWebView() {
        // bindJsBridge uses this helper, so it must be created before the bridge is added.
        webView = new WebViewHelper(this, R.id.rlWebViewLayout, R.id.xwvRemarkDetail);
        webView.setListener(new WebViewHelper.WebViewListener() {
            @Override
            public void onReceivedError(int errorCode, String description) {
                // This is the only reaction to a load error: the native back button is shown.
                backButton.setVisibility(View.VISIBLE);
            }
        });

        String url = buildUrl();
        ClickTracker.loadUrl(webView, url);
    }

    /**
     * Puts no share_msg extra, so onShare always builds the share text from the format string.
     */
    public static void start(BaseActivity context, boolean report, String studentId, String studentName, String courseName, String lectureId, String lectureIndex) {
        Intent intent = new Intent(context, RemarkDetailWebActivity.class);
        intent.putExtra("showClassReport", report);
        intent.putExtra("student_id", studentId);
        intent.putExtra("student_name", studentName);
        intent.putExtra("lecture_id", lectureId);
        intent.putExtra("course_name", courseName);
        intent.putExtra("lecture_index", lectureIndex);
        context.startActivity(intent);
    }

    /**
     * Same extras as start, but the result set by finishWithResult is delivered to callback.
     */
    public static void startWithCallback(BaseActivity context, boolean report, String studentId, String studentName, String courseName, String lectureId, String lectureIndex, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(context, RemarkDetailWebActivity.class);
        intent.putExtra("showClassReport", report);
        intent.putExtra("student_id", studentId);
        intent.putExtra("student_name", studentName);
        intent.putExtra("lecture_id", lectureId);
        intent.putExtra("course_name", courseName);
        intent.putExtra("lecture_index", lectureIndex);
        context.startActivityWithCallback(intent, callback);
    }

    /**
     * A non-empty shareMsg is used as the share text word for word.
     */
    public static void startWithShare(BaseActivity context, boolean report, String studentId, String lectureId, String shareMsg) {
        Intent intent = new Intent(context, RemarkDetailWebActivity.class);
        intent.putExtra("showClassReport", report);
        intent.putExtra("student_id", studentId);
        intent.putExtra("lecture_id", lectureId);
        intent.putExtra("share_msg", shareMsg);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark_detail_web);
        initViews();
        readIntentExtras();
        initWebView();
        bindJsBridge();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the WebView and drops the reference; the null check lets a second call do
        // nothing.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Joins the parts in a fixed order, e.g.
     * base?lectureId=L1&studentId=S1&instId=7&showClassReport=false&token=T followed by the common
     * exam parameters. lectureIdParam must come first because it carries the "?". Values are not
     * URL-encoded, and a null extra appears as the text null.
     */
    private String buildUrl() {
        return evaluateUrl + lectureIdParam() + studentIdParam() + instIdParam() + showClassReportParam() + tokenParam() + ExamUrlUtils.commonParams();
    }

    private String instIdParam() {
        return "&instId=" + AppContext.session.institution.id;
    }

    private String lectureIdParam() {
        return "?lectureId=" + lectureId;
    }

    private String showClassReportParam() {
        return "&showClassReport=" + showClassReport;
    }

    private String studentIdParam() {
        return "&studentId=" + studentId;
    }

    /**
     * Static because it reads only the global account session.
     */
    private static String tokenParam() {
        return "&token=" + GlobalConfig.session.account.token;
    }

    private void bindJsBridge() {
        // The page reaches these methods through the name "commentAndroid" given to addBridge
        // below.
        JsBridge2 jsBridge = new JsBridge2(new JsBridge2.Callback() {
            @Override
            public void onImagesClick(String imagesJson) {
                // The JSON gives a URL list and a start index. Each URL becomes a PagePhoto item
                // in list order, and the viewer opens at images.index; its result callback does
                // nothing.
                ImageBean images = JsonUtils.jsonToObj(imagesJson, ImageBean.class);
                CustomAttachesActivity.AttachList attaches = new CustomAttachesActivity.AttachList();
                for (int i = 0; i < images.images.size(); i++) {
                    CustomAttachesActivity.AttachItem item = new CustomAttachesActivity.AttachItem();
                    item.url = images.images.get(i);
                    item.fileType = eFileType.PagePhoto;
                    attaches.addItem(item);
                }

                CustomAttachesActivity.startWithBackOption(getActivity2(), images.index, true, attaches, new ActivityLauncher.ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                    }
                });
            }

            @Override
            public void onShare() {
                String shareContent;
                // Without a share message, the format string is filled with student name, course
                // name and lecture index, in that order.
                if (TextUtils.isEmpty(RemarkDetailWebActivity.this.shareMsg)) {
                    shareContent = String.format(ResourceUtils2.getString(R.string.description_khdp_share_content), studentName, courseName, lectureIndex);
                } else {
                    shareContent = RemarkDetailWebActivity.this.shareMsg;
                }
                // The title combines the institution title and the student name.
                String title = String.format(ResourceUtils2.getString(R.string.title_share_class_report), AppContext.session.institution.title, studentName);
                ReportDialogHelper.showShareDialog(activity, studentId, lectureId, shareContent, title);
            }

            @Override
            public void onClose() {
                finishWithResult();
            }

            @Override
            public void onCommentClick(String attachJson) {
                // The raw attachment JSON from the page goes to the preview helper unparsed.
                CustomAttachHelper.openPreview(getActivity2(), attachJson, true);
            }
        });

        webView.addBridge(jsBridge, "commentAndroid");
    }
}
