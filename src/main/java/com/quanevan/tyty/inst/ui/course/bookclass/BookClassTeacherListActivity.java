/*
 * Shows the teacher-side booked-class list screen. onCreate adds a records button and a "more"
 * button to the header menu and installs a TeacherListAdapter as the content. The more button
 * opens an anchored sheet menu whose single item opens BCMyTimeActivity for the adapter's teacher
 * id. While the adapter reports its touch lock, dispatchTouchEvent drops every touch for the whole
 * window, and onDestroy releases the adapter.
 */
package com.quanevan.tyty.inst.ui.course.bookclass;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.eLan;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.LSSheetMenu;
import com.quanevan.tyty.common.customView.SheetMenuBuilder;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import n1.ClickTracker;

import xp.ResourceUtils2;

public class BookClassTeacherListActivity extends HeaderTopMenuActivity {

    private ColorFiltButton moreButton;

    private TeacherListAdapter adapter;

    private void openRecords(View v) {
        ClickTracker.onClick(v);
        BCTeacherAndStudentRecordsActivity.start(getActivity2());
    }

    private void onMoreClick(View v) {
        ClickTracker.onClick(v);
        showMoreMenu();
    }

    private void openMyTime(View v) {
        ClickTracker.onClick(v);
        BCMyTimeActivity.start(getActivity2(), adapter.getTeacherId());
    }

    private void showMoreMenu() {
        SheetMenuBuilder.Builder b = new SheetMenuBuilder.Builder();
        b.addItem(ResourceUtils2.getString(R.string.description_bc_my_time), v -> openMyTime(v));
        b.setStyle(LSSheetMenu.Style.itemStyle);
        // The sheet height depends only on the language setting: 190 when it equals eLan.ch,
        // otherwise 280.
        b.setContentHeight(AppContext.kidsSetting.language == eLan.ch ? 190 : 280);
        b.setDimmed(true);
        // The anchor is the moreButton field, so the menu can only be shown after onCreate has
        // assigned it.
        b.setAnchor(getActivity2(), moreButton);
        b.show();
    }

    public static void launch(BaseActivity activity) {
        Intent intent = new Intent(activity, BookClassTeacherListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Returning false without calling super keeps the event from reaching any child view, so
        // taps, scrolls and button presses are all ignored while the lock holds. The adapter is
        // read without a null check, so this relies on onCreate having created it.
        if (adapter.isTouchLocked()) {
            return false;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMenuTitle(ResourceUtils2.getString(R.string.title_bc_list));
        // The records button is only needed here for its listener. moreButton is kept in a field
        // because showMoreMenu uses it as the anchor.
        View recordButton = getMenuModel().addButton(R.string.description_bc_record);
        moreButton = getMenuModel().addButton(R.string.button_course_more);

        adapter = new TeacherListAdapter(getActivity2());
        applyContentView(adapter);

        recordButton.setOnClickListener(v -> openRecords(v));
        moreButton.setOnClickListener(v -> onMoreClick(v));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.release();
        }
    }
}
