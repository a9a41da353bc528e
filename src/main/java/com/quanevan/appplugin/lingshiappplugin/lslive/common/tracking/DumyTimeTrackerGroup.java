/*
 * No-op group and tracker factory with the fixed tag "dumy". Tracking calls are ignored, and each
 * newTracker call returns a fresh no-op tracker.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.tracking;

public class DumyTimeTrackerGroup implements iTimeTrackerGroup, iTimeTrackerCreator {
    @Override
    public String getGroupTag() {
        return "dumy";
    }

    @Override
    public void finishTracking(String tag) {

    }

    @Override
    public void startTracking(String tag) {

    }

    @Override
    public iTimeTracker newTracker(String tag) {
        return new DumyTimeTracker();
    }
}
