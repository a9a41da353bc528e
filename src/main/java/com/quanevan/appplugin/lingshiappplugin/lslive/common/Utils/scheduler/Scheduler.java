/*
 * Runs delayed or repeating tasks from one worker thread that wakes every second. Each wake
 * subtracts the elapsed time from mTimeToRun, the smallest remaining delay, and only when that
 * reaches zero does checkScheduler walk the items, fire those that are due and recompute it.
 * Main-thread tasks go through the given Handler, and the others run on the worker thread.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.scheduler;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class Scheduler {

    /**
     * The poll period sets the precision: a 2500 ms task scheduled just after a wake fires on the
     * third wake, about 3000 ms later.
     */
    private final long kCheckInterval = 1000;
    private LinkedList<ScheduleItem> mItems = new LinkedList<>();
    private long mLastLoopTime;
    private long mTimeToRun;
    private Handler mMainThreadHandler;

    private Thread mThread;

    public Scheduler(Handler handler) {
        mTimeToRun = Long.MAX_VALUE;
        mLastLoopTime = 0;
        mMainThreadHandler = handler;
        startThread();
    }

    /**
     * Each live item loses the time since its own last check. Items whose runnable was collected
     * or cancelled are dropped, and an item whose repeatCount reaches zero is removed after its
     * last run.
     */
    private void checkScheduler(long currentTime) {
        ArrayList<Runnable> list = new ArrayList<>();
        synchronized (this) {
            // Reset so the loop recomputes the minimum; with no items it stays at Long.MAX_VALUE
            // and the thread stops triggering checks until schedule lowers it.
            mTimeToRun = Long.MAX_VALUE;

            Iterator<ScheduleItem> it = mItems.iterator();
            while (it.hasNext()) {
                ScheduleItem item = it.next();
                Runnable runnable = item.runnable.get();
                if (runnable != null) {
                    long f = currentTime - item.checkTime;
                    item.checkTime = currentTime;

                    item.msToRun -= f;
                    if (item.msToRun <= 0) {
                        // run
                        if (item.runInMain) {
                            mMainThreadHandler.post(runnable);
                        } else {
                            list.add(runnable);
                        }
                        item.repeatCount--;
                        if (item.repeatCount <= 0) {
                            it.remove();
                            continue;
                        } else {
                            // A repeating item restarts its full period; any lateness of this
                            // check is not carried over.
                            item.msToRun = item.durationMs;
                        }
                    }
                    // update runtime
                    if (item.msToRun < mTimeToRun) {
                        mTimeToRun = item.msToRun;
                    }
                } else {
                    // remove from list.
                    it.remove();
                }
            }
        }
        // run
        for (Runnable runable : list) {
            try {
                runable.run();
            } catch (Throwable t) {
                // ignore
            }
        }
    }

    public iScheduleHolder schedule(Runnable runnable, int durationMs) {
        return schedule(runnable, durationMs, false, false);
    }

    public iScheduleHolder schedule(Runnable runnable, int durationMs, boolean repeat) {
        return schedule(runnable, durationMs, repeat, false);
    }

    public iScheduleHolder schedule(Runnable runnable, int durationMs, boolean repeat, boolean runInMain) {
        ScheduleItem item = new ScheduleItem(runnable, durationMs, repeat, runInMain);
        // A null runnable is never queued, but a holder is still returned and cancelling it does
        // nothing harmful.
        if (runnable != null) {
            synchronized (this) {
                mItems.add(item);
                // mTimeToRun is only a trigger and may include time from before this call, so a
                // check can come early; checkScheduler still decides per item whether it is due.
                if (durationMs < mTimeToRun) {
                    mTimeToRun = durationMs;
                }
            }
        }
        return new ScheduleHolder(item);
    }

    public void startThread() {
        mLastLoopTime = System.currentTimeMillis();

        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while(true) {
                    try {
                        // An interrupt is only logged; the loop never exits.
                        Thread.sleep(kCheckInterval);   // sleep 1s first
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    boolean bChecked = false;
                    long f = currentTimeMillis - mLastLoopTime;
                    mLastLoopTime = currentTimeMillis;
                    synchronized (Scheduler.this) {
                        mTimeToRun -= f;
                        if (mTimeToRun <= 0) {
                            bChecked = true;
                        }
                    }
                    if (bChecked) {
                        checkScheduler(currentTimeMillis);
                    }
                }
            }
        });

        mThread.start();
    }
}
