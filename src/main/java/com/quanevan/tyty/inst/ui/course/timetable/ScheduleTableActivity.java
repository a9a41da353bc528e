/*
 * Hosts a SchedulePresenter inside the header activity's frame container, passing it the source
 * type that start puts in the intent; a missing extra reads as 0. The presenter lives as long as
 * the activity and is destroyed with it.
 */
package com.quanevan.tyty.inst.ui.course.timetable;

import android.content.Intent;
import android.os.Bundle;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import schedule.SchedulePresenter;

public class ScheduleTableActivity extends HeaderTopMenuActivity {

    private int fromType;

    private SchedulePresenter schedulePresenter;

    public static void start(BaseActivity activity, int fromType) {
        Intent intent = new Intent(activity, ScheduleTableActivity.class);
        intent.putExtra("KEY_FROM_TYPE", fromType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromType = getIntent().getIntExtra("KEY_FROM_TYPE", 0);

        schedulePresenter = new SchedulePresenter(activity, fromType);
        schedulePresenter.attach(inflateFrameContainer());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null only if onCreate never reached the presenter creation.
        if (schedulePresenter != null) {
            schedulePresenter.destroy();
        }
    }
}
