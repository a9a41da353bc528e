/*
 * Base popup that inflates a subclass-chosen layout, sizes to its content and follows the finger
 * when dragged. The constructor calls getLayoutId and initView before any subclass constructor
 * body runs, so overrides must not depend on subclass fields. Touches reach onTouch through the
 * interceptor set at construction. The drag bounds come from the display size read at
 * construction, and showCenter centres the popup within that size.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.answercard;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;

public abstract class DraggablePopupWindow extends PopupWindow implements View.OnTouchListener {

    protected BaseActivity mActivity;

    public DraggablePopupWindow(BaseActivity activity) {
        super(activity);
        mActivity = activity;

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(false);
        view = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        setContentView(view);
        setOutsideTouchable(false);
        initView(view);
        setBackgroundDrawable(null);

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setFocusable(false);

        getScreenWidthAndHeight(activity);
        initRange();
        setTouchInterceptor();
        getContentView().measure(0, 0);
    }

    int offsetX, offsetY;
    int orgX, orgY;

    private int mMinX;
    private int mMinY;

    private int mMaxX;
    private int mMaxY;

    private void initRange() {
        mMinX = 12;
        mMinY = 12;
    }

    public void getScreenWidthAndHeight(Context context) {
        if (context instanceof Activity) {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            mMaxX = dm.widthPixels;
            mMaxY = dm.heightPixels;
        } else {
            mMaxX = 2668;
            mMaxY = 1500;
        }
    }

    public abstract int getLayoutId();

    public void initView(View view) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                orgX = (int) event.getX();
                orgY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Subtracting the press point inside the popup from the raw screen point keeps
                // that same point under the finger; the result is then clamped to between 12 and
                // the screen width or height.
                offsetX = (int) event.getRawX() - orgX;
                offsetY = (int) event.getRawY() - orgY;
                offsetX = Math.max(offsetX, mMinX);
                offsetY = Math.max(offsetY, mMinY);
                offsetX = Math.min(offsetX, mMaxX);
                offsetY = Math.min(offsetY, mMaxY);
                int[] location = new int[2];
                mActivity.mDecorView.getLocationOnScreen(location);
                // Only x is shifted by the decor view's screen position, y is used as is, and -1
                // keeps the current width and height.
                update(offsetX - location[0], offsetY, -1, -1, true);
                break;
            default:
                break;
        }
        // Returning false lets the popup still deliver the touch to its content, so buttons inside
        // keep working while the drag is tracked.
        return false;
    }

    public void setTouchInterceptor() {
        setTouchInterceptor(this);
    }
    private final View view;

    public void showCenter() {
        getContentView().measure(0, 0);
        // For example a 1920 by 1080 screen and a 400 by 300 popup give x = 960 - 200 = 760 and y
        // = 540 - 150 = 390.
        int x = this.mMaxX / 2 - this.getContentView().getMeasuredWidth() / 2;
        int y = this.mMaxY / 2 - this.getContentView().getMeasuredHeight() / 2;

        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.NO_GRAVITY, x, y);
    }
}
