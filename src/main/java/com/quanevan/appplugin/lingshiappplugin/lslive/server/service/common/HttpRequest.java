/*
 * Factory for request executors, with one subclass per HTTP verb plus upload and a streamed POST.
 * Each doExcute builds a fresh LSHttpClient for the assembler's current URL with the executor's
 * timeout and calls one client method. RequestExcutor.Excute wraps that call in a retry loop that
 * tags the URL with a retry parameter before each new attempt. Defaults: GET has timeout 10000
 * with 2 retries; POST, PUT and DELETE have 15000 with 2; upload has 150000 and the SSE post has
 * 10000, both with no retries. getConnectionInfo reads from the client of the latest attempt.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common;

import android.text.TextUtils;
import android.util.Log;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.httppart.MultiHttpPart;

import java.io.IOException;
import java.util.List;

public class HttpRequest {
    static String TAG = "HttpRequest";

    /**
     * Of the executors shown, only this one turns on isEnableLocalCache and canReTryInProcess.
     */
    public static class GetRequest extends RequestExcutor {
        protected boolean enableLocalCache;

        public GetRequest(int timeout) {
            super(timeout, 2);
        }

        public GetRequest(int timeout, int retryCount) {
            super(timeout, retryCount);
        }

        @Override
        public boolean isEnableLocalCache() {
            return enableLocalCache;
        }

        /**
         * Caching stays off while the institution code or user id is empty, since CacheHandler
         * builds its cache keys from both. The passed flag is applied only when both are set.
         * Returns this for chaining.
         */
        public GetRequest setEnableLocalCache(boolean enableLocalCache) {
            if (TextUtils.isEmpty(ServiceGlobal.common.config.institutionCode) || TextUtils.isEmpty(ServiceGlobal.common.config.userId)) {
                this.enableLocalCache = false;
            } else {
                this.enableLocalCache = enableLocalCache;
            }
            return this;
        }

        public String doExcute(UrlAssembler urlSA, String request, List<LSHeader> headers, MultiHttpPart mpEntity) throws LSHttpException, IOException {
            // A new client is built on every attempt, so a retry picks up the URL rebuilt with its
            // retry marker.
            mHttpClient = new LSHttpClient(urlSA.getUrl());
            mHttpClient.setTimeout(mTimeout);
            return (mHttpClient.get(headers));
        }

        @Override
        public boolean canReTryInProcess() {
            return true;
        }
    }

    /**
     * Sends the request body by POST through sseExecute and passes streamed data to sseListener.
     * With 0 retries, the first IOException is thrown straight to the caller.
     */
    public static class GetSSERequest extends RequestExcutor {
        private onServiceListener<String> sseListener;

        public GetSSERequest(int timeout, onServiceListener<String> sseListener) {
            super(timeout, 0);
            this.sseListener = sseListener;
        }

        public String doExcute(UrlAssembler urlSA, String request, List<LSHeader> headers, MultiHttpPart mpEntity) throws LSHttpException, IOException {
            mHttpClient = new LSHttpClient(urlSA.getUrl());
            mHttpClient.setTimeout(mTimeout);
            return (mHttpClient.sseExecute(request, LSHttpClient.HttpMode.POST, headers, sseListener));
        }
    }

    public static class PostRequest extends RequestExcutor {
        public PostRequest(int timeout, int retryCount) {
            super(timeout, retryCount);
        }

        public String doExcute(UrlAssembler urlSA, String request, List<LSHeader> headers, MultiHttpPart mpEntity)
                throws LSHttpException, IOException {
            mHttpClient = new LSHttpClient(urlSA.getUrl());
            mHttpClient.setTimeout(mTimeout);
            return (mHttpClient.post(request, headers));
        }
    }

    public static class PutRequest extends RequestExcutor {
        public PutRequest(int timeout) {
            super(timeout, 2);
        }

        public PutRequest(int timeout, int retryCount) {
            super(timeout, retryCount);
        }

        public String doExcute(UrlAssembler urlSA, String request, List<LSHeader> headers, MultiHttpPart mpEntity)
                throws LSHttpException, IOException {
            mHttpClient = new LSHttpClient(urlSA.getUrl());
            mHttpClient.setTimeout(mTimeout);
            return (mHttpClient.put(request, headers));
        }
    }

    public static class DeleteRequest extends RequestExcutor {
        public DeleteRequest(int timeout) {
            super(timeout, 2);
        }

        public String doExcute(UrlAssembler urlSA, String request, List<LSHeader> headers, MultiHttpPart entity)
                throws LSHttpException, IOException {
            mHttpClient = new LSHttpClient(urlSA.getUrl());
            mHttpClient.setTimeout(mTimeout);
            // The request string and multipart entity are ignored; only the headers are sent.
            return (mHttpClient.delete(headers));
        }
    }

    public static class UploadRequest extends RequestExcutor {
        public UploadRequest(int timeout) {
            super(timeout, 0);
        }

        public String doExcute(UrlAssembler urlSA, String request, List<LSHeader> headers, MultiHttpPart mpEntity) throws LSHttpException, IOException {
            mHttpClient = new LSHttpClient(urlSA.getUrl());
            mHttpClient.setTimeout(mTimeout);
            // Sends mpEntity as the body; the request string is ignored.
            return (mHttpClient.upload(headers, mpEntity));
        }

    }

    public static abstract class RequestExcutor {
        protected LSHttpClient mHttpClient = null;
        protected int mTimeout;
        /**
         * Public and also exposed through its accessor pair; nothing in this class reads it.
         */
        public boolean notifyListenerFinish;
        protected int mRetryCount;

        public RequestExcutor(int _timeout, int _retryCount) {
            this.mTimeout = _timeout;
            mRetryCount = _retryCount;
        }

        public abstract String doExcute(UrlAssembler urlSA, String request, List<LSHeader> headers, MultiHttpPart mpEntity) throws LSHttpException, IOException;

        /**
         * Makes at most mRetryCount + 1 attempts, and only IOException or its subclasses are
         * caught. With mRetryCount 2, the first failure adds lsretry2=true, the second adds
         * lsretry1=true and the third is rethrown. The parameters build up on urlSA, so the
         * caller's assembler is changed.
         */
        public String Excute(UrlAssembler urlSA, String request, List<LSHeader> headers, MultiHttpPart mpEntity) throws LSHttpException, IOException {
            int retryCount = mRetryCount;
            for (; ; ) {
                try {
                    String ret = doExcute(urlSA, request, headers, mpEntity);
                    return ret;
                } catch (IOException e) {
                    Log.i(TAG, String.format("Exception %s exception: %s", urlSA, e.getClass().getSimpleName()));

                    if (retryCount <= 0)
                        throw e;

                    Log.i(TAG, "retry: " + retryCount);

                    // Called before resetUrl, and both run before the next doExcute reads getUrl.
                    urlSA.addParam("lsretry" + retryCount, "true");
                    urlSA.resetUrl();

                    --retryCount;
                }
            }
        }

        /**
         * mHttpClient starts null, so this needs at least one attempt to have been made first.
         */
        public HttpConnectionInfo getConnectionInfo() {
            return mHttpClient.getConnectionInfo();
        }

        /**
         * Off by default; GetRequest overrides it.
         */
        public boolean isEnableLocalCache() {
            return false;
        }

        /**
         * Off by default; GetRequest overrides it.
         */
        public boolean canReTryInProcess() {
            return false;
        }

        public boolean getLogSuccess() {
            return false;
        }

        /**
         * The threshold is 30% of the timeout, in the same unit. For timeout 10000 it is 3000, so
         * lastTime 3500 returns true and 3000 returns false.
         */
        public boolean shouldLogTime(long lastTime) {
            return lastTime > mTimeout * 0.3;
        }

        public boolean isNotifyListenerFinish() {
            return notifyListenerFinish;
        }

        public void setNotifyListenerFinish(boolean notifyListenerFinish) {
            this.notifyListenerFinish = notifyListenerFinish;
        }
    }

    /**
     * Timeout 10000, with GetRequest's default of 2 retries.
     */
    public static GetRequest createGet() {
        return createGet(10000);
    }

    public static GetRequest createGet(int timeout) {
        return new GetRequest(timeout);
    }

    public static GetRequest createGet(int timeout, int retryCount) {
        return new GetRequest(timeout, retryCount);
    }

    /**
     * Timeout 15000 with 2 retries.
     */
    public static RequestExcutor createPost() {
        return createPost(15000, 2);
    }

    public static RequestExcutor createPost(int timeout, int retryCount) {
        return new PostRequest(timeout, retryCount);
    }

    /**
     * Timeout 15000; PutRequest's one-argument constructor adds 2 retries.
     */
    public static RequestExcutor createPut() {
        return createPut(15000);
    }

    public static RequestExcutor createPut(int timeout) {
        return new PutRequest(timeout);
    }

    public static RequestExcutor createPut(int timeout, int retryCount) {
        return new PutRequest(timeout, retryCount);
    }

    /**
     * Timeout 15000; DeleteRequest always uses 2 retries.
     */
    public static RequestExcutor createDelete() {
        return createDelete(15000);
    }

    public static GetSSERequest createSSEPost(onServiceListener<String> sseListener) {
        return new GetSSERequest( 10000, sseListener);
    }

    public static RequestExcutor createDelete(int timeout) {
        return new DeleteRequest(timeout);
    }

    /**
     * Timeout 150000; uploads never retry.
     */
    public static RequestExcutor createUpload() {
        return createUpload(150000);
    }

    public static RequestExcutor createUpload(int timeout) {
        return new UploadRequest(timeout);
    }

}
