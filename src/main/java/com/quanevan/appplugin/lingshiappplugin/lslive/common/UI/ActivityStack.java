package com.quanevan.appplugin.lingshiappplugin.lslive.common.UI;

import android.app.Activity;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;

import java.util.ArrayList;

/**
 * The plugin activities that are alive, in creation order; the last one is the top. BaseActivity
 * adds itself in onCreate and removes itself in onDestroy.
 */
public class ActivityStack {
    private final ArrayList<BaseActivity> mActivities = new ArrayList<>();

    /**
     * True while the activity is neither finishing nor destroyed. Null gives false.
     */
    public static boolean isActivityActive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public synchronized void onActitivyCreate(BaseActivity activity) {
        mActivities.remove(activity);
        mActivities.add(activity);
    }

    public synchronized void onActivityDestory(BaseActivity activity) {
        mActivities.remove(activity);
    }

    /**
     * Moves an activity that came back to the front to the top of the stack.
     */
    public synchronized void onActivityToFront(BaseActivity activity) {
        if (mActivities.remove(activity)) {
            mActivities.add(activity);
        }
    }

    /**
     * The last created activity that is still alive, or null when there is none.
     */
    public synchronized BaseActivity topActivity() {
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            BaseActivity activity = mActivities.get(i);
            if (isActivityActive(activity)) {
                return activity;
            }
        }
        return null;
    }

    public void finishAllActivities() {
        ArrayList<BaseActivity> activities;
        synchronized (this) {
            activities = new ArrayList<>(mActivities);
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            BaseActivity activity = activities.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Shows the loading view on the top activity; nothing happens without one.
     */
    public void showLoadingView() {
        BaseActivity activity = topActivity();
        if (activity != null) {
            activity.showLoadingView();
        }
    }

    public void dismissLoadingView() {
        BaseActivity activity = topActivity();
        if (activity != null) {
            activity.dismissLoadingView();
        }
    }
}
