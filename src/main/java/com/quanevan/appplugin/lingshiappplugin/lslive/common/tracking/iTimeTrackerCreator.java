/*
 * Factory for trackers that report into one group, identified by its tag.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.tracking;

public interface iTimeTrackerCreator {
    String getGroupTag();
    iTimeTracker newTracker(String tag);
}
