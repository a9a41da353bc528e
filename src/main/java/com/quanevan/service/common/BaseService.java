package com.quanevan.service.common;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the service facades. Calls run on a shared pool of worker threads and report to their
 * callbacks through the handler the facade was made with.
 */
public abstract class BaseService {

    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    protected Handler mHandler;

    public BaseService(Handler handler) {
        mHandler = handler;
    }

    public abstract String getServicePath();

    public void RunInThread(Runnable runnable) {
        sExecutor.execute(runnable);
    }

    /**
     * Runs the call like RunInThread and returns the URL it calls.
     */
    public String addTask(ServiceCall<?> request) {
        String url = request.getUrl();
        RunInThread(request);
        return url;
    }
}
