/*
 * Runs a timed GET probe against one fixed HTTPS page on the app thread pool and logs whether it
 * answered HTTP 200 and how long that took, tagged with an origin string from the caller. A
 * process-wide singleton holds the pool, a FIFO of pending probes and a static counter.
 * logTWBNetworkInfo bumps the counter and either starts a probe or queues it. Each finished probe
 * reports through its callback to handleResult, which logs the result and then starts the next
 * queued probe.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.live;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thread.AppThreadPool;
import com.quanevan.appplugin.lingshiappplugin.lslive.thread.ThreadPool;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;

public class TWBChecker {

    private final ThreadPool mPool;
    /**
     * Probes waiting to run; they are taken from the head, one per finished probe.
     */
    private final LinkedList<CheckerRunnable> mCacheList;
    /**
     * Static count of logTWBNetworkInfo calls. Log lines print its value at the moment they are
     * written, which can be ahead of the probe being reported.
     */
    private static long mIndex;

    private TWBChecker() {
        mPool = AppThreadPool.getInstance();
        mCacheList = new LinkedList<>();
    }

    private static volatile TWBChecker instance = null;

    private String getUrl() {
        return "https://res.qcloudtiw.com/introduction.html";
    }

    private CheckerRunnable createCheckerRunnable(String origin, Callback callback) {
        return new CheckerRunnable(getUrl(), new Param(origin), callback);
    }

    /**
     * Double-checked locking: the volatile instance field lets threads outside the lock see a
     * fully built object.
     */
    public static TWBChecker getInstance() {
        // -> Double Check

        if (instance == null) {
            synchronized (TWBChecker.class) {
                if (instance == null) {
                    instance = new TWBChecker();
                }
            }
        }
        return instance;
    }

    public interface Callback {
        void call(Response response);
    }

    /**
     * Runs on the pool thread through the callback. The cost is counted from Param creation, so
     * any time spent queued is included: a probe created at 1000 and reported at 1350 logs 350 ms.
     * After logging, it starts the next queued probe.
     */
    private void handleResult(Response response) {
        if (response == null) {
            logCheckException("CHECK_TWB_API response is null.");
            return;
        }
        long cost = System.currentTimeMillis() - response.param.startTime;

        String logTag;
        if (response.success) {
            logTag = "LS_ANDROID_TWB INFO";
        } else {
            logTag = "LS_ANDROID_TWB ERROR";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("index:");
        sb.append(mIndex);
        sb.append(", ");
        sb.append("CHECK_TWB_API status: ");
        sb.append(response.success);
        sb.append(", time: ");
        sb.append(cost);
        sb.append(" ms, ");
        sb.append("origin: ");
        sb.append(response.param.origin);
        LSLogUtils.dTwbTag(logTag, sb.toString());
        handleCacheList();
    }

    private static void logCheckException(String ex) {
        StringBuilder sb = new StringBuilder();
        sb.append("index:");
        sb.append(mIndex);
        sb.append(", ");
        sb.append("CHECK_TWB_API Exception message: ");
        sb.append(ex);
        LSLogUtils.dTwbTag("LS_ANDROID_TWB ERROR", sb.toString());
    }

    /**
     * Starts at most one queued probe per finished check, so queued probes run one after another.
     */
    private void handleCacheList() {
        if (!mCacheList.isEmpty()) {
            CheckerRunnable cacheRunnable = mCacheList.removeFirst();
            mPool.execute(cacheRunnable);
        }
    }

    /**
     * Increments the counter, then starts the probe at once when nothing is queued; otherwise it
     * appends the probe behind the queued ones.
     */
    public void logTWBNetworkInfo(String origin) {
        mIndex ++;
        if (mCacheList.isEmpty()) {
            mPool.execute(createCheckerRunnable(origin, this::handleResult));
        } else {
            mCacheList.addLast(createCheckerRunnable(origin, this::handleResult));
        }
    }

    public static class CheckerRunnable implements Runnable {

        String mUrl;
        Param mParam;
        Callback mCallback;

        public CheckerRunnable(String url, Param param, Callback callback) {
            mUrl = url;
            mParam = param;
            mCallback = callback;
        }

        /**
         * Success means exactly HTTP 200, and any other code gives false. On an exception the
         * callback first gets a failed response and then the message is logged separately, so a
         * failure writes two log lines.
         */
        private void execute(Callback callback) {
            HttpURLConnection connection = null;
            try {
                URL url = new URL(mUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                connection = conn;
                // 设置请求方法为GET
                connection.setRequestMethod("GET");
                // 建立连接
                connection.connect();
                boolean success = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
                callback.call(new Response(success, mParam));
            } catch (Exception e) {
                e.printStackTrace();
                callback.call(new Response(false, mParam));
                logCheckException(e.getMessage());
            } finally {
                // Runs after success or failure, releasing the connection even when the callback
                // throws.
                if (connection != null) connection.disconnect();
            }
        }

        @Override
        public void run() {
            execute(mCallback);
        }
    }

    /**
     * The start time is captured when the probe is created, not when it runs.
     */
    public static class Param {
        long startTime;
        String origin;
        public Param(String origin) {
            this.origin = origin;
            startTime = System.currentTimeMillis();
        }
    };

    public static class Response {
        boolean success;
        TWBChecker.Param param;

        public Response(boolean result, TWBChecker.Param param) {
            this.success = result;
            this.param = param;
        }

    }
}
