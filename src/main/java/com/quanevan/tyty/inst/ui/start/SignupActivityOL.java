/*
 * Hosts a web registration page in a WebView and picks the teacher or student form from the
 * "kTeacherView" extra that launch sets. The page URL comes from a format string filled with a
 * path prefix that depends on the base URL, the app type and the role. Theme, language, subject
 * and core-version query parameters from AppConfig are then appended to it. A JavaScript bridge
 * named "Jsignup" lets the page show a report dialog, close the activity or open the dialer. The
 * static start methods open this class or its portrait subclass for a result and turn the result
 * code into a boolean for the caller's FinishCallback.
 */
package com.quanevan.tyty.inst.ui.start;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.qpinst.ui.start.SignupPortActivityOL;

import da.JsHandler;
import da.WebViewHelper;

import upload.FinishCallback;
import n1.ClickTracker;

import w9.ReportDialogHelper;

public class SignupActivityOL extends BaseActivity {

    private WebViewHelper webHelper;
    /**
     * The field starts as true, but onCreate always overwrites it from the intent, and the extra
     * defaults to false when it is absent.
     */
    private boolean teacherView = true;

    /**
     * Three %s slots are filled in order: the path prefix, the app type and the role word
     * ("Teacher" or "Student").
     */
    public static String signupUrlFormat = "https://register.example/%smsites/index.php/dcp/share/register?appType=%s&type=%s";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from the overridable getLayoutId(), and WebViewHelper then needs the
        // container and webview ids in that layout.
        setContentView(getLayoutId());

        webHelper = new WebViewHelper(getActivity(), R.id.signup_container, R.id.signup_web_webview, false);
        teacherView = getIntent().getBooleanExtra("kTeacherView", false);

        // Maps each known base URL to a prefix placed directly before the fixed "msites" path; any
        // other base URL leaves path at its initial value.
        String path = "";
        if ("https://us.learning.example/".equals(GlobalConfig.urls.BaseUrl)) {
            path = "u";
        } else if ("https://ys.learning.example/".equals(GlobalConfig.urls.BaseUrl)) {
            path = "y";
        } else if ("https://ys2.learning.example/".equals(GlobalConfig.urls.BaseUrl)) {
            path = "ys2";
        }else if ("https://vs2.learning.example/".equals(GlobalConfig.urls.BaseUrl)){
            path = "vs2";
        }
        // Example: with path "u" and teacherView true, the URL path begins "umsites/index.php/..."
        // and ends with type=Teacher, before the extra parameters are added.
        String url = String.format(signupUrlFormat, path, AppConfig.getAppType(), teacherView ? "Teacher" : "Student");
        // Each further parameter is added by plain string concatenation, in the order color,
        // language, subject, coreversion.
        url = url + "&color=" + AppConfig.KidsSetting2.themeColor;
        url = url + "&language=" + AppConfig.KidsSetting2.language;
        url = url + "&subject=" + AppConfig.KidsSetting2.subjectModel;
        url = url + "&coreversion=" + AppConfig.KidsSetting2.coreVersion;

        ClickTracker.loadUrl(webHelper, url);

        // The page reaches these callbacks under the name "Jsignup"; onReport uses only its first
        // argument, and onEvent ignores every event.
        webHelper.addBridge(new JsHandler(new JsHandler.Callback() {
            @Override
            public void onReport(String s, String s1, String s2) {
                ReportDialogHelper.showReport(activity, s);
            }

            @Override
            public void onClose() {
                finish();
            }

            @Override
            public void onEvent(String eventName) {
            }

            @Override
            public void onDial(String phone) {
                dialPhone(phone);
            }
        }), "Jsignup");
    }

    private void dialPhone(String phone) {
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK is set on the dial intent before it is started from this activity.
        dial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(dial);
    }

    public int getLayoutId() {
        return R.layout.activity_signup_web;
    }

    public static void startStudent(ActivityLauncher launcher, boolean isLandscape, FinishCallback callback) {
        launch(launcher, isLandscape, false, callback);
    }

    public static void startTeacher(ActivityLauncher launcher, boolean isLandscape, FinishCallback callback) {
        launch(launcher, isLandscape, true, callback);
    }

    /**
     * Any result code other than RESULT_OK, including a cancelled or closed page, reaches the
     * callback as false; the callback is invoked unconditionally, so it must be non-null.
     */
    private static void launch(ActivityLauncher launcher, boolean isLandscape, boolean teacherView, final FinishCallback callback) {
        Intent intent = new Intent(launcher.getActivity(), isLandscape ? SignupActivityOL.class : SignupPortActivityOL.class);
        intent.putExtra("kTeacherView", teacherView);
        launcher.startActivityForResult(intent, new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    callback.onFinish(true);
                } else {
                    callback.onFinish(false);
                }
            }
        });
    }
}
