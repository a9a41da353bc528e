package com.quanevan.tyty.common.app;

import android.app.Activity;

/**
 * Checks a screen before work that shows something on it (a dialog, a page, a toast).
 */
public class ActivityChecker {

    /** The screen is there to show things on: neither finishing nor destroyed. */
    public static boolean isValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
