/*
 * A ViewPager whose paging by touch can be switched off while its pages still receive touches.
 */
package com.quanevan.tyty.common.customView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {

    private boolean scrollEnabled = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            // When paging is disabled, touches are never intercepted, so they reach the pages. An
            // IllegalArgumentException from the pager is treated as no intercept.
            return !scrollEnabled ? false : super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When paging is disabled, returning true consumes events that reach the pager itself
        // without letting it page.
        return !scrollEnabled ? true : super.onTouchEvent(event);
    }
}
