/*
 * Shows the book-class records page under a top menu with a title, a text button and a tip icon.
 * The records themselves come from a RecordsPresenter installed as the content view. The text
 * button toggles a keyword search: the presenter's isSearching state decides whether a press
 * clears the current search or asks for a keyword. The tip icon opens a one-button explanation
 * dialog. onDestroy releases the presenter.
 */
package com.quanevan.tyty.inst.ui.course.bookclass;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import tracker.ClickTracker;

import dialog.ConfirmDialog2;

import resutils.ResourceUtils2;

public class BCRecordsActivity extends HeaderTopMenuActivity {
    private ColorFiltButton lockButton;
    private RecordsPresenter recordsPresenter;

    public static void start(BaseActivity activity) {
        activity.startActivity(new Intent(activity, BCRecordsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMenuTitle(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.description_bc_record));
        // The button starts with the search label; updateLockState swaps it between that label and
        // the cancel label to mirror the presenter's search state.
        lockButton = getMenuModel().addButton(com.quanevan.tyty.inst.R.string.button_s_suo);
        recordsPresenter =  new RecordsPresenter(getActivity2());
        applyContentView(recordsPresenter);
        lockButton.setOnClickListener(this::onLockClick);
        getMenuModel().addIconButton(com.quanevan.tyty.inst.R.drawable.ls_class_long_press_tip_icon,com.quanevan.tyty.inst.R.dimen.px_20,com.quanevan.tyty.inst.R.dimen.px_32).setOnClickListener(this::onCancelTipClick);
    }

    private void onLockClick(View view) {
        ClickTracker.onClick(view);
        // The presenter's current state picks the action. True means a search is active, so this
        // press clears it.
        updateLockState(recordsPresenter.isSearching());
    }

    /**
     * Resets the label and clears when searching. Otherwise it opens a keyword dialog that only
     * closes through its own buttons.
     */
    private void updateLockState(boolean isLock) {
        if (isLock) {
            ResourceUtils2.setText(lockButton, com.quanevan.tyty.inst.R.string.button_s_suo);
            recordsPresenter.clearSearch();
        } else {
            InputDialog dialog = new InputDialog(getActivity2(), ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.button_s_suo), "", ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.description_qsryhmhsjhjxss), this::unlockWithPassword);
            dialog.setCancelOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * An empty entry does nothing, so the label stays on search and no query is sent.
     */
    private void unlockWithPassword(String password) {
        if (!TextUtils.isEmpty(password)) {
            ResourceUtils2.setText(lockButton, com.quanevan.tyty.inst.R.string.button_q_xiao);
            recordsPresenter.search(password);
        }
    }
    private void onCancelTipClick(View view) {
        ClickTracker.onClick(view);
        ConfirmDialog2 dlg = ConfirmDialog2.create(this);
        dlg.setTitle(ResourceUtils2.getString(R.string.title_s_ming));
        dlg.setMessage(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.description_bc_cancel_reservation_tip));
        dlg.setMessageGravity(Gravity.CENTER);
        // The only button just closes the dialog; the lambda captures dlg so it can dismiss it.
        dlg.setPositiveButton(R.string.button_zdl, view1 -> dismissDialog(dlg, view1)).show();
    }
    private static void dismissDialog(ConfirmDialog2 dialog, View view) {
        dialog.dismiss();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an onCreate that never reached creating the presenter.
        if (recordsPresenter != null) {
            recordsPresenter.release();
        }
    }
}
