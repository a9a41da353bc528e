/*
 * A RecyclerView that lives inside a ReRNestedScrollView and lets the outer view scroll first. On
 * attach it walks up the parent chain to find that scroll view. While the scroll view can still
 * scroll and forceScroll is off, move events are dispatched but reported as consumed. The scroll
 * view turns forceScroll on once it sits at its bottom, and then moves pass through normally.
 * onInterceptTouchEvent always returns false, so the list never takes a gesture away from its
 * children.
 */
package com.quanevan.tyty.inst.ui.course.remark.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class NestedRecyclerView extends RecyclerView {

    private ReRNestedScrollView scrollView;

    private boolean forceScroll;

    public NestedRecyclerView(@NonNull Context context) {
        super(context);
    }

    public NestedRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Caches the nearest ReRNestedScrollView ancestor. If there is none it stays null, and
     * dispatchTouchEvent then behaves like a plain RecyclerView.
     */
    private void getScrollView() {
        if (scrollView != null) {
            return;
        }

        ViewGroup parent = getParent() instanceof ViewGroup ? (ViewGroup) getParent() : null;

        while (parent != null) {

            if (parent instanceof ReRNestedScrollView) {
                scrollView = (ReRNestedScrollView) parent;
                break;
            }

            parent = parent.getParent() instanceof ViewGroup ? (ViewGroup) parent.getParent() : null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 外层还能滑动时，移动事件在这里消费掉
        if (ev.getAction() == MotionEvent.ACTION_MOVE && !forceScroll) {
            if (scrollView != null && scrollView.canScrollInside()) {
                super.dispatchTouchEvent(ev);
                return true;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        getScrollView();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }

    /**
     * Called by the outer scroll view on each touch event: reset to false first, then set to true
     * when its scroll position is exactly at the bottom.
     */
    public void setForceScroll(boolean forceScroll) {
        this.forceScroll = forceScroll;
    }
}
