/*
 * Queues failed service requests and re-runs them one at a time on a single background thread,
 * reached through a lazily created singleton. setRetryListener wraps a runnable's listener: a
 * result carrying an exception puts that same runnable back on the queue, and a result without one
 * goes to the caller's listener. init must be called to start the consumer thread. Until it runs,
 * queued runnables are never taken. The thread blocks on the queue, runs each runnable, then
 * sleeps one second before taking the next.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.apicache;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceRunnable;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 请求重试线程
 */
public class RetryPoolMananger {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile RetryPoolMananger mInstance;
    final String TAG = RetryPoolMananger.class.getName();
    /**
     * Shared between the thread that adds retries and the consumer thread. With no capacity given,
     * the queue's bound is Integer.MAX_VALUE, so put in practice does not wait for space.
     */
    LinkedBlockingQueue<ServiceRunnable> RunnableQueue = new LinkedBlockingQueue();
    private Thread thread;

    private void addRunable(ServiceRunnable runnable) {
        if (runnable != null) {
            try {
                LSLogUtils.dTag(TAG, "添加队列" + runnable.toString());
                RunnableQueue.put(runnable);
            } catch (java.lang.InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public static RetryPoolMananger getInstance() {
        if (mInstance == null) {
            synchronized (RetryPoolMananger.class) {
                if (mInstance == null) {
                    mInstance = new RetryPoolMananger();
                }
            }
        }
        return mInstance;
    }


    public void init() {
        thread =       new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    ServiceRunnable runnable = null;
                    try {
                        LSLogUtils.dTag(TAG, "开始处理队列-》");
                        // take blocks until a runnable is queued. The loop therefore idles rather
                        // than spins when nothing is waiting.
                        runnable = RunnableQueue.take();
                        LSLogUtils.dTag(TAG, "从队列里获取runnable" + runnable.toString());
                        runnable.run();
                        LSLogUtils.dTag(TAG, "runnable" + runnable.toString() + "被执行完毕休眠1S");
                        // The one-second pause spaces out retries, so a request that keeps failing
                        // is retried at most about once per second.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // 处理中断异常
                        e.printStackTrace();
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * The wrapping listener stays on the runnable, so each re-run reports through it again. A
     * runnable that keeps failing is re-queued after every failure, with no count kept.
     */
    public void setRetryListener(ServiceRunnable runnable, onServiceListener listener) {
        if (runnable == null) return;
        runnable.setListener(new onServiceListener() {
            @Override
            public void onFinish(Object object, Exception e) {
                LSLogUtils.dTag(TAG, "runnable" + runnable.toString() + "请求结果：" + String.valueOf(e == null));
                if (e != null) {
                    addRunable(runnable);
                } else {
                    listener.onFinish(object, e);
                }
            }
        });

    }


}
