/*
 * A ViewGroup that, when a touch starts on it, asks its parent not to intercept the rest of the
 * gesture. The events then stay with this view instead of being taken by a scrolling or paging
 * ancestor.
 */
package com.quanevan.tyty.inst.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Nullable;

public class ViewPage2GestureDelegate extends ViewGroup {
    public ViewPage2GestureDelegate(Context context) {
        super(context);
    }

    public ViewPage2GestureDelegate(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPage2GestureDelegate(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Left empty, so children added to this group are never positioned.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 在这里处理触摸事件
        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            ViewParent v = getParent();
            v.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }
}
