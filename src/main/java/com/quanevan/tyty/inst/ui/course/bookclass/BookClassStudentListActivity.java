/*
 * Shows the student-side booked-class list screen. onCreate sets the title, adds a records button
 * and a filter button to the header menu, and hands the content area to a StudentListAdapter. The
 * records button opens BCTeacherAndStudentRecordsActivity, the filter button asks the adapter to
 * show its filter dialog, and onDestroy releases the adapter.
 */
package com.quanevan.tyty.inst.ui.course.bookclass;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import n1.ClickTracker;

import xp.ResourceUtils2;

public class BookClassStudentListActivity extends HeaderTopMenuActivity {

    private ColorFiltButton recordButton;
    private ColorFiltButton filterButton;

    private StudentListAdapter adapter;

    private void openRecords(View v) {
        ClickTracker.onClick(v);
        BCTeacherAndStudentRecordsActivity.start(getActivity2());
    }

    private void onFilterClick(View v) {
        ClickTracker.onClick(v);
        // The adapter is created in onCreate before this listener is attached, so a filter tap
        // always finds it set.
        adapter.showFilterDialog();
    }

    public static void launch(BaseActivity activity) {
        Intent intent = new Intent(activity, BookClassStudentListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMenuTitle(ResourceUtils2.getString(R.string.title_bc_list));
        recordButton = getMenuModel().addButton(R.string.description_bc_record);
        filterButton = getMenuModel().addButton(R.string.button_shai_xuan);

        adapter = new StudentListAdapter(getActivity2());
        applyContentView(adapter);

        recordButton.setOnClickListener(v -> openRecords(v));
        filterButton.setOnClickListener(v -> onFilterClick(v));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is only assigned in onCreate, so the null check covers a destroy that
        // happens before that assignment.
        if (adapter != null) {
            adapter.release();
        }
    }
}
