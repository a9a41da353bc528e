/*
 * A LinearLayoutManager whose smooth scrolls stop with the target item centred in the
 * RecyclerView. Without a per-instance speed, it builds a fresh CenterSmoothScroller for each
 * scroll, which reads the static speed shared by every instance. The constructor taking
 * orientation and speed instead builds one CustomSpeedCenterSmoothScroller that every scroll
 * reuses.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

public class CenterLayoutManager extends LinearLayoutManager {
    /**
     * Milliseconds to scroll one inch: 200 for portrait apps and 25 otherwise; a larger value
     * scrolls more slowly.
     */
    private static final float MILLISECONDS_PER_INCH = Global.isPortraitApp() ? 200f : 25f;
    private CustomSpeedCenterSmoothScroller mCustomSpeedCenterSmoothScroller;
    /**
     * Static, so the speed constructor and setSpeed change the pace for every CenterSmoothScroller
     * in the process.
     */
    private static float speed = MILLISECONDS_PER_INCH;

    public CenterLayoutManager(Context context) {
        super(context);
    }

    public CenterLayoutManager(Context context, float speed) {
        super(context);
        CenterLayoutManager.speed = speed;
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout, float speed) {
        super(context, orientation, reverseLayout);
        mCustomSpeedCenterSmoothScroller = new CustomSpeedCenterSmoothScroller(context, speed);
    }

    public static void setSpeed(float speed) {
        CenterLayoutManager.speed = speed;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (mCustomSpeedCenterSmoothScroller == null) {
            LinearSmoothScroller linearSmoothScroller = new CenterSmoothScroller(recyclerView.getContext());
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        } else {
            mCustomSpeedCenterSmoothScroller.setTargetPosition(position);
            startSmoothScroll(mCustomSpeedCenterSmoothScroller);
        }
    }

    /**
     * Convenience overload that passes a new empty State.
     */
    public void smoothScrollToPosition(RecyclerView recyclerView, int position) {
        smoothScrollToPosition(recyclerView, new RecyclerView.State(), position);
    }

    /**
     * 带有滚动速度的滚动器
     */
    public static class CustomSpeedCenterSmoothScroller extends LinearSmoothScroller {

        private float mSpeed;

        private CustomSpeedCenterSmoothScroller(Context context, float speed) {
            super(context);
            mSpeed = speed;
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns box centre minus view centre and ignores snapPreference: with box 0 to 1000
            // and view 100 to 300 it returns 500 - 200 = 300, shifting the view so its centre
            // lands at 500.
            return (boxEnd - boxStart) / 2 + boxStart - ((viewEnd - viewStart) / 2 + viewStart);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel, so 200 at 400 dpi gives 0.5.
            return mSpeed / displayMetrics.densityDpi;
        }

    }

    /**
     * 居中
     */
    public static class CenterSmoothScroller extends LinearSmoothScroller {

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Same centring offset as the custom-speed scroller.
            return (boxEnd - boxStart) / 2 + boxStart - ((viewEnd - viewStart) / 2 + viewStart);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Reads the static speed at scroll time, so a later setSpeed affects all following
            // scrolls.
            return speed / displayMetrics.densityDpi;
        }

    }
}
