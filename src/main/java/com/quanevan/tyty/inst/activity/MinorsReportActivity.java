/*
 * Presents a report form under a title bar with a submit button for reporting minors. Submitting
 * requires non-empty text in the form's content input and at least one picture. It then shows a
 * loading indicator and starts a 1500 ms timer whose finish hides the loading, shows a success
 * toast and closes the screen.
 */
package com.quanevan.tyty.inst.activity;

import a5.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.group.ReportFormView;

import titlebar.TitleBar2;
import n1.ClickTracker;

import xp.ResourceUtils2;

public class MinorsReportActivity extends ViewBaseActivity {

    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, MinorsReportActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSubmitBar();
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer so onFinish does not toast or finish after the activity is destroyed.
        submitTimer.cancel();
        super.onDestroy();
    }

    private void initSubmitBar() {
        String SUBMIT = ResourceUtils2.getString(R.string.ls_minors_report);
        TitleBar2 titleBar = new TitleBar2(SUBMIT);
        setTitleBar(titleBar);
        titleBar.setBackVisible(true);

        View subButton = titleBar.addButton(R.string.button_submit);

        ReportFormView workcellUtils = new ReportFormView(this);
        workcellUtils.attachTo(inflateFrameContainer());
        // The form view is passed to the handler so the checks read its current input and
        // pictures.
        subButton.setOnClickListener(view -> onSubmitClicked(workcellUtils, view));
    }

    private void onSubmitClicked(ReportFormView workcellUtils, View view) {
        ClickTracker.onClick(view);
        // Checks run in order: empty content text is refused first, then an empty picture list.
        if (TextUtils.isEmpty(workcellUtils.contentInput.getText().toString())) {
            ToastUtils.show(this, "请输入具体举报内容");
            return;
        }
        if (workcellUtils.pictures.isEmpty()) {
            ToastUtils.show(this, ResourceUtils2.getString(R.string.umeng_fb_please_select_picture));
            return;
        }
        showLoading();
        submitTimer.start();
    }

    /**
     * Counts down 1500 ms with ticks every 500 ms that do nothing; only onFinish acts.
     */
    private CountDownTimer submitTimer = new CountDownTimer(1500, 500) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            hideLoading();
            ToastUtils.show(MinorsReportActivity.this, ResourceUtils2.getString(R.string.message_tst_commit_success));
            MinorsReportActivity.this.finish();
        }
    };
}
