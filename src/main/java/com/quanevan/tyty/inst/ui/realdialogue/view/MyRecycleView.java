/*
 * A RecyclerView that passes each touch event reaching its own onTouchEvent to an optional
 * listener before normal handling. The listener cannot consume events, since the return value
 * comes from the base class.
 */
package com.quanevan.tyty.inst.ui.realdialogue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class MyRecycleView extends RecyclerView {


    public MyRecycleView(Context context) {
        super(context);
    }

    public MyRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface TouchEventListener {
        void onTouchEvent(MotionEvent ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only events dispatched to this view's onTouchEvent arrive here; events a child handles
        // fully do not.
        if (touchListener != null) {
            touchListener.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    private TouchEventListener touchListener;

    public void setTouchListener(TouchEventListener touchListener) {
        this.touchListener = touchListener;
    }
}
