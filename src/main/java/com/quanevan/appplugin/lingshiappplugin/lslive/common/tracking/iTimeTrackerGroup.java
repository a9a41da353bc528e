/*
 * Receives per-tag start and finish events from trackers.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.tracking;

public interface iTimeTrackerGroup {
    void finishTracking(String tag);
    void startTracking(String tag);
}
