/*
 * Scrolls a RecyclerView target so it lines up with the start edge, left horizontally and top
 * vertically, instead of LinearSmoothScroller's default any-edge snapping.
 */
package com.quanevan.tyty.qpinst.activity.main.mode.MainView;

import android.content.Context;

public class LeftSmoothScroller extends androidx.recyclerview.widget.LinearSmoothScroller
{
    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START; // 左对齐
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START; // 上对齐
    }

    protected LeftSmoothScroller(Context context) {
        super(context);
    }
}
