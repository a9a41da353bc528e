/*
 * Tracks a set of pending asynchronous tasks and reports once, with an overall success flag, when
 * every one of them has finished. Callers get a WaitingAdapter per task from newWaitingObj, and
 * each adapter forwards its own completion to onFinish. onFinish marks the matching WaitObject by
 * reference and re-scans the whole list. The list, the finish listener and the phase placeholder
 * are all guarded by the lock on mObjects. An empty or fully finished list counts as done, so
 * startWaitingProcess can register a placeholder that holds the result back until
 * finishWaitingProcess completes it.
 */
package com.quanevan.appplugin.lingshiappplugin.common.wait;

import android.util.Log;

import com.quanevan.appplugin.lingshiappplugin.common.async_call.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.common.async_call.iAsyncCallP2Listener;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 等待所有任务结束的帮助类，全部结束后通知结果；
 * 中间有等待结果 任一失败，最终判定失败；
 */
public class WaitAllFinishHelper implements iAsyncCallP2Listener<Object, Boolean> {

    /**
     * One tracked task: objToWait is the adapter that was handed out and is compared by reference
     * in onFinish. isSucess stays false until the task reports, and it is only read once
     * isFinished is true.
     */
    public static class WaitObject {
        Object objToWait;
        boolean isFinished;
        boolean isSucess;

        public WaitObject(Object obj) {
            objToWait = obj;
            isFinished = false;
        }
    }

    /**
     * Completion callback given to a task; it passes itself as the key, so the helper finds its
     * entry without any separate id.
     */
    public static class WaitingAdapter implements iAsyncCallListener {
        private final iAsyncCallP2Listener<Object, Boolean> mWaitAll;

        public WaitingAdapter(iAsyncCallP2Listener<Object, Boolean> waitAll) {
            mWaitAll = waitAll;
        }

        @Override
        public void onFinish(boolean isSucces) {
            mWaitAll.onFinish(this, isSucces);
        }
    }

    final String TAG = getClass().getSimpleName();
    // 等待对象列表
    private final ArrayList<WaitObject> mObjects = new ArrayList<>();
    // 全部完成通知
    private iAsyncCallListener mFinishListener;
    // 用于日志
    private String mLogKey;

    // 当前任务阶段的等待对象（如果有）
    private iAsyncCallListener _inWaitingProgress = null;

    /**
     * A null logKey becomes "NK" so log lines always carry a key.
     */
    public WaitAllFinishHelper(String logKey) {
        mLogKey = logKey;
        if (mLogKey == null) {
            mLogKey = "NK";
        }
    }

    // 检测是否所有任务都结束了？
    private void checkAllFinish() {
        // Finished entries fold their result with AND, so a single failure makes the whole result
        // false, and any unfinished entry suppresses the notification. With no entries at all both
        // flags stay true, and success is reported.
        boolean allFinishes = true;
        boolean allSuccess = true;
        synchronized (mObjects) {
            for (WaitObject objectWait : mObjects) {
                if (objectWait.isFinished) {
                    allSuccess &= objectWait.isSucess;
                } else {
                    allFinishes = false;
                }
            }
        }

        if (allFinishes) {
            notifyFinish(allSuccess);
        }
    }

    private void notifyFinish(boolean allFinishesSuccess) {
        Log.d(TAG, String.format("TAG:%s threadId: %d key: %s all:0x%x allFinish", TAG, Thread.currentThread().getId(), mLogKey, hashCode()));
        iAsyncCallListener listener;
        synchronized (mObjects) {
            // The listener is taken and dropped before its call, so later completions never
            // notify twice. An exception it throws is logged and swallowed.
            listener = mFinishListener;
            mFinishListener = null; // 已经完成通知，不在响应其他的
        }
        // Null here means either no listener was set or a notification has already gone out.
        if (listener != null) {
            try {
                listener.onFinish(allFinishesSuccess);
            } catch (Exception e) {
                Log.d(TAG, "app_exception, " + e.getMessage());
                Log.d(TAG, "app_exception, " + Arrays.toString(e.getStackTrace())); // 出异常了，打印出来了
                e.printStackTrace(); // 出异常了，打印出来了
            }
        }
    }


    // 任务清空，不等待了
    public void clear() {
        synchronized (mObjects) {
            // Only the entries are dropped; the listener and the phase placeholder stay. A later
            // callback from an old adapter then scans an empty list and reports success.
            mObjects.clear();
        }
    }

    // 此方法标志任务阶段结束（与startWaitingProcess配对调用）；之后WaitAllFinishHelper的等待才会结束；
    public void finishWaitingProcess() {
        synchronized (mObjects) {
            // Completing the placeholder goes through WaitingAdapter into onFinish on the same
            // thread. Java monitors are re-entrant, so the lock is taken again there, and the
            // finish listener may run while this lock is still held.
            if (_inWaitingProgress != null) {
                _inWaitingProgress.onFinish(true);
                _inWaitingProgress = null;
            }
        }
    }

    // 获取一个任务对象用于等待
    public iAsyncCallListener newWaitingObj(String waitTag) {
        // The adapter is added under the lock before it is returned, so a task that finishes at
        // once is already in the list.
        WaitingAdapter objToWait = new WaitingAdapter(this);
        Log.d(TAG, String.format("TAG:%s  threadId: %d key: %s all:0x%x newWaitingObj: 0x%x ,waitTag：%s", TAG, Thread.currentThread().getId(), mLogKey, hashCode(), objToWait.hashCode(), waitTag));
        synchronized (mObjects) {
            mObjects.add(new WaitObject(objToWait));
        }
        return objToWait;
    }

    // 设置通知运行结果的接口；可多次调用，最后的设置生效；
    public void setOnFinishListener(iAsyncCallListener finishListener) {
        if (finishListener != null) {
            synchronized (mObjects) {
                mFinishListener = finishListener;
            }
            // Checking immediately covers tasks that all finished before a listener was attached;
            // with nothing registered, this reports success at once.
            checkAllFinish();
        } else {
            synchronized (mObjects) {
                mFinishListener = null;
            }
        }
    }

    // 此方法标志任务阶段开始，否则，即使所有其他任务都完成了，也会通知结果成功；
    //在任务阶段完成后（调用finishWaitingProcess），WaitAllFinishHelper的等待会结束；
    public void startWaitingProcess() {
        synchronized (mObjects) {
            // Only one placeholder exists per phase; repeated starts reuse it until
            // finishWaitingProcess clears it.
            if (_inWaitingProgress == null) {
                _inWaitingProgress = newWaitingObj("inWaitingProcess");
            }
        }
    }

    @Override
    public void onFinish(Object obj, Boolean isSucess) {
        boolean allFinish = true;
        boolean allFinishSuccess = true;

        synchronized (mObjects) {
            for (WaitObject objectWait : mObjects) {
                // Example: A finished true, B finished false and C pending; when C reports true,
                // allFinish becomes true and allFinishSuccess false. A repeat report from the same
                // adapter only rewrites its entry, and because the listener was cleared, no second
                // notification follows.
                if (objectWait.objToWait == obj) {
                    objectWait.isFinished = true;
                    objectWait.isSucess = isSucess;
                    allFinishSuccess &= isSucess;
                } else {
                    if (objectWait.isFinished) {
                        allFinishSuccess &= objectWait.isSucess;
                    } else {
                        allFinish = false;
                    }
                }
            }
        }

        Log.d(TAG, String.format("TAG:%s threadId: %d key: %s all:0x%x onFinish: 0x%x", TAG, Thread.currentThread().getId(), mLogKey, hashCode(), obj.hashCode()));
        if (allFinish) {
            // 全部完成
            notifyFinish(allFinishSuccess);
        }
    }
}
