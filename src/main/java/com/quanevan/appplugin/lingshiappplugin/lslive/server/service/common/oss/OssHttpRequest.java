/*
 * Wraps one HTTP call to an assembled URL in a request object chosen by method: POST, GET, PUT,
 * DELETE or multipart upload. Callers get a RequestExcutor from the static create factories and
 * call Excute. Excute calls the subclass's doExcute and, on a socket timeout only, marks the URL
 * with a retry parameter and tries again up to the retry count. Each doExcute builds a fresh
 * LSHttpClient from the URL's current string, sets the stored timeout and keeps the client in a
 * field, so getConnectionInfo reports on the latest attempt.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.oss;

import android.util.Log;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.HttpConnectionInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.LSHeader;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.LSHttpClient;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.LSHttpException;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.httppart.MultiHttpPart;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;

public class OssHttpRequest {
    static String TAG = "OssHttpRequest";

    /**
     * Base for one HTTP method: subclasses supply doExcute, and the constructor fixes the timeout
     * handed to each client and how many extra attempts Excute may make after a socket timeout.
     */
    public static abstract class RequestExcutor {


        /**
         * Every doExcute here sets this afresh, so it refers to the client of the latest attempt;
         * it stays null until the first doExcute, and calling getConnectionInfo before that throws
         * a NullPointerException.
         */
        protected LSHttpClient mHttpClient = null;
        protected int mTimeout = 0;
        protected int mRetryCount;

        public RequestExcutor(int timeout, int retryCount) {
            mTimeout = timeout;
            mRetryCount = retryCount;
        }

        /**
         * Returns the body string from doExcute. Only SocketTimeoutException is retried;
         * LSHttpException, other IOExceptions and runtime exceptions leave at once. With
         * mRetryCount 2: attempt, timeout, add lsretry2, retry becomes 1; attempt, timeout, add
         * lsretry1, retry becomes 0; attempt, timeout, throw. So at most mRetryCount + 1 attempts
         * are made.
         */
        public String Excute(OssUrlAssembler url, String params, List<LSHeader> header, MultiHttpPart multiHttpParts)
                throws LSHttpException, IOException {
            int retry = mRetryCount;
            SocketTimeoutException kkk;
            while (true) {
                try {
                    return doExcute(url, params, header, multiHttpParts);
                } catch (SocketTimeoutException e) {
                    kkk = e;
                    Log.i(TAG, String.format("Exception %s exception: %s", url, e.getClass().getSimpleName()));
                    if (retry <= 0) {
                        break;
                    }
        Log.i(TAG, "retry: " + retry);
                    // The marker is added to the caller's OssUrlAssembler, so it stays on that URL
                    // for later attempts and any later use of the assembler; resetUrl then makes
                    // the next getUrl rebuild the string.
                    url.addParam("lsretry" + retry, "true");
                    url.resetUrl();
                    retry--;
                }
            }
            // Reached only through the break, so kkk holds the timeout from the last attempt.
            throw kkk;
        }

        public abstract String doExcute(OssUrlAssembler url, String params, List<LSHeader> header, MultiHttpPart multiHttpParts) throws LSHttpException, IOException ;

        public HttpConnectionInfo getConnectionInfo(){
            return mHttpClient.getConnectionInfo();
        }


        /**
         * True when timeWas is above 30% of the timeout, in the same unit as mTimeout: with a
         * timeout of 15000 the threshold is 4500, so 5000 returns true and 4500 returns false.
         */
        public boolean shouldLogTime(long timeWas) {
            double diff = mTimeout;
            diff *=0.3;
            return timeWas > diff;
        }
        /**
         * Only GetRequest overrides this to return true, while getLogSuccess is overridden to true
         * by the POST, PUT, DELETE and upload requests.
         */
        public boolean canReTryInProcess() {
            return false;
        }

        public boolean getLogSuccess() {
            return false;
        }
    }

    // 继承RequestExcutor，实现POST逻辑
    public static class PostRequest extends RequestExcutor {

        public PostRequest(int timeout, int retryCount) {
            super(timeout, retryCount);
        }

        @Override
        public String doExcute(OssUrlAssembler url, String params, List<LSHeader> header, MultiHttpPart multiHttpParts)
                throws LSHttpException, IOException {
            // A new client per attempt picks up the URL as rebuilt after a retry marker is added.
            mHttpClient = new LSHttpClient(url.getUrl());
            mHttpClient.setTimeout(mTimeout);
            return mHttpClient.post(params,header);
        }

        @Override
        public boolean getLogSuccess() {
            return true;
        }
    }

    // 继承RequestExcutor，实现GET逻辑
    public static class GetRequest extends RequestExcutor {

        /**
         * The retry count is fixed at 1, so a GET makes at most two attempts.
         */
        public GetRequest(int timeout) {
            super(timeout, 1);
        }

        @Override
        public String doExcute(OssUrlAssembler url, String params, List<LSHeader> header, MultiHttpPart multiHttpParts)
                throws LSHttpException, IOException {
            mHttpClient = new LSHttpClient(url.getUrl());
            mHttpClient.setTimeout(mTimeout);
            return mHttpClient.get(header);
        }

        @Override
        public boolean canReTryInProcess() {
            return true;
        }
    }

    // 继承RequestExcutor，实现PUT逻辑
    public static class PutRequest extends RequestExcutor {

        /**
         * No retries: a single socket timeout ends the call.
         */
        public PutRequest(int timeout) {
            super(timeout, 0);
        }

        public PutRequest(int timeout, int retry) {
            super(timeout, retry);
        }

        @Override
        public String doExcute(OssUrlAssembler url, String params, List<LSHeader> header, MultiHttpPart multiHttpParts)
                throws LSHttpException, IOException {
            mHttpClient = new LSHttpClient(url.getUrl());
            mHttpClient.setTimeout(mTimeout);
            return mHttpClient.put(params, header);
        }

        @Override
        public boolean getLogSuccess() {
            return true;
        }
    }

    // 继承RequestExcutor，实现DELETE逻辑
    public static class DeleteRequest extends RequestExcutor {

        public DeleteRequest(int timeout) {
            super(timeout, 0);
        }

        public String doExcute(OssUrlAssembler url, String params, List<LSHeader> header, MultiHttpPart multiHttpParts)
                throws LSHttpException, IOException {
            mHttpClient = new LSHttpClient(url.getUrl());
            mHttpClient.setTimeout(mTimeout);
            return mHttpClient.delete(header);
        }

        @Override
        public boolean getLogSuccess() {
            return true;
        }
    }

    // 继承RequestExcutor，实现上传逻辑
    public static class UploadRequest extends RequestExcutor {

        public UploadRequest(int timeout) {
            super(timeout, 0);
        }

        @Override
        public String doExcute(OssUrlAssembler url, String params, List<LSHeader> header, MultiHttpPart multiHttpParts)
                throws LSHttpException, IOException {
            mHttpClient = new LSHttpClient(url.getUrl());
            mHttpClient.setTimeout(mTimeout);
            // Sends the multipart parts with the headers; the params string is not used by this
            // request.
            return mHttpClient.upload(header, multiHttpParts);
        }

        @Override
        public boolean getLogSuccess() {
            return true;
        }
    }

    // 提供工厂方法，构建相应的request对象

    static public RequestExcutor createPost() {
        // Default POST: timeout 15 * 1000 and no retries.
        return createPost(15 * 1000);
    }

    static public RequestExcutor createPost(int timeout) {
        return createPost(timeout, 0);
    }

    static public RequestExcutor createPost(int timeout, int retryCount) {
        return new PostRequest(timeout, retryCount);
    }

    static public RequestExcutor createGet() {
        return createGet(10 * 1000);
    }

    /**
     * The argument becomes the GET timeout passed to GetRequest; the retry count comes from
     * GetRequest itself.
     */
    static public RequestExcutor createGet(int retry) {
        return new GetRequest(retry);
    }

    static public RequestExcutor createPut() {
        return createPut(15 * 1000);
    }

    static public RequestExcutor createPut(int timeout) {
        return new PutRequest(timeout);
    }

    static public RequestExcutor createPut(int timeout, int retry) {
        return new PutRequest(timeout, retry);
    }

    static public RequestExcutor createDelete() {
        return createDelete(15 * 1000);
    }

    static public RequestExcutor createDelete(int timeout) {
        return new DeleteRequest(timeout);
    }


    /**
     * Upload gets a timeout ten times the default POST one (150000 against 15000) and no retries.
     */
    static public RequestExcutor createUpload() {
        return createUpload(150 * 1000);
    }

    static public RequestExcutor createUpload(int timeout) {
        return new UploadRequest(timeout);
    }


}
