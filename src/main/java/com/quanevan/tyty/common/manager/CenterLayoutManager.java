/*
 * A LinearLayoutManager whose smooth scrolls end with the target item centered in the
 * RecyclerView, at a speed set per instance. Each smooth-scroll request builds a
 * CenterSmoothScroller. It overrides alignment to match centers and derives its per-pixel timing
 * from the enclosing manager's speed.
 */
package com.quanevan.tyty.common.manager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.tyty.common.app.AppContext;

public class CenterLayoutManager extends LinearLayoutManager {

    /**
     * Chosen once at class load from the screen size; since it becomes milliseconds per pixel
     * below, a larger value scrolls more slowly.
     */
    private static final float DEFAULT_SPEED = AppContext.isLargeScreen() ? 200 : 25;

    /**
     * This is per instance, so the speed constructor changes the speed of that instance only.
     */
    private float scrollSpeed = DEFAULT_SPEED;

    public CenterLayoutManager(Context context, float scrollSpeed) {
        super(context);
        this.scrollSpeed = scrollSpeed;
    }

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    float getScrollSpeed() {
        return scrollSpeed;
    }
    public void smoothScrollCentered(RecyclerView recyclerView , int position){
        // A new empty State is passed, and smoothScrollToPosition below does not read it.
        smoothScrollToPosition(recyclerView, new RecyclerView.State(), position);
    }
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        CenterSmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private class CenterSmoothScroller extends LinearSmoothScroller {
        CenterSmoothScroller(Context context) { super(context); }
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Aligns the two centers and ignores snapPreference; e.g. box 0..1000 and view
            // 1200..1400 give 500 - 1300 = -800 px.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Speed divided by screen density gives milliseconds per pixel, e.g. 25 at 480 dpi is
            // about 0.052 ms per pixel.
            return getScrollSpeed() / displayMetrics.densityDpi;
        }
    }
}
