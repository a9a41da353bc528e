package com.quanevan.service.common;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.log.model.ApiLogicErrorLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One service call: the URL is the service path, the API name, then each added value as a path
 * segment, then the query parameters. run() sends it through LSHttpClient, parses the reply with
 * Gson into the response class and hands the result, or the exception, to the callback on the
 * handler's thread.
 */
public class ServiceCall<T> implements Runnable {
    private static final String TAG = "ServiceCall";

    private final String mServicePath;
    private final String mApi;
    protected final Class<T> mResponseClass;
    private final boolean mNeedInstCode;
    private final boolean mNeedInstGroup;

    private final List<String> mValues = new ArrayList<>();
    private final StringBuilder mParams = new StringBuilder();
    private final List<HttpHeader> mHeaders = new ArrayList<>();
    private final Map<String, String> mExtras = new LinkedHashMap<>();

    private Handler mHandler;
    private ResponseCallback<T> mCallback;
    private BooksItemHolder.RequestOption mOption;

    private Object mBody;
    private String mRawBody;
    private String mRequest;

    private boolean mSecure;
    private boolean mAnonymous;
    private boolean mIgnoreError;
    private boolean mLogEnabled;
    private boolean mUseCookie;
    private boolean mCacheResponseFile;

    public ServiceCall(String servicePath, Class<T> responseClass) {
        this(servicePath, null, responseClass, true, true);
    }

    public ServiceCall(String servicePath, String api, Class<T> responseClass) {
        this(servicePath, api, responseClass, true, true);
    }

    public ServiceCall(String servicePath, String api, Class<T> responseClass, boolean needInstCode, boolean needInstGroup) {
        mServicePath = servicePath;
        mApi = api;
        mResponseClass = responseClass;
        mNeedInstCode = needInstCode;
        mNeedInstGroup = needInstGroup;
        mOption = defaultOption();
    }

    protected BooksItemHolder.RequestOption defaultOption() {
        return BooksItemHolder.c();
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public void setCallback(ResponseCallback<T> callback) {
        mCallback = callback;
    }

    public void setOption(BooksItemHolder.RequestOption option) {
        mOption = option;
    }

    public void setCacheMode(BooksItemHolder.RequestOption option) {
        setOption(option);
    }

    public void setRequestType(BooksItemHolder.RequestOption option) {
        setOption(option);
    }

    public void setTimeout(BooksItemHolder.RequestOption option) {
        setOption(option);
    }

    /**
     * Sends the user's token with the call.
     */
    public void setSecure() {
        mSecure = true;
    }

    public void setSigned() {
        setSecure();
    }

    public void attachToken() {
        setSecure();
    }

    /**
     * An anonymous call never carries a token.
     */
    public void setAnonymous(boolean anonymous) {
        mAnonymous = anonymous;
    }

    /**
     * A logic error (code not 0) in the reply is then not logged.
     */
    public void setIgnoreError(boolean ignoreError) {
        mIgnoreError = ignoreError;
    }

    /**
     * Successful replies are logged too.
     */
    public void setLogEnabled(boolean logEnabled) {
        mLogEnabled = logEnabled;
    }

    public void setUseCookie(boolean useCookie) {
        mUseCookie = useCookie;
    }

    /**
     * Each reply is kept in a file; when the network fails, the last kept reply is delivered
     * instead of the error.
     */
    public void setCacheResponseFile(boolean cacheResponseFile) {
        mCacheResponseFile = cacheResponseFile;
    }

    public void addValue(String value) {
        mValues.add(value);
    }

    public void addPath(String value) {
        addValue(value);
    }

    public void addPathPart(String value) {
        addValue(value);
    }

    /**
     * Null or empty values are left out; values are URL-encoded.
     */
    public void addParam(String name, String value) {
        if (value == null || value.isEmpty()) {
            return;
        }
        try {
            mParams.append(mParams.length() == 0 ? "?" : "&").append(name).append("=").append(URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void addIntParam(String name, int value) {
        addParam(name, Integer.toString(value));
    }

    public void addEnumParam(String name, Enum<?> value) {
        if (value != null) {
            addParam(name, value.toString());
        }
    }

    public void addHeader(String name, String value) {
        mHeaders.add(new HttpHeader(name, value));
    }

    /**
     * Replaces the value of one of the default headers (AppType, InstId, IG, serverId) for this
     * call, or adds the header.
     */
    public void addExtra(String name, String value) {
        mExtras.put(name, value);
    }

    /**
     * The body is sent as its Gson JSON.
     */
    public void setBody(Object body) {
        mBody = body;
        mRequest = null;
    }

    public void setRawBody(String body) {
        mRawBody = body;
        mRequest = null;
    }

    /**
     * Builds the request text from the body; run() calls it when it has not run yet.
     */
    public void prepare() {
        if (mRawBody != null) {
            mRequest = mRawBody;
        } else if (mBody != null) {
            mRequest = new Gson().toJson(mBody);
        } else {
            mRequest = "";
        }
    }

    public String getUrl() {
        StringBuilder sb = new StringBuilder(mServicePath);
        if (mApi != null) {
            // A base address given whole (BaseUrl ends with "/") takes the api without a second slash.
            sb.append(mServicePath.endsWith("/") ? "" : "/").append(mApi);
        }
        for (String value : mValues) {
            sb.append("/").append(value);
        }
        return sb.append(mParams).toString();
    }

    public List<HttpHeader> getHeaders() {
        Map<String, String> defaults = new LinkedHashMap<>();
        GlobalConfig.AppInfo info = GlobalConfig.session.info;
        UserConfig account = GlobalConfig.session.account;
        if (info.appType != null) {
            defaults.put("AppType", info.appType);
        }
        if (mNeedInstCode && account != null && account.institutionCode != null) {
            defaults.put("InstId", account.institutionCode);
        }
        if (mNeedInstGroup && info.institutionGroup != null) {
            defaults.put("IG", info.institutionGroup);
        }
        if (account != null && !TextUtils.isEmpty(account.serverIdUser)) {
            defaults.put("serverId", account.serverIdUser);
        }
        defaults.putAll(mExtras);

        List<HttpHeader> headers = new ArrayList<>();
        for (Map.Entry<String, String> entry : defaults.entrySet()) {
            headers.add(new HttpHeader(entry.getKey(), entry.getValue()));
        }
        if (mSecure && !mAnonymous && account != null && !TextUtils.isEmpty(account.token)) {
            headers.add(new HttpHeader("token", account.token));
        }
        headers.addAll(mHeaders);
        return headers;
    }

    public void run() {
        String response = null;
        try {
            if (mRequest == null) {
                prepare();
            }
            if (mUseCookie && CookieHandler.getDefault() == null) {
                CookieHandler.setDefault(new CookieManager());
            }
            String url = getUrl();
            Log.i(TAG, "call api: " + url);
            LSHttpClient client = new LSHttpClient(url);
            if (mOption.timeout > 0) {
                client.setTimeout(mOption.timeout);
            }
            List<HttpHeader> headers = getHeaders();
            switch (mOption.mode) {
                case GET:
                    response = client.get(headers);
                    break;
                case DELETE:
                    response = client.delete(headers);
                    break;
                case PUT:
                    response = client.put(mRequest, headers);
                    break;
                default:
                    response = client.post(mRequest, headers);
                    break;
            }
            T result = new Gson().fromJson(response, mResponseClass);
            if (result == null) {
                // A reply cut off before its body is a failed call, not an empty success.
                throw new IOException("no reply body: " + url);
            }
            log(response, result);
            if (mCacheResponseFile) {
                writeCache(response);
            }
            notify(result, null);
        } catch (IOException e) {
            e.printStackTrace();
            String cached = mCacheResponseFile ? readCache() : null;
            T cachedResult = null;
            if (cached != null) {
                try {
                    cachedResult = new Gson().fromJson(cached, mResponseClass);
                } catch (RuntimeException parseError) {
                    parseError.printStackTrace();
                }
            }
            if (cachedResult != null) {
                notify(cachedResult, null);
            } else {
                notify(null, e);
            }
        } catch (Exception e) {
            e.printStackTrace();
            notify(null, e);
        }
    }

    private File cacheFile() {
        File dir = GlobalConfig.getCacheDir();
        return dir == null ? null : new File(dir, "api_" + Integer.toHexString(getUrl().hashCode()));
    }

    private void writeCache(String response) {
        File file = cacheFile();
        if (file == null || response == null) {
            return;
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            writer.write(response);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String readCache() {
        File file = cacheFile();
        if (file == null || !file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return new LSHttpClient(getUrl()).readStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void log(String response, T result) {
        if (ServiceApi.boardPageManager == null) {
            return;
        }
        boolean logicError = result instanceof BaseResponse && !((BaseResponse) result).isSucess();
        if (logicError && !mIgnoreError || !logicError && mLogEnabled) {
            // A failure while logging is only printed, so it never changes the call's result.
            try {
                ApiLogicErrorLog logItem = new ApiLogicErrorLog();
                logItem.setResponseString(getUrl(), response);
                ServiceApi.boardPageManager.log(logItem);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private void notify(final T result, final Exception e) {
        final ResponseCallback<T> callback = mCallback;
        if (callback == null) {
            return;
        }
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result, e);
            }
        };
        if (mHandler != null) {
            mHandler.post(deliver);
        } else {
            deliver.run();
        }
    }
}
