/*
 * Runs submitted tasks one at a time on a single worker behind the Executor interface. One shared
 * instance is created in the nested holder b_3 and returned by a(). The rejection handler c_2 is
 * built with this instance, and the static three-argument a lets code outside the class reach the
 * private logging method.
 */
package com.meizu.cloud.pushsdk.k;

import android.util.Log;

import com.quanevan.appplugin.lingshiappplugin.cast_screen.KindedThreadFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// Single-threaded executor for handling responses
public class b_2 implements Executor {
    private final ThreadPoolExecutor b;
    private final String a = getClass().getSimpleName();

    private b_2() {
        KindedThreadFactory threadFactory = new KindedThreadFactory(1);
        c_2 handler = new c_2(this, 1);
        // Core and maximum size are both 1, with an unbounded queue. Tasks therefore run in
        // submission order on one thread, and the queue never fills up.
        b = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), threadFactory, handler);
    }

    private void a(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        Log.e(a, "Exceeded ThreadPoolExecutor error");
    }

    public static Thread b(Runnable runnable) {
        return a(runnable);
    }

    @Override
    public void execute(Runnable command) {
        b.execute(command);
    }

    public static b_2 a() {
        return b_2.b_3.a();
    }

    /**
     * Threads created here are named "ResponseTask". b(Runnable) exposes this to other classes.
     */
    private static Thread a(Runnable runnable) {
        return new Thread(runnable, "ResponseTask");
    }

    public static void a(b_2 executor, Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        executor.a(runnable, threadPoolExecutor);
    }

    public abstract static class b_3 {
        /**
         * Created when b_3 is first initialized. JVM class initialization guarantees a single
         * instance even under concurrent first calls.
         */
        private static final b_2 a = new b_2();

        public static b_2 a() {
            return a;
        }
    }
}
