package com.quanevan.tyty.inst.customView.recycleview;

import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HRecyclerViewV2Test {

    /** A quick swipe to the left keeps the right columns moving after the finger lifts, then stops. */
    @Test
    public void swipeLeftFlingsColumnsOnAndStops() {
        HRecyclerViewV2 table = new HRecyclerViewV2(RuntimeEnvironment.getApplication());
        table.setLeftTitleList(new String[]{"name"}, new int[]{100});
        String[] columns = new String[30];
        for (int i = 0; i < columns.length; i++) {
            columns[i] = "c" + i;
        }
        table.setRightDataList(columns);
        table.setAdapter(null);
        table.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        table.layout(0, 0, 480, 800);

        long t = SystemClock.uptimeMillis();
        int[] xs = {400, 360, 300, 220, 140};
        table.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], 100, 0));
        for (int i = 1; i < xs.length; i++) {
            table.onTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, xs[i], 100, 0));
        }
        table.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, xs[xs.length - 1], 100, 0));

        View firstColumn = firstRightHeader(table);
        float afterDrag = firstColumn.getTranslationX();
        assertTrue(afterDrag < 0);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        float afterFling = firstColumn.getTranslationX();
        assertTrue("fling moved on", afterFling < afterDrag);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue("fling stopped", firstColumn.getTranslationX() == afterFling);
    }

    private static View firstRightHeader(HRecyclerViewV2 table) {
        ViewGroup parent = (ViewGroup) table.getChildAt(0);
        ViewGroup header = (ViewGroup) parent.getChildAt(0);
        ViewGroup right = (ViewGroup) header.getChildAt(header.getChildCount() - 1);
        return right.getChildAt(0);
    }
}
