package com.quanevan.tyty.inst.ui.group;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * A full-screen dialog that places its content at a given window position and size, and closes
 * when a tap ends outside that rectangle.
 */
public class SelectDialog extends Dialog {

    private final View content;
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    public SelectDialog(Activity activity, View content, int x, int y, int width, int height) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.content = content;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(getContext());
        root.addView(content, new FrameLayout.LayoutParams(width, height));
        content.setX(x);
        content.setY(y);
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        setCanceledOnTouchOutside(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        boolean inside = rawX > x && rawY > y && rawX < x + width && rawY < y + height;
        if (event.getAction() == MotionEvent.ACTION_UP && !inside) {
            dismiss();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
