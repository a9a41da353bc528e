package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that neither scrolls by swipe nor intercepts touches, so its pages' own lists get
 * them; pages change only through setCurrentItem.
 */
public class NoScrollViewInterceptPager extends ViewPager {

    public NoScrollViewInterceptPager(Context context) {
        super(context);
    }

    public NoScrollViewInterceptPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
