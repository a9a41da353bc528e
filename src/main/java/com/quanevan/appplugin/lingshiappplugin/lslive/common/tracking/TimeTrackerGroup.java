/*
 * Collects named timing items for one operation and logs them if they are not all finished.
 * Trackers from newTracker get numbered tags and report start and finish back here. Each item is
 * looked up by tag, added to the ordered list on its first start, and counted once when it ends.
 * The optional scheduled check calls log, and item changes happen under this object's lock.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.tracking;

import androidx.collection.ArrayMap;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.scheduler.iScheduleHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;

import java.util.ArrayList;
import java.util.Map;

public class TimeTrackerGroup implements iTimeTrackerGroup, iTimeTrackerCreator {
    private String mLogClass;
    private long mTrackStartTime = 0;
    private ArrayList<TimeTrackItem> mTrackList = new ArrayList<>();
    private Map<String, TimeTrackItem> mTrackMap = new ArrayMap<>(0);
    /**
     * Number of items with a non-zero endTime; the group is finished when this equals the list
     * size.
     */
    private int mFinishCount = 0;
    private int mTrackOrder = 0;
    private String mGroupTag;
    private iScheduleHolder mCheckHandler;

    public TimeTrackerGroup(Object logClass, String tag, int maxExecutionMillis){
        mLogClass = logClass.getClass().getSimpleName();
        mGroupTag = tag;
        mTrackStartTime = System.currentTimeMillis();

        // A limit of 0 or 1 schedules no check, so nothing is logged unless log is called
        // directly.
        if (maxExecutionMillis > 1){
            mCheckHandler = CommonGlobal.sInst.scheduler.schedule(new Runnable() {
                                                                      @Override
                                                                      public void run() {
                                                                          log();
                                                                          // The check logs and then cancels its own handle.
                                                                          mCheckHandler.cancel();
                                                                      }
                                                                  }, maxExecutionMillis);
        }
    }

    private String getTrackTag(String tag){
        synchronized (this){
            // The counter gives each tracker a unique tag, e.g. calling newTracker("load") twice
            // yields "load_0" then "load_1".
            return String.format("%s_%d", tag, mTrackOrder++);
        }
    }

    public void finishGroupTrack(){
        // The group tag is an item of its own, unsuffixed, so it counts toward isAllFinished like
        // any tracker.
        finishTracking(mGroupTag);
    }

    @Override
    public void finishTracking(String tag){
        synchronized (this){
            if (tag != null){
                TimeTrackItem item = mTrackMap.get(tag);
                if (item != null)
                {
                    // Only the first finish is counted, keeping mFinishCount equal to the number
                    // of finished items.
                    if (item.endTime == 0){
                        item.endTime = System.currentTimeMillis();
                        ++mFinishCount;
                    }
                }
            }
        }
    }

    @Override
    public String getGroupTag() {
        return mGroupTag;
    }

    public boolean isAllFinished(){
        // An empty group counts as finished, so log emits nothing before any start.
        return mFinishCount == mTrackList.size();
    }

    public void log(){
        synchronized (this){
            if (!isAllFinished()){
                // Total time runs from construction to now, not from startGroupTrack.
                TimeTrackLog trackLog = new TimeTrackLog(mLogClass, mGroupTag, System.currentTimeMillis() - mTrackStartTime, mTrackList);
                CommonGlobal.sInst.alilog.logInThread(trackLog);
            }
        }
    }

    @Override
    public iTimeTracker newTracker(String tag){
        return new TimeTracker(getTrackTag(tag), this);
    }

    public void startGroupTrack(){
        startTracking(mGroupTag);
    }

    @Override
    public void startTracking(String tag){
        synchronized (this){
            if (tag != null) {
                TimeTrackItem item = mTrackMap.get(tag);
                if (item != null) {
                    // restarting a finished item makes it unfinished again
                    if (item.endTime != 0) {
                        --mFinishCount;
                    }

                    item.endTime = 0;
                    item.startTime = System.currentTimeMillis();
                } else {
                    // The first start of a tag appends its item, so the list keeps first-start
                    // order.
                    item = new TimeTrackItem();
                    item.tag = tag;
                    item.startTime = System.currentTimeMillis();
                    mTrackMap.put(tag, item);
                    mTrackList.add(item);
                }
            }
        }
    }
}
