/*
 * An outer scroll view that coordinates with the one NestedRecyclerView registered through setRv.
 * Each touch event first clears the list's forceScroll flag. While the content is not at its
 * bottom, move events are dispatched, also fed to its own onTouchEvent, and reported as consumed.
 * At exactly the bottom, forceScroll is set so the list scrolls itself.
 */
package com.quanevan.tyty.inst.ui.course.remark.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zhy.autolayout.custom.RNestedScrollView;

/**
 * 处理内嵌的NestedRecyclerView与外层scrollView的滑动冲突
 */
public class ReRNestedScrollView extends RNestedScrollView {

    private NestedRecyclerView nestedRecycler;


    public ReRNestedScrollView(Context context) {
        super(context);
    }

    public ReRNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReRNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // setRv must have been called before any touch arrives, since nestedRecycler is used here
        // directly.
        nestedRecycler.setForceScroll(false);

        // 未滑到底时由外层处理移动事件；滑到底后让内部列表强制滑动
        if (ev.getAction() == MotionEvent.ACTION_MOVE && canScrollInside()) {
            super.dispatchTouchEvent(ev);
            onTouchEvent(ev);
            return true;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && getScrollY() == getChildAt(0).getBottom() - getHeight()) {
            nestedRecycler.setForceScroll(true);
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断ScrollView是否还未滑到底部
     *
     * @return true 可以继续滑动
     */
    public boolean canScrollInside() {
        // Example: a child bottom of 2000 and a height of 800 give true for scrollY 0 to 1199; at
        // 1200, the bottom, it is false.
        return getScrollY() < getChildAt(0).getBottom() - getHeight() && getScrollY() >= 0;
    }


    public void setRv(NestedRecyclerView nestedRecycler) {
        this.nestedRecycler = nestedRecycler;
    }
}
