package com.quanevan.tyty.inst.ui.homework;

import android.app.AlertDialog;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import resutil.ResourceUtils2;

/**
 * Picks the days of a serial task that the tasks of one day are copied to. Every other day of the
 * task is listed (day numbers from 1), those that already hold tasks marked so; the listener gets
 * the day copied from, the days picked and true for a copy.
 */
public class DaySelectDialog {

    public interface OnConfirmListener {
        void onConfirm(int dayNo, List<Integer> days, boolean copy);
    }

    private final BaseActivity activity;
    private final int currentDayNo;
    private final int dayCount;
    private final List<Boolean> hasTasks;
    private OnConfirmListener listener;

    public DaySelectDialog(BaseActivity activity, int currentDayNo, int dayCount, List<Boolean> hasTasks) {
        this.activity = activity;
        this.currentDayNo = currentDayNo;
        this.dayCount = dayCount;
        this.hasTasks = hasTasks;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public void show() {
        List<Integer> dayNos = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (int day = 1; day <= dayCount; day++) {
            if (day == currentDayNo) {
                continue;
            }
            boolean filled = hasTasks != null && day - 1 < hasTasks.size() && hasTasks.get(day - 1);
            dayNos.add(day);
            labels.add(String.format(ResourceUtils2.getString(filled ? R.string.qpinst_day_has_tasks : R.string.qpinst_day), day));
        }
        boolean[] checked = new boolean[dayNos.size()];
        new AlertDialog.Builder(activity)
                .setTitle(R.string.qpinst_sync_days_title)
                .setMultiChoiceItems(labels.toArray(new String[0]), checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setNegativeButton(R.string.qpinst_date_range_cancel, null)
                .setPositiveButton(R.string.qpinst_date_range_ok, (dialog, which) -> {
                    List<Integer> picked = new ArrayList<>();
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) {
                            picked.add(dayNos.get(i));
                        }
                    }
                    if (listener != null && !picked.isEmpty()) {
                        listener.onConfirm(currentDayNo, picked, true);
                    }
                })
                .show();
    }
}
