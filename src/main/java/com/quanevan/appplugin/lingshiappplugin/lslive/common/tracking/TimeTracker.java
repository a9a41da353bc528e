/*
 * Times one named step by forwarding start and finish to its group. The group is held weakly, so a
 * lingering tracker does not keep the group alive.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.tracking;

import java.lang.ref.WeakReference;

public class TimeTracker implements iTimeTracker {
    private String mTag;
    private WeakReference<iTimeTrackerGroup> mTrakcerGroup;
    private boolean mStarted;

    public TimeTracker(String tag, iTimeTrackerGroup group){
        mTag = tag;
        mTrakcerGroup = new WeakReference<>(group);
        mStarted = false;
    }

    public synchronized void finish(){
        // Finishing before start is ignored; repeated finishes reach the group, which counts only
        // the first.
        if (mStarted) {
            iTimeTrackerGroup group = mTrakcerGroup.get();
            if (group != null) {
                group.finishTracking(mTag);
            }
        }
    }

    public synchronized void start(){
        if (!mStarted) {
            iTimeTrackerGroup group = mTrakcerGroup.get();
            if (group != null) {
                group.startTracking(mTag);
            }

            mStarted = true;
        }
    }
}
