/*
 * Lists reservations through a ReservationListPresenter under a top menu with records, search and
 * more buttons. Records opens BCRecordsActivity. Search toggles a keyword search in the presenter,
 * using the presenter's isSearching state to choose between clearing and asking for a keyword.
 * More opens a sheet menu whose single entry depends on the session role: teachers get their own
 * available times, others get the time manager. onDestroy releases the presenter.
 */
package com.quanevan.tyty.inst.ui.course.bookclass;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.eLan;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.customView.LSSheetMenu;
import com.quanevan.tyty.common.customView.SheetMenuBuilder;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import tracker.ClickTracker;

import resutils.ResourceUtils2;

public class BookClassListActivity extends HeaderTopMenuActivity {
    private ColorFiltButton recordsButton;
    private ColorFiltButton lockButton;
    private ColorFiltButton moreButton;

    private ReservationListPresenter reservationListPresenter;

    public static void start(BaseActivity activity) {
        activity.startActivity(new Intent(activity, BookClassListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMenuTitle(ResourceUtils2.getString(R.string.title_bc_list));
        recordsButton = getMenuModel().addButton(R.string.description_bc_record);
        lockButton = getMenuModel().addButton(R.string.button_s_suo);
        moreButton = getMenuModel().addButton(R.string.button_course_more);
        reservationListPresenter = new ReservationListPresenter(getActivity2());
        applyContentView(reservationListPresenter);
        recordsButton.setOnClickListener(this::onRecordsClick);
        lockButton.setOnClickListener(this::onLockClick);
        moreButton.setOnClickListener(this::onMoreClick);
    }

    private void onRecordsClick(View view) {
        ClickTracker.onClick(view);
        BCRecordsActivity.start(getActivity2());
    }

    private void onLockClick(View view) {
        ClickTracker.onClick(view);
        // When a search is active this press clears it; otherwise it opens the keyword dialog.
        updateLockState(reservationListPresenter.isSearching());
    }

    private void onMoreClick(View view) {
        ClickTracker.onClick(view);
        showMoreMenu();
    }

    private void updateLockState(boolean isLock) {
        if (isLock) {
            ResourceUtils2.setText(lockButton, R.string.button_s_suo);
            reservationListPresenter.clearSearch();
        } else {
            // The dialog cannot be dismissed by touching outside, so it closes only through its
            // own buttons.
            InputDialog dialog = new InputDialog(getActivity2(), ResourceUtils2.getString(R.string.button_s_suo), "", ResourceUtils2.getString(R.string.description_qsryhmhsjhjxss), this::unlockWithPassword);
            dialog.setCancelOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * The label switches to cancel only when a keyword was entered; an empty entry leaves
     * everything unchanged.
     */
    private void unlockWithPassword(String password) {
        if (!TextUtils.isEmpty(password)) {
            ResourceUtils2.setText(lockButton, R.string.button_q_xiao);
            reservationListPresenter.search(password);
        }
    }

    private void showMoreMenu() {
        SheetMenuBuilder.Builder menuBuilder = new SheetMenuBuilder.Builder();
        // The menu holds exactly one item. Teachers see their own times, and any other role sees
        // the time manager.
        if (AppContext.AppSession.isTeacher()) {
            menuBuilder.addItem(ResourceUtils2.getString(R.string.description_bc_my_time), this::onMyTimeClick);
        } else {
            menuBuilder.addItem(ResourceUtils2.getString(R.string.description_bc_time_manager), this::onTimeManagerClick);
        }
        menuBuilder.setStyle(LSSheetMenu.Style.itemStyle);
        // The menu is narrower (190) when the app language is Chinese and wider (280) for other
        // languages.
        menuBuilder.setWidth(AppContext.settings.language == eLan.ch ? 190 : 280);
        menuBuilder.setAutoDismiss(true);
        // The sheet is anchored to the more button so it opens next to it.
        menuBuilder.setAnchor(getActivity2(), moreButton);
        menuBuilder.show();
    }

    private void onMyTimeClick(View view) {
        ClickTracker.onClick(view);
        // The presenter supplies the reservation id through the callback; BCMyTimeActivity needs
        // that id to load anything.
        reservationListPresenter.requestReservationId(this::openMyTime);
    }

    private void openMyTime(String reservationId) {
        // An empty id is only logged and the page is not opened, though BCMyTimeActivity would
        // itself show an empty message for one.
        if (!TextUtils.isEmpty(reservationId))
            BCMyTimeActivity.start(getActivity2(), reservationId);
        else
            LSLogUtils.dAli("我的可约时间  reservationId  == null ");
    }

    private void onTimeManagerClick(View view) {
        ClickTracker.onClick(view);
        BCTimeManagerActivity.start(getActivity2());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against a presenter that onCreate never created.
        if (reservationListPresenter != null) {
            reservationListPresenter.release();
        }
    }

}
