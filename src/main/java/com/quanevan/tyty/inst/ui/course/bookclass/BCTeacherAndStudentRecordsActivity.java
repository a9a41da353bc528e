/*
 * Shows book-class records under a title bar with a filter button and a tip icon. A
 * FilterPresenter receives the filter button and is attached to the content frame, so the button's
 * behaviour lives in the presenter. The tip icon opens a one-button explanation dialog and is
 * hidden when the session is a student.
 */
package com.quanevan.tyty.inst.ui.course.bookclass;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import titlebar.TitleBar;
import titlebar.TitleBar2;

import tracker.ClickTracker;

import dialog.ConfirmDialog2;

import resutils.ResourceUtils2;

public class BCTeacherAndStudentRecordsActivity extends ViewBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titleBar2 = new TitleBar2(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.description_bc_record));
        setTitleBar(titleBar2);

        // 筛选
        ColorFiltButton shaixuanBtn = titleBar2.addButton(com.quanevan.tyty.inst.R.string.button_shai_xuan);
        // The presenter gets the title-bar button itself, so it can react to presses and change
        // its look without this activity.
        FilterPresenter filterPresenter = new FilterPresenter(getActivity2(), shaixuanBtn);
        filterPresenter.attachTo(inflateFrameContainer());
        // 长按提示
        View tipBtn = titleBar2.addIconButton(com.quanevan.tyty.inst.R.drawable.ls_class_long_press_tip_icon,com.quanevan.tyty.inst.R.dimen.px_20,com.quanevan.tyty.inst.R.dimen.px_32);
        // Students never see the tip icon. For any other session it is visible.
        tipBtn.setVisibility(AppContext.AppSession.isStudent()?View.GONE:View.VISIBLE);
        tipBtn.setOnClickListener(this::onCancelTipClick);
    }
    private void onCancelTipClick(View view) {
        ClickTracker.onClick(view);
        ConfirmDialog2 dlg = ConfirmDialog2.create(this);
        dlg.setTitle(ResourceUtils2.getString(R.string.title_s_ming));
        dlg.setMessage(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.description_bc_cancel_reservation_tip));
        dlg.setMessageGravity(Gravity.CENTER);
        // Like the other records page, the single positive button only dismisses this dialog.
        dlg.setPositiveButton(R.string.button_zdl, view1 -> dismissDialog(dlg, view1)).show();
    }
    private static void dismissDialog(ConfirmDialog2 dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Takes no extras; the page works out what to show on its own.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, BCTeacherAndStudentRecordsActivity.class));
    }

}
