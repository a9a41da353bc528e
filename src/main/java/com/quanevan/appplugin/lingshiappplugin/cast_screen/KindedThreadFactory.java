/*
 * Kind picks the thread style: 0 delegates to SafeIntervalExecutor's daemon thread, 1 names the
 * thread "ResponseTask", and any other value gives a plain thread.
 */
package com.quanevan.appplugin.lingshiappplugin.cast_screen;

import java.util.concurrent.ThreadFactory;

public final class KindedThreadFactory implements ThreadFactory {
    public final int kind;

    public KindedThreadFactory(int n) {
        this.kind = n;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.kind) {
            case 0: {
                return SafeIntervalExecutor.createDaemonThread(runnable);
            }
            case 1: {
                return new Thread(runnable, "ResponseTask");
            }
        }
        return new Thread(runnable);
    }
}
