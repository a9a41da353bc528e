/*
 * Tracks whether the current gesture has moved vertically past the system touch slop. On each
 * event it tells the parent whether to stop intercepting, so the parent cannot take over a
 * vertical drag that started inside this layout. The event is then dispatched as usual.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;

public class DispatchTouchLayout extends AutoRelativeLayout {

    private boolean mScrolling;  // 是否在滑动
    private float touchDownY; // 按下时的Y值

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
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Measures from the Y recorded at ACTION_DOWN, not from the previous move. With a
                // slop of 8 px and a press at 100, a move to 106 still lets the parent intercept,
                // while a move to 109 blocks it.
                if (Math.abs(event.getY() - touchDownY) >= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mScrolling = true;
                } else {
                    mScrolling = false;
                }
                break;
            case MotionEvent.ACTION_DOWN: // 记录按下时的坐标
                touchDownY = event.getY();
                mScrolling = false;
                break;
            case MotionEvent.ACTION_UP:
                mScrolling = false;
                break;
            default:
                break;
        }
        // Runs for every event, so if the finger comes back within the slop the parent may
        // intercept again. ACTION_CANCEL falls to default and keeps the last value.
        getParent().requestDisallowInterceptTouchEvent(mScrolling);
        return super.dispatchTouchEvent(event);
    }
}
