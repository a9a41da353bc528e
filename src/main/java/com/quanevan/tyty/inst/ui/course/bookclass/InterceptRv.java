/*
 * Turns a RecyclerView into one tappable surface. It takes every touch away from its children,
 * still scrolls through the RecyclerView's own handling, and fires its own click when a press ends
 * close to where it began.
 */
package com.quanevan.tyty.inst.ui.course.bookclass;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class InterceptRv extends RecyclerView {

    /**
     * Distance in pixels below which a press counts as a tap, from the platform's scaled touch
     * slop.
     */
    private final int touchSlop;
    private float downX;
    private float downY;

    public InterceptRv(@NonNull Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public InterceptRv(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public InterceptRv(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    // keeps all touches away from the children; a short tap becomes a click on this view
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Passing every event to super keeps scrolling and flinging working even though this
        // method returns true.
        super.onTouchEvent(e);
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getRawX();
                downY = e.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = downX - e.getRawX();
                float dy = downY - e.getRawY();
                // Both axes must stay under the slop. With a slop of 16, a press from (100, 200)
                // to (110, 205) clicks, while one ending at (100, 230) does not.
                if (Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                    performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
