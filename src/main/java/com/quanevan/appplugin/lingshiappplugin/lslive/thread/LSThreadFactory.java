package com.quanevan.appplugin.lingshiappplugin.lslive.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the pool threads "ls-pool-N" and keeps them from blocking the process exit.
 */
public class LSThreadFactory implements ThreadFactory {
    private static final AtomicInteger sCount = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "ls-pool-" + sCount.getAndIncrement());
        thread.setDaemon(true);
        return thread;
    }
}
