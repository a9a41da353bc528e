package com.quanevan.tyty.inst.customView;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.HorizontalScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTableViewTest {

    /** Bars added to a shown chart without a fixed width widen it by one and a half item widths each. */
    @Test
    public void barsAddedAfterLayoutWidenTheChart() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HorizontalScrollView scroller = new HorizontalScrollView(activity);
        StatisticsTableView chart = new StatisticsTableView(activity);
        scroller.addView(chart);
        activity.setContentView(scroller);
        ShadowLooper.idleMainLooper();
        int emptyWidth = chart.getMeasuredWidth();

        chart.addItem("Monday", new StatisticsTableView.BarColor(0xff3388ff), 40);
        chart.addItem("Tuesday", new StatisticsTableView.BarColor(0xff3388ff), 60);
        ShadowLooper.idleMainLooper();

        assertEquals(emptyWidth + 2 * 150, chart.getMeasuredWidth());
    }
}
