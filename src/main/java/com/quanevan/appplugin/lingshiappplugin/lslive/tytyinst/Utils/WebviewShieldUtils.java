/*
 * Shifts a web view upward when the soft keyboard opens over the spot the user touched. A
 * touch-down records the raw Y and sets the input mode by whether the touch falls inside the
 * expected keyboard band. Each global layout then compares the visible frame height with the root
 * height to detect the keyboard, learns its height once and sets the view's translation. Call
 * assistActivity, then initListener; removeListener undoes the translation and detaches both
 * listeners, and release also drops the activity.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.Logger;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.KidsSetting;

/**
 * WebviewShieldUtils
 * 软键盘弹起时，根据点击位置平移webView，避免输入区域被键盘遮挡。
 */
public class WebviewShieldUtils implements ViewTreeObserver.OnGlobalLayoutListener {

    public static WebviewShieldUtils assistActivity(Activity activity, View v) {
        return new WebviewShieldUtils(activity, v);
    }

    private View mChildOfContent;
    private float usableHeightPrevious;
    private Activity activity;
    private View webView;
    private float lastClick;
    private float mDisplayHeight;
    private float mKeyboardHight;
    private FrameLayout content;

    private WebviewShieldUtils(Activity activity, View webView) {
        this.activity = activity;
        this.webView = webView;
        content = (FrameLayout) activity.findViewById(android.R.id.content); // get the content in the layout
        mChildOfContent = content.getChildAt(0);                  // get the first child
        // Read once at construction; getHeight returns 0 before the first layout pass, and the
        // value is never refreshed.
        mDisplayHeight = mChildOfContent.getRootView().getHeight();
        float KeyboardHight = Global.setting.KeyboardHight;
        // A saved height of 0 means none has been learned yet, so half the root is assumed: for a
        // 2000 px root, 1000 px.
        if (KeyboardHight == 0) {
            mKeyboardHight = mDisplayHeight / 2; //默认键盘高度是整个页面的一半
        } else {
            mKeyboardHight = KeyboardHight;
        }
    }

    public void initListener() {
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this);

        this.webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Global.var.messageHandler.sendMessage(88, null);
                    // Raw Y is screen-relative and is compared with the root height.
                    lastClick = event.getRawY();
                    // With a 2000 px root and a 1000 px keyboard, a touch at y 1200 selects pan
                    // mode, while a touch at 800 selects adjust-nothing so the window stays put.
                    if (lastClick >= mDisplayHeight - mKeyboardHight) {
                        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    } else {
                        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    }
                }
                // Returning false lets the web view still receive and handle the touch.
                return false;
            }
        });
    }

    private float computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        Logger.d(activity.getWindowManager().getDefaultDisplay().getHeight()+"computeUsableHeight-->" + (r.bottom - r.top));
        Logger.d("r.bottom-->" + r.bottom + "r.top-->" + r.top
                + "r.right-->" + r.right + "r.left-->" + r.left);
        // The visible frame height shrinks while the keyboard is open.
        return (r.bottom - r.top);

    }

    @Override
    public void onGlobalLayout() {
        possiblyResizeChildOfContent();
    }

    private void possiblyResizeChildOfContent() {
        float usableHeightNow = computeUsableHeight();
        Logger.d("usableHeightNow:" + usableHeightNow + "usableHeightPrevious：" + usableHeightPrevious);
        // Work happens only when the visible height changes. The first call compares against the
        // initial 0.
        if (usableHeightNow != usableHeightPrevious) {
            // A loss of more than a quarter of the root counts as a keyboard. For example, a 2000
            // px root with 1100 px visible gives 900, which is more than 500.
            float heightDifference = mDisplayHeight - usableHeightNow;
            Logger.d("heightDifference:" + heightDifference + "mDisplayHeight：" + mDisplayHeight + "____lastClick:" + lastClick);
            //键盘的高度就是整个窗口的高度减去键盘弹起后整个窗口的高度
            if (heightDifference > (mDisplayHeight / 4)) {
                //获取键盘的高度帮助我们确定位置
                if (mKeyboardHight == mDisplayHeight / 2 && Global.setting.KeyboardHight == 0){
                    // The height is learned only while the half-height default is in place and
                    // nothing is saved, so the first observed height is stored once and persisted.
                    KidsSetting setting = Global.setting;
                    mKeyboardHight = heightDifference;
                    //将键盘高度永久保存
                    setting.KeyboardHight = heightDifference;
                    setting.save();
                }

                // Example: with lastClick 1500 and usable 1100, the translation is -(1500 - 550) =
                // -950, which brings the touched point to about half the usable height.
                if (lastClick >= (mDisplayHeight - mKeyboardHight)) {
                    //键盘是可见的
                    webView.setTranslationY(-(lastClick-usableHeightNow/2));
                } else {
                    webView.setTranslationY(0);
                }

            } else {
                // The keyboard is gone or the change is small, so the view returns to its place.
                webView.setTranslationY(0);
                //键盘是隐藏的.
            }
            //记录本次可用高度
            usableHeightPrevious = usableHeightNow;
        }
    }

    public void removeListener() {
        // Resetting the translation and input mode first leaves the window as it was before
        // initListener.
        webView.setTranslationY(0);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        this.webView.setOnTouchListener(null);
        mChildOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    public void release() {
        removeListener();
        // The touch listener reads activity, so initListener must not be called again after this.
        activity = null;
    }
}
