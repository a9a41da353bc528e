/*
 * Reports on every touch event, to the parent, whether it may intercept the gesture, based on
 * vertical travel since ACTION_DOWN. A press starts out interceptable, becomes protected once the
 * finger has moved at least the scaled touch slop up or down, and is released again on ACTION_UP.
 * Event dispatch itself is unchanged and goes on to the superclass.
 */
package com.quanevan.tyty.inst.ui.live.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.zhy.autolayout.AutoRelativeLayout;

//纵向滑动超过 touchSlop 时，禁止父 View 拦截触摸事件
public class DispatchTouchLayout extends AutoRelativeLayout {

    /**
     * Recomputed for each event and re-sent to the parent; actions other than DOWN, MOVE and UP,
     * such as CANCEL, resend the last value.
     */
    private boolean disallowIntercept;

    private float startY;

    public DispatchTouchLayout(Context context) {
        super(context);
    }

    public DispatchTouchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DispatchTouchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                /**
                 * 当有 ACTION_DOWN 时，将 startY 设置为当前 Y 坐标；并且此时允许被拦截
                 * */
                startY = ev.getY();
                disallowIntercept = false;
                break;
            case MotionEvent.ACTION_MOVE:
                /**
                 * 当有 ACTION_MOVE 时，纵向移动距离达到 touchSlop 则不允许父 View 拦截
                 * */
                if (Math.abs(ev.getY() - startY) >= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    disallowIntercept = true;
                } else {
                    disallowIntercept = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                /**
                 * 对 ACTION_UP 事件允许拦截
                 * */
                disallowIntercept = false;
                break;
        }
        // getParent() is not checked for null here, so this layout is expected to be attached when
        // it receives touches.
        getParent().requestDisallowInterceptTouchEvent(disallowIntercept);

        return super.dispatchTouchEvent(ev);
    }
}
