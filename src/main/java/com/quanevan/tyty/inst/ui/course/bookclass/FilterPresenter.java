package com.quanevan.tyty.inst.ui.course.bookclass;

import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.bookclass.eReservationStatus;
import com.quanevan.tyty.common.customView.LSSheetMenu;
import com.quanevan.tyty.common.customView.SheetMenuBuilder;
import com.quanevan.tyty.inst.R;

import resource.ResourceUtils2;
import tracker.ClickTracker;

/**
 * The signed-in teacher's or student's own booking records, narrowed by the filter button to the
 * booked or the cancelled ones.
 */
public class FilterPresenter extends RecordsPresenter {

    private static final eReservationStatus[] STATUSES = {null, eReservationStatus.reserved, eReservationStatus.cancelReserved};

    private final BaseActivity activity2;
    private final View filterButton;

    public FilterPresenter(BaseActivity activity, View filterButton) {
        super(activity);
        this.activity2 = activity;
        this.filterButton = filterButton;
        filterButton.setOnClickListener(this::showFilterMenu);
    }

    private void showFilterMenu(View v) {
        ClickTracker.onClick(v);
        SheetMenuBuilder.Builder builder = new SheetMenuBuilder.Builder();
        int selected = 0;
        for (int i = 0; i < STATUSES.length; i++) {
            final eReservationStatus value = STATUSES[i];
            builder.addItem(value == null ? ResourceUtils2.getString(R.string.button_q_bu) : value.getTypeName(), view -> onStatusSelected(value));
            if (value == status) {
                selected = i;
            }
        }
        builder.setStyle(LSSheetMenu.Style.itemStyle);
        builder.setSelectedIndex(selected);
        builder.setAnchor(activity2, filterButton);
        builder.show();
    }

    private void onStatusSelected(eReservationStatus value) {
        status = value;
        reload();
    }
}
