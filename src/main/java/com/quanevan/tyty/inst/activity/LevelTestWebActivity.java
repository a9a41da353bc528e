/*
 * Hosts a full-screen web page for a level test, loading a URL from the launching Intent after
 * passing it through ExamUrlUtils.buildSimpleUrl. A JavaScript bridge named leveltest lets the
 * page do three things: close the screen, save a year-month birthday to the user profile, or
 * report the test finished. A finished test posts an app event and opens LevelTestActivity when
 * start was given needStart. The hardware back key is handed to the page instead of closing the
 * activity.
 */
package com.quanevan.tyty.inst.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceCallback;
import com.quanevan.service.user.UserService;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.ExamUrlUtils;
import com.quanevan.tyty.inst.Utils.SystemUiUtils;
import com.quanevan.tyty.inst.ui.leveltest.LevelTestActivity;

import da.ViewUtils;
import da.WebViewHelper;

import n1.ClickTracker;

public class LevelTestWebActivity extends BaseActivity {

    private String url;
    private WebViewHelper webViewHelper;

    private void initWebView() {
        // Needs the layout already set in onCreate, since it looks up the container and WebView
        // ids.
        webViewHelper = new WebViewHelper(getActivity2(), R.id.level_all, R.id.level_webview);
        ClickTracker.loadUrl(webViewHelper, url);
        webViewHelper.addBridge(new ViewUtils(new ViewUtils.Callback() {
            @Override
            public void onClose() {
                // Bridge callbacks are moved to the UI thread before finishing or posting the
                // event.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }

            @Override
            public void onBirthdayChanged(String birthday) {
                updateBirthday(UserService.eUpdateProfileKey.birthday, birthday);
            }

            @Override
            public void onTestFinished() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Posts event 58 with no payload before deciding whether to open the
                        // native level test screen.
                        AppContext.AppFlags.eventCenter.post(58, null);
                        if (needStart) {
                            LevelTestActivity.start(getActivity2());
                        }
                        finish();
                    }
                });
            }
        }), "leveltest");
    }

    /**
     * Launch helper; needStart makes a finished test open LevelTestActivity before this screen
     * closes.
     */
    public static void start(BaseActivity activity, String url, boolean needStart) {
        Intent intent = new Intent(activity, LevelTestWebActivity.class);
        intent.putExtra("level_url_web", url);
        intent.putExtra("isneedstart", needStart);
        activity.startActivity(intent);
    }

    private void updateBirthday(UserService.eUpdateProfileKey key, String birthday) {
        // Appends a day so the server gets a full date, for example 2015-06 becomes 2015-06-01;
        // the local profile is saved with that same value only after the update succeeds.
        String value = birthday + "-01";
        ServiceApi.userService.updateProfile(key, value,  new ServiceCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, Exception e1) {
                if (ResponseChecker2.isSuccess(getActivity2(), response, e1)) {
                    MyProfile profile = AppContext.AppSession.profile;
                    profile.birthday = value;
                    profile.save();
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        SystemUiUtils.hideNavigationBar(getWindow().getDecorView());

        setContentView(R.layout.activity_level_test);


        // Re-hides the navigation bar whenever system UI visibility changes, keeping the page full
        // screen.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                SystemUiUtils.hideNavigationBar(getWindow().getDecorView());
            }
        });

        // Read before initWebView so the onTestFinished callback sees the launch value.
        needStart = getIntent().getBooleanExtra("isneedstart", false);

        url = getIntent().getStringExtra("level_url_web");

        url = ExamUrlUtils.buildSimpleUrl(url);


        initWebView();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webViewHelper != null) {
            // Releases the web view through its helper when onCreate got far enough to create it.
            webViewHelper.destroy();
        }
    }

    /**
     * Stays false when the Intent carries no isneedstart extra.
     */
    public boolean needStart = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (webViewHelper != null && webViewHelper.getWebView() != null) {
                    // Back always returns true and calls androidTrunBack in the page, so closing
                    // depends on the page calling the bridge's onClose.
                    ClickTracker.loadUrl(webViewHelper.getWebView(), "javascript:androidTrunBack()");
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
