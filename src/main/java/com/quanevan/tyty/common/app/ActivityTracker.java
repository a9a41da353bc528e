package com.quanevan.tyty.common.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities that are alive, oldest first.
 */
public class ActivityTracker {

    private final List<Activity> activities = new ArrayList<>();

    public synchronized void register(Activity activity) {
        if (!activities.contains(activity)) activities.add(activity);
    }

    public synchronized void unregister(Activity activity) {
        activities.remove(activity);
    }

    public synchronized void clear() {
        activities.clear();
    }

    public synchronized Activity getTop() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public synchronized List<Activity> getActivities() {
        return new ArrayList<>(activities);
    }

    public synchronized void finishActivity(Class<?> activityClass) {
        for (Activity a : new ArrayList<>(activities)) {
            if (a.getClass() == activityClass) a.finish();
        }
    }

    public synchronized void finishAll() {
        for (Activity a : new ArrayList<>(activities)) a.finish();
        activities.clear();
    }

    /** Registers homeClass as the session's root: every screen of another class finishes. */
    public synchronized void register(Class<?> homeClass) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() != homeClass) {
                activity.finish();
            }
        }
    }

    /** Finishes every screen but the top one. */
    public synchronized void finishOthers() {
        Activity top = getTop();
        for (Activity activity : new java.util.ArrayList<>(getActivities())) {
            if (activity != top) {
                activity.finish();
            }
        }
    }
}
