/*
 * Item click listener that drops clicks arriving within 500 ms of the last accepted one and passes
 * the rest to onItemNoRepeatClick.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base;

import android.view.View;
import android.widget.AdapterView;

import java.util.Calendar;

public abstract class OnNoRepeatItemClickListener implements AdapterView.OnItemClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 500;
    private long lastClickTime = 0;

    public abstract void onItemNoRepeatClick(AdapterView<?> parent, View view, int position, long id);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The gap must be strictly more than 500 ms, and dropped clicks don't move the timer:
        // clicks at 1000, 1300 and 1600 ms fire, skip and fire.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onItemNoRepeatClick(parent, view, position, id);
        }
    }
}
