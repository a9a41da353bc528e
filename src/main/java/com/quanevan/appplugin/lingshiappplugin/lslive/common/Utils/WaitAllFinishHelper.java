/*
 * Joins several asynchronous operations. Each caller takes a listener from newWaitingObj, and once
 * every such listener has reported, one finish listener learns whether all of them succeeded. A
 * WaitingAdapter hands its result, with itself as identity, to the helper's onFinish, which marks
 * the matching WaitObject in mObjects and checks whether every entry is done. The finish listener
 * is cleared as it fires, and setOnFinishListener checks at once, so a listener set after all work
 * has ended, or with nothing registered, runs immediately. startWaitingProcess adds one extra
 * entry that keeps completion open until finishWaitingProcess.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.tracking.TimeTrackerGroup;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.tracking.iTimeTracker;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.tracking.iTimeTrackerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 所有结果都回调是回调此接口
 */
public class WaitAllFinishHelper implements iAsyncCallP2Listener<Object, Boolean> {
    final String TAG = getClass().getSimpleName();
    /**
     * Source of the per-tag trackers started in newWaitingObj: either supplied, or a
     * TimeTrackerGroup given this helper, the key and 2 * 60 * 1000 ms.
     */
    private final iTimeTrackerCreator mTimeTrackGroup;
    private final ArrayList<WaitObject> mObjects = new ArrayList<>();
    private iAsyncCallListener mFinishListener;
    private String mLogKey = "NK";
    /**
     * The guard entry from startWaitingProcess; it is read and set under the mObjects lock, so at
     * most one exists at a time.
     */
    private iAsyncCallListener _inWaitingProgress = null;

    /**
     * A null key falls back to "NK" before the group is built, so the group never gets a null tag.
     */
    public WaitAllFinishHelper(String key) {
        this.mLogKey = key;
        if (this.mLogKey == null) {
            this.mLogKey = "NK";
        }
        //120s
        mTimeTrackGroup = new TimeTrackerGroup(this, mLogKey, 2 * 60 * 1000);
    }

    /**
     * A supplied creator provides both the tracker source and the log key, the latter from its
     * group tag.
     */
    public WaitAllFinishHelper(iTimeTrackerCreator timeCreate) {

        if (timeCreate != null) {
            this.mLogKey = timeCreate.getGroupTag();
            this.mTimeTrackGroup = timeCreate;
        } else {
            mLogKey = "NK";
            mTimeTrackGroup = new TimeTrackerGroup(this, mLogKey, 2 * 60 * 1000);
        }
    }

    /**
     * Overall success is the AND of all finished entries, and nothing fires while any entry is
     * pending; an empty list counts as all finished with success true.
     */
    private void checkAllFinish() {
        boolean allFinish = true;
        boolean isSucess = true;
        synchronized (mObjects) {
            for (WaitObject obj : mObjects) {
                if (!obj.isFinished) {
                    allFinish = false;
                }
                if (obj.isFinished) {
                    isSucess &= obj.isSucess;
                }
            }
        }
        if (allFinish) {
            notifyFinish(isSucess);
        }
    }

    /**
     * Runs outside the lock. The listener is taken and cleared before the call, even if it throws,
     * so it fires at most once per setOnFinishListener.
     */
    private void notifyFinish(boolean isSucess) {
        Logger.d(String.format("TAG:%s threadId: %d key: %s all:0x%x allFinish", TAG, Thread.currentThread().getId(), mLogKey, hashCode()));
        iAsyncCallListener listener;
        synchronized (this) {
            listener = mFinishListener;
            mFinishListener = null;
        }
        if (listener != null) {
            try {
                listener.onFinish(isSucess);
            } catch (Exception ex) {
                Logger.d("app_exception, %s", ex.getMessage());
                Logger.d("app_exception, %s", Arrays.toString(ex.getStackTrace()));
                ex.printStackTrace();
            }
        }
    }

    /**
     * Drops every entry without notifying anyone. Adapters already handed out still call onFinish,
     * and with an empty list such a call reports success to any listener set at that moment.
     */
    public void clear() {
        synchronized (mObjects) {
            mObjects.clear();
        }
    }

    /**
     * Reports success for the guard entry, which may complete the group and fire the finish
     * listener while the mObjects lock is still held; with no guard it does nothing.
     */
    public void finishWaitingProcess() {
        synchronized (mObjects) {
            if (_inWaitingProgress != null) {
                _inWaitingProgress.onFinish(true);
                _inWaitingProgress = null;
            }
        }
    }

    /**
     * An adapter with a null tag gets no tracker. The returned listener must be called for its
     * entry to count, and a second call overwrites the stored result.
     */
    public iAsyncCallListener newWaitingObj(String tag) {
        iTimeTracker tracker = null;
        if (mTimeTrackGroup != null && tag != null) {
            tracker = mTimeTrackGroup.newTracker(tag);
            tracker.start();
        }
        WaitingAdapter newObj = new WaitingAdapter(this, tracker);
        Logger.d("TAG:%s  threadId: %d key: %s all:0x%x newWaitingObj: 0x%x ,waitTag：%s", TAG, Thread.currentThread().getId(), mLogKey, hashCode(), newObj.hashCode(), tag);
        synchronized (mObjects) {
            mObjects.add(new WaitObject(newObj));
        }
        return newObj;
    }

    /**
     * A non-null listener triggers an immediate check, so it fires now if every entry has already
     * finished; null just removes a pending listener.
     */
    public void setOnFinishListener(iAsyncCallListener listener) {
        if (listener != null) {
            synchronized (this) {
                mFinishListener = listener;
            }
            checkAllFinish();
        } else {
            synchronized (this) {
                mFinishListener = null;
            }
        }
    }

    /**
     * Calling this again while a guard is pending adds nothing, so one finishWaitingProcess
     * releases it.
     */
    public void startWaitingProcess() {
        synchronized (mObjects) {
            if (_inWaitingProgress == null) {
                _inWaitingProgress = newWaitingObj("inWaitingProcess");
            }
        }
    }

    @Override
    public void onFinish(Object obj, Boolean v) {

        boolean allFinish = true;
        boolean isSucess = true;
        synchronized (mObjects) {
            for (WaitObject objs : mObjects) {
                if (objs.objToWait == obj) {
                    objs.isFinished = true;
                    objs.isSucess = v;
                    isSucess &= v;
                } else {
                    if (!objs.isFinished) {
                        allFinish = false;
                    } else {
                        isSucess &= objs.isSucess;
                    }
                }

            }
        }
        Logger.d("TAG:%s threadId: %d key: %s all:0x%x onFinish: 0x%x", TAG, Thread.currentThread().getId(), mLogKey, hashCode(), obj.hashCode());
        if (allFinish) {
            notifyFinish(isSucess);
        }

    }
    //用于持数据

    public static class WaitObject {
        /**
         * Identity key, namely the WaitingAdapter returned to the caller.
         */
        Object objToWait;
        /**
         * Set once the adapter reports; only finished entries count toward the success result.
         */
        boolean isFinished;
        //true: success  flase:failure;
        boolean isSucess;

        public WaitObject(Object object) {
            this.objToWait = object;
            this.isFinished = false;
        }
    }

    /**
     * The listener handed to each waiting caller; it stops its tracker, if it has one, and reports
     * itself so the helper can find its entry.
     */
    public static class WaitingAdapter implements iAsyncCallListener {


        private final iAsyncCallP2Listener<Object, Boolean> mWaitAll;
        iTimeTracker mTimeTracker;

        public WaitingAdapter(iAsyncCallP2Listener<Object, Boolean> mHelper, iTimeTracker mTimeTracker) {
            this.mWaitAll = mHelper;
            this.mTimeTracker = mTimeTracker;
        }

        @Override
        public void onFinish(boolean isSucess) {
            if (mTimeTracker != null) {
                mTimeTracker.finish();
            }
            //此时为obj回调
            mWaitAll.onFinish(this, isSucess);
        }
    }
}
