/*
 * Runs one repeating task at a time on a single daemon thread. The started flag guards start and
 * stop, so a second start is rejected until stop resets it.
 */
package com.quanevan.appplugin.lingshiappplugin.cast_screen;

import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class SafeIntervalExecutor {

    private static final String TAG = "SafeInterval";
    private final ScheduledExecutorService executor;
    private final AtomicReference<ScheduledFuture<?>> futureRef = new AtomicReference<>();
    private final AtomicBoolean started = new AtomicBoolean(false);

    public SafeIntervalExecutor() {
        executor = Executors.newSingleThreadScheduledExecutor(new KindedThreadFactory(0));
    }

    // 线程
    public static Thread createDaemonThread(Runnable r) {
        Thread t = new Thread(r, "safe-interval-thread");
        t.setDaemon(true);
        return t;
    }

    // 安全执行
    public static void runSafely(Runnable action) {
        try {
            action.run();
        } catch (Throwable t) {
            Log.e(TAG, "Task error", t);
        }
    }

    // 开启定时
    public boolean start(Runnable task, long delayMs) {
        if (!started.compareAndSet(false, true)) {
            Log.w(TAG, "Already running, skip duplicate start");
            return false;
        }
        try {
            ScheduledFuture<?> future = executor.scheduleWithFixedDelay(
                    () -> runSafely(task), 0, delayMs, TimeUnit.MILLISECONDS);
            futureRef.set(future);
            return true;
        } catch (Exception e) {
            // Scheduling can fail, for example delayMs <= 0 throws IllegalArgumentException, so
            // the flag is cleared to let a later start retry.
            started.set(false);
            throw e;
        }
    }

    // 停止定时
    public void stop() {
        if (started.compareAndSet(true, false)) {
            ScheduledFuture<?> future = futureRef.getAndSet(null);
            if (future != null) {
                // Passing false lets a run in progress finish instead of interrupting it.
                future.cancel(false);
            }
        }
    }
}
