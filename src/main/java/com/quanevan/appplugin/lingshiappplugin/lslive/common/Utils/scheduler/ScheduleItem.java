/*
 * Per-task state: the runnable is held only weakly, msToRun counts down from durationMs, and a
 * repeating task gets Integer.MAX_VALUE runs.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.scheduler;

import java.lang.ref.WeakReference;

public class ScheduleItem {

    WeakReference<Runnable> runnable;
    long checkTime;
    long msToRun;
    long durationMs;
    int repeatCount;
    boolean runInMain = false;

    public ScheduleItem(Runnable runnable, int durationMs, boolean repeat, boolean runInMain) {
        this.runnable = new WeakReference<>(runnable);
        this.durationMs = durationMs;
        this.repeatCount = repeat ? Integer.MAX_VALUE : 1;
        this.runInMain = runInMain;

        this.msToRun = durationMs;
        // Starting checkTime at creation means the first check subtracts the whole time since
        // scheduling.
        checkTime = System.currentTimeMillis();
    }
}
