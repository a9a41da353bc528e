/*
 * Shows a full-screen web page with no title bar, taking the URL and a back-behaviour flag from
 * the launching Intent. onCreate builds a WebViewHelper over the layout's web container, loads the
 * URL and registers a failure listener. Any load failure opens a confirm dialog whose only button
 * finishes the activity. The on-screen back button and the system back key both go through
 * onBackPressed, which walks the page history first unless backFinish is set. The static start
 * helpers build the launch Intent with the extras that onCreate reads.
 */
package com.quanevan.tyty.inst.ui.user.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.qpinst.ui.user.mine.WebActivityPort;
import com.tencent.smtt.sdk.QbSdk;

import da.WebViewHelper;

import n1.ClickTracker;

import oa.LayoutSelector;

import dialog.ConfirmDialog2;
import xp.ResourceUtils2;

public class WebNoTitleActivity extends BaseActivity {
    /**
     * When true, back closes the activity even if the web view still has history; it is read from
     * the "backFinish" extra and defaults to false.
     */
    private boolean backFinish;

    private ColorFiltImageView backBtn;

    /**
     * Static, so one value is shared by every instance; when false the back button is given the
     * login-style back icon.
     */
    public static boolean isLoginMode;

    private WebViewHelper webController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because window features cannot be requested once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(LayoutSelector.select(R.layout.activity_user_help, R.layout.activity_user_help_port));

        String url = getIntent().getStringExtra("webUrl");
        backFinish = getIntent().getBooleanExtra("backFinish", false);
        String title = getIntent().getStringExtra("extra_title");

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        webController = new WebViewHelper(activity,
                R.id.web_view_parent,
                R.id.web_view_user_help);
        ClickTracker.loadUrl(webController, url);

        bindWebCallback();

        backBtn = (ColorFiltImageView) findViewTyped(R.id.back_btn);


        // The title comes from the "extra_title" extra, which the start helpers here do not put,
        // so it can be null; the base setTitleText ignores it and subclasses may override it.
        setTitleText(title);

        if (!isLoginMode) {
            backBtn.setImageResource(R.drawable.ls_icon_login_back);
        }

        backBtn.setOnClickListener(v -> onBackClick(v));
    }

    protected void setTitleText(String title) {}

    private void onBackClick(View view) {
        ClickTracker.onClick(view);
        onBackPressed();
    }


    @Override
    public void onBackPressed() {
        // Example: after visiting two pages with backFinish false, the first back returns to page
        // one; with backFinish true the same press closes the activity at once.
        if (webController.canGoBack()&&!backFinish) {
            webController.goBack();
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view cache is cleared before teardown, and the helper is destroyed only after
        // super.onDestroy has run.
        QbSdk.clearAllWebViewCache(this, true);
        super.onDestroy();
        webController.destroy();
    }

    private void bindWebCallback() {
        webController.setListener((errCode, msg) -> onWebLoadFailed(errCode, msg));
    }

    private void onWebLoadFailed(int errCode, String content) {
        showQuitDialog();
    }

    private void showQuitDialog() {
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(activity);
        confirmDialog.setMessage(ResourceUtils2.getString(R.string.description_bqnfwdymccl));

        addObject(confirmDialog);

        confirmDialog.setPositiveButton(ResourceUtils2.getString(R.string.dl_ok), view -> onConfirmExit(view));

        confirmDialog.show();
    }

    private void onConfirmExit(View view) {
        finish();
    }


    public static void startWithBackFinish(BaseActivity sourceActivity, String webUrl, boolean backFinish) {
        // LayoutSelector picks the launch target between this class and WebActivityPort; only the
        // "webUrl" and "backFinish" extras are put.
        Intent intent = new Intent(sourceActivity, LayoutSelector.chooseClass(WebNoTitleActivity.class, WebActivityPort.class));
        intent.putExtra("webUrl", webUrl);
        intent.putExtra("backFinish", backFinish);
        sourceActivity.startActivity(intent);
    }

    public static void start(BaseActivity sourceActivity, String webUrl) {
        WebNoTitleActivity.startWithBackFinish(sourceActivity, webUrl, false);
    }
}
