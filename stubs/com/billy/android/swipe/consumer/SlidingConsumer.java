// Stand-in for smart-swipe's SlidingConsumer: a drawer behind the content that sliding the content aside shows.
package com.billy.android.swipe.consumer;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.billy.android.swipe.SwipeConsumer;

public class SlidingConsumer extends SwipeConsumer {

    private View mRightDrawer;

    /** The view shown at the right edge, behind the content, as the content slides left. */
    public SlidingConsumer setRightDrawerView(View drawer) {
        mRightDrawer = drawer;
        if (drawer.getParent() != mWrapper && mWrapper != null) {
            if (drawer.getParent() instanceof ViewGroup) {
                ((ViewGroup) drawer.getParent()).removeView(drawer);
            }
            mWrapper.addView(drawer, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.END));
        }
        return this;
    }

    @Override
    protected int getOpenDistance() {
        return mRightDrawer == null ? 0 : mRightDrawer.getWidth();
    }
}
