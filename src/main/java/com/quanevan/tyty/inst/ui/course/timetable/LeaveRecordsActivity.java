/*
 * Shows the leave records list through a LeaveRecordsPresenter placed in the base frame, with an
 * optional title-bar button that opens the leave screen. Because start launches through
 * startActivityWithCallback, the caller's callback runs when this screen returns, which
 * LeaveLectureListActivity uses to refresh its lessons.
 */
package com.quanevan.tyty.inst.ui.course.timetable;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import titlebar.TitleBar;
import titlebar.TitleBar2;

import presenter.LeaveRecordsPresenter;

import tracker.ClickTracker;

public class LeaveRecordsActivity extends ViewBaseActivity {
    private LeaveRecordsPresenter leavePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean hasLeaveBtn = getIntent().getBooleanExtra("key_HasLeaveBtn", false);
        TitleBar titleBar = new TitleBar2(R.string.button_leaverecord);
        setTitleBar(titleBar);
        // The button needs both the caller's flag and the institution's hasLeaveIndependently
        // switch.
        if (hasLeaveBtn && AppConfig.session.instInfo.instExtendConfig.hasLeaveIndependently) {
            titleBar.addButton(R.string.description_q_jia).setOnClickListener(this::onLeaveClick);
        }

        leavePresenter = new LeaveRecordsPresenter(getActivity2());
        leavePresenter.attachTo(inflateFrameContainer());
    }

    @Override
    public boolean isSkinEnabled() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (leavePresenter != null) {
            leavePresenter.destroy();
        }
    }

    private void onLeaveClick(View view) {
        ClickTracker.onClick(view);
        // Opens the leave screen with its records link hidden, no group and the current time as
        // the selected date.
        LeaveLectureListActivity.start(getActivity2(), false, null, System.currentTimeMillis());
    }

    public static void start(BaseActivity activity, boolean hasLeaveBtn, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, LeaveRecordsActivity.class);
        intent.putExtra("key_HasLeaveBtn", hasLeaveBtn);
        activity.startActivityWithCallback(intent, callback);
    }
}
