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

    /** Manage controls (the open courses' manage button): anyone signed in but a guest. */
    public static boolean canManage() {
        return !AppContext.session.isGuest();
    }

    /** The category button: administrators only. */
    public static boolean isAdmin() {
        return AppContext.session.isAdmin();
    }

    /** The signed-in user's account is available (AppContext.session.isActive()). */
    public static boolean isActive() {
        return AppContext.session.isActive();
    }
}
