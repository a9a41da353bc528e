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

    /** Sends a signed request with the given cache mode; the answer goes to callback on the handler. */
    protected <T> void send(ServiceRequest<T> request, BooksItemHolder.RequestOption mode, ResponseCallback<T> callback) {
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(mode);
        request.setSigned();

        RunInThread(request);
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
