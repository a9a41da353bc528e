package com.quanevan.tyty.common.model;

import android.app.Activity;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppContext;

/**
 * The loading indicator of whichever screen is on top, for code that has no screen at hand:
 * show() and dismiss() go to the top activity when it is one of the app's base activities and do
 * nothing otherwise.
 */
public class ProgressHandle {

    private static BaseActivity top() {
        Activity a = AppContext.components.activityTracker.getTop();
        return a instanceof BaseActivity ? (BaseActivity) a : null;
    }

    public void show() {
        BaseActivity a = top();
        if (a != null) {
            a.runOnUiThread(a::showProgress);
        }
    }

    public void dismiss() {
        BaseActivity a = top();
        if (a != null) {
            a.dismissLoading();
        }
    }
}
