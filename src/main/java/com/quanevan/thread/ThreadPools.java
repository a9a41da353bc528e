package com.quanevan.thread;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The app's shared pool for delayed and repeating background work.
 */
public class ThreadPools {

    private static final ScheduledExecutorService scheduledPool = Executors.newScheduledThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "scheduled-pool");
        thread.setDaemon(true);
        return thread;
    });

    public static ScheduledExecutorService getScheduledPool() {
        return scheduledPool;
    }
}
