package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the service facades. Each request runs on a shared pool of worker threads and reports
 * to its listener through the handler the facade was made with.
 */
public class ServiceBase {

    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    protected Handler mHandler;

    public ServiceBase(Handler handler) {
        mHandler = handler;
    }

    public void RunInThread(Runnable runnable) {
        sExecutor.execute(runnable);
    }
}
