/*
 * Settings screen with a titled bar and a body chosen by the session role: a teacher info subview
 * for teachers, otherwise a profile subview, both in system mode. A scan button is added only when
 * scanning is enabled, and an exit button always. The exit button opens a confirm dialog whose
 * positive button calls IntentUtils.logout. onResume asks IntentUtils to refresh, and the layout
 * listener applies ViewHelper to the list view on each global layout pass.
 */
package com.quanevan.tyty.inst.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.RecordUiListener;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.user.TeacherInfoSubview;
import com.quanevan.tyty.inst.ui.user.mine.MyProfileSubview;

import titlebar.TitleBar;
import titlebar.TitleBar2;
import dialog.ConfirmDialog2;
import xp.ResourceUtils2;

import n1.ClickTracker;

import v4.ViewHelper;

public class SystemSettingActivity extends ViewBaseActivity {

    /**
     * Starts this screen from any BaseActivity with a plain intent and no extras.
     */
    public static void launch(BaseActivity activity) {
        Intent intent = new Intent(activity, SystemSettingActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Created in onCreate before the scan button is added, so the click handler never sees it
     * null.
     */
    private RecordUiListener scanHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TitleBar titleBar = new TitleBar2(ResourceUtils2.getString(R.string.title_xtsz));
        setTitleBar(titleBar);

        scanHelper = new RecordUiListener(this);

        if (AppConfig.AppSession.isTeacher()) {
            TeacherInfoSubview view = new TeacherInfoSubview(getActivity2(), TeacherInfoSubview.eTeacherInfoType.system);
            view.attachTo(inflateFrameContainer());
        } else {
            MyProfileSubview view = new MyProfileSubview(getActivity2(), MyProfileSubview.eInfoType.system);
            view.attachTo(inflateFrameContainer());
        }

        // The scan button exists only when scanning is not disabled; its 20-unit padding is
        // converted to pixels by the app's layout scaler so it scales with the screen.
        if (!AppConfig.isScanDisabled()) {
            int padding20 = AppConfig.AppFlags.layoutHelper.getScaler().toPx(20);
            titleBar.addRightImageButton(R.drawable.ls_icon_scaning_code, padding20).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    scanHelper.startScan();
                }
            });
        }

        // The exit button is added on every path; it only opens a confirm dialog and does not log
        // out by itself.
        titleBar.addRightTextButton(R.string.button_t_chu).setOnClickListener(v -> onExitClick(v));

    }

    private void onExitClick(View v) {
        ClickTracker.onClick(v);
        showExitDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentUtils.refreshOnResume(this);
    }

    /**
     * Logout happens only through the positive button; the negative button is given no handler.
     */
    private void showExitDialog() {
        new ConfirmDialog2(getActivity2())
                .setTitle(ResourceUtils2.getString(R.string.title_tcdl))
                .setMessage(ResourceUtils2.getString(R.string.message_dig_confirm_exit_current_login))
                .setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao))
                .setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), v -> confirmExit(v))
                .show();
    }

    private void confirmExit(View v) {
        IntentUtils.logout(getActivity2());
    }

    @Override
    public ViewTreeObserver.OnGlobalLayoutListener createLayoutListener() {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on every global layout pass, so the list view with this id is handled again
                // whenever the layout changes.
                ViewHelper.getInstance().withId(R.id.baseinfo_listview).applyTo(rootView);
            }
        };
    }

}
