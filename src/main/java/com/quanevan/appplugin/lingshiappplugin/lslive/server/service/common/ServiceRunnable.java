/*
 * Builds and runs one HTTP service call, then hands a typed result back to a listener on a Handler
 * thread. The constructors build the URL assembler and a default header list from the
 * ServiceGlobal settings. Callers then add path segments, query parameters, form parts, extra
 * headers or a request body. setHandler and setRequestExcutor must be called before run, because
 * run uses the executor and every notify method posts to mHandler. run checks online mode and may
 * deliver a cached copy first. It then executes the request, parses the JSON into respClass, and
 * re-runs itself after two seconds while the result is in process and retries remain. Delivery
 * goes through the executor's notify-finish flag, so only the first notification that sets it
 * reaches the listener.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.JsonUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eDeviceCategory;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.tracking.DumyTimeTracker;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.tracking.DumyTimeTrackerGroup;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.tracking.iTimeTracker;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.tracking.iTimeTrackerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.httppart.MultiHttpPart;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinObjectUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceRunnable<RESPONSE_TYPE extends ServiceResponse> implements Runnable {
    static final String TAG = "ServiceRunnable";
    /**
     * Shared fallback tracker creator for every instance, used until a real creator is set and
     * again whenever setTimeTrackerCreator receives null.
     */
    private static DumyTimeTrackerGroup sDumyTimeTrackerGroup = new DumyTimeTrackerGroup();
    /**
     * Created lazily in run, only when the executor enables local cache, so the null checks in
     * RunWithException and notifyError mean caching was never used for this call.
     */
    private CacheHandler mCacheHandler;//本地cache
    private onServiceListener<RESPONSE_TYPE> mListener;
    private HttpRequest.RequestExcutor mRequestExcutor;
    private Handler mHandler = null;
    /**
     * Raw request body passed to the executor; while it stays empty, run logs only the URL.
     */
    private String mRequest = "";

    private MultiHttpPart mMultipartEntity = new MultiHttpPart();
    protected ArrayList<LSHeader> mHeaders = null;

    /**
     * Mirrors the key/value of each string and file part; byte parts are not recorded here.
     */
    protected Map<String, String> mEntityValue = new HashMap<>();

    private boolean mLogLogicError = true;
    private boolean mNeedInstCode = true;
    private boolean mNeedInstGroup = true;
    /**
     * Call start time in milliseconds, used to compute the elapsed call time and reset to 0 at the
     * end of run.
     */
    private long mCallStartTime = 0;
    /**
     * 设为true时记录成功请求的日志
     */
    public boolean mLogSuccess = false;
    /**
     * 可设true，直接返回服务器json
     */
    public boolean mOriginalAllJson = false;
    private iTimeTrackerCreator mTimeTrackerCreator = sDumyTimeTrackerGroup;
    /**
     * Replaced on each run with a "<url>_whole" tracker, which is finished by whichever notify
     * callback runs on the handler.
     */
    private iTimeTracker mWholeTimeTracker = new DumyTimeTracker();

    private UrlAssembler mUrlAssembler;

    /**
     * Used both to parse the response JSON and, in notifyOffline, to build an empty instance with
     * newInstance, so the response type needs an accessible no-argument constructor.
     */
    private Class<RESPONSE_TYPE> respClass;
    // SSE添加类型
    private boolean isSSEService = false;
    //是否需要标记设备类型
    private boolean isNeedDeviceCategory = true;

    public ServiceRunnable(String serverAddress, Class<RESPONSE_TYPE> resClass) {
        this.respClass = resClass;
        mUrlAssembler = new UrlAssembler(serverAddress);
        initHeader();
    }

    public ServiceRunnable(String serverAddress, String subUrl, Class<RESPONSE_TYPE> resClass) {
        this(serverAddress, subUrl, resClass, true, true);
    }

    /**
     * Delegates to the six-argument constructor that sets isSSEService before initHeader, so the
     * event-stream Accept header is included.
     */
    public ServiceRunnable(String serverAddress, String subUrl, boolean isSSE, Class<RESPONSE_TYPE> resClass) {
        this(serverAddress, subUrl, resClass, true, true, isSSE);
    }

    public ServiceRunnable(String serverAddress, String subUrl, Class<RESPONSE_TYPE> resClass, boolean needInstCode) {
        this(serverAddress, subUrl, resClass, needInstCode, true);
    }

    /**
     * Passing NO_NEED_DEVICE_CATEGORY drops the deviceCategory header; any other value keeps it.
     */
    public ServiceRunnable(String serverAddress, String subUrl, eDeviceCategory type, Class<RESPONSE_TYPE> resClass) {
        this(serverAddress, subUrl, resClass, true, true, type);
    }

    public ServiceRunnable(String serverAddress, String subUrl, Class<RESPONSE_TYPE> resClass, boolean needInstCode, boolean needInstGroup) {
        this.respClass = resClass;
        mUrlAssembler = new UrlAssembler(serverAddress);
        mUrlAssembler.addServicePathSegment(subUrl);
        mNeedInstCode = needInstCode;
        mNeedInstGroup = needInstGroup;
        // Headers are built last, because initHeader reads mNeedInstCode and mNeedInstGroup, which
        // must already hold the constructor arguments.
        initHeader();
    }

    public ServiceRunnable(String serverAddress, String subUrl, Class<RESPONSE_TYPE> resClass, boolean needInstCode, boolean needInstGroup, boolean isSSE) {
        this.respClass = resClass;
        mUrlAssembler = new UrlAssembler(serverAddress);
        mUrlAssembler.addServicePathSegment(subUrl);
        mNeedInstCode = needInstCode;
        mNeedInstGroup = needInstGroup;
        isSSEService = isSSE;
        initHeader();
    }

    public ServiceRunnable(String serverAddress, String subUrl, Class<RESPONSE_TYPE> resClass, boolean needInstCode, boolean needInstGroup, eDeviceCategory type) {
        this.respClass = resClass;
        mUrlAssembler = new UrlAssembler(serverAddress);
        mUrlAssembler.addServicePathSegment(subUrl);
        mNeedInstCode = needInstCode;
        mNeedInstGroup = needInstGroup;
        if (eDeviceCategory.NO_NEED_DEVICE_CATEGORY == type) {
            isNeedDeviceCategory = false;
        }
        initHeader();
    }

    /**
     * Formats the default time zone, including daylight saving when currently active, as a sign
     * plus a two-digit whole-hour offset.
     */
    private String getTimezone() {
        int dstOffset = ServiceGlobal.common.mDefaultTimeZone.inDaylightTime(new Date()) ? ServiceGlobal.common.mDefaultTimeZone.getDSTSavings() : 0;
        int rawOffset = ServiceGlobal.common.mDefaultTimeZone.getRawOffset();
        // 以整小时计算时区偏移
        int timezoneOffset = rawOffset / 3600000 + dstOffset / 3600000;
        String timezoneName = "";
        if (timezoneOffset >= 0 && timezoneOffset < 10) {
            timezoneName = "GMT+0" + timezoneOffset;
        } else if (timezoneOffset >= 10) {
            timezoneName = "GMT+" + timezoneOffset;
        } else if (timezoneOffset > -10) {
            timezoneName = "GMT-0" + Math.abs(timezoneOffset);
        } else {
            timezoneName = "GMT-" + Math.abs(timezoneOffset);
        }
        LSLogUtils.d("timeZone addHeader timeZone Name: " + timezoneName);
        return timezoneName;
    }

    /**
     * Starts a fresh header list and adds the app, device and user identity headers; the optional
     * ones are skipped when their value is null or empty or their flag is off.
     */
    private void initHeader() {
        mHeaders = new ArrayList<>();
        addHeader("DeviceType", "0");
        addHeader("AppType", ServiceGlobal.common.app.appType);
        addHeader("industryType", ServiceGlobal.common.app.getIndustryType().toString());
        addHeader("DeviceUniqueId", ServiceGlobal.common.app.deviceId);
        String InstitutionCode = ServiceGlobal.common.config.institutionCode;
        if (InstitutionCode != null && mNeedInstCode) {
            addHeader("InstId", InstitutionCode);
        }

        String IG = ServiceGlobal.common.app.appInstGroup;
        if (IG != null && mNeedInstGroup) {
            addHeader("IG", IG);
        }
        if (!TextUtils.isEmpty(ServiceGlobal.common.config.serverIdUser)) {
            addHeader("serverId", ServiceGlobal.common.config.serverIdUser);
        }
        addHeader("uc", ServiceGlobal.common.app.umeng_channel);
        addHeader("AppVersion", ServiceGlobal.common.app.TYTY_AppVersion);
        addHeader("FromAppName", "APP");
        if (!TextUtils.isEmpty(ServiceGlobal.common.config.userName))
            addHeader("username", ServiceGlobal.common.config.userName);
        addHeader("lan", ServiceGlobal.common.app.language);

        //面对日志添加该requestuniqueid
        ++ServiceGlobal.common.app.apiTag;
        addHeader("Requestuniqueid", ServiceGlobal.common.config.userId + "_" + ServiceGlobal.common.config.institutionCode + "_" + System.currentTimeMillis() + "_" + ServiceGlobal.common.app.apiTag);
        addHeader("timeZone", getTimezone());
        if (isSSEService) {
            addHeader("Accept", "text/event-stream");
        }
        if (isNeedDeviceCategory) {
            addHeader("deviceCategory", ServiceGlobal.common.app.mDeviceCategory);
        }

        addToken();
    }

    /**
     * Sends the same global token as addToken does, under the header name dcpToken, and only when
     * it is non-empty.
     */
    public void addDCPToken() {
        if (!TextUtils.isEmpty(ServiceGlobal.common.config.token))
            addHeader("dcpToken", ServiceGlobal.common.config.token);
    }

    /**
     * 在header中加入token
     */
    public void addToken() {
        if (!TextUtils.isEmpty(ServiceGlobal.common.config.token))
            addHeader("token", ServiceGlobal.common.config.token);
    }

    public void addlskjOrigin() {
        addHeader("lskjOrigin", "android");
    }

    /**
     * 加入特殊的domain
     */
    public void addDomain() {
        if (!TextUtils.isEmpty(ServiceGlobal.urls.getStartUpServer())) {
            addHeader("domain", ServiceGlobal.urls.getStartUpServer());
        }
    }

    /**
     * The path is also stored in mEntityValue, unlike addBytesPart.
     */
    public void addFilePart(String key, String filePath) {
        mMultipartEntity.addFilePart(key, filePath);
        mEntityValue.put(key, filePath);
    }

    public void addBytesPart(String key, byte[] value, String fileName) {
        mMultipartEntity.addBytesPart(key, fileName, value);
    }

    /**
     * Goes through addStringPart, so the token value is also subject to simplified-character
     * conversion.
     */
    public void addTokenPart() {
        addStringPart("Token", ServiceGlobal.common.config.token);
    }

    /**
     * 添加字符串表单项
     *
     * @param key
     * @param value
     */
    public void addStringPart(String key, String value) {
        // In traditional-character mode, outgoing values are converted to simplified characters;
        // run converts the response back with getComplexFontString.
        if (value != null && ServiceGlobal.common.app.isComplexFont) {
            value = SkinObjectUtils.getSimplifiedString(value);
        }
        mMultipartEntity.addStringPart(key, value);
        mEntityValue.put(key, value);
    }

    /**
     * 将参数加入到URL Path中（用于路由）
     *
     * @param value
     */
    public void addServicePathSegment(String value) {
        mUrlAssembler.addServicePathSegment(value);
    }

    /**
     * 将参数加入到URL Query中
     *
     * @param key
     * @param value
     */
    public void addParam(String key, String value) {
        if (value != null && ServiceGlobal.common.app.isComplexFont) {
            value = SkinObjectUtils.getSimplifiedString(value);
        }
        mUrlAssembler.addParam(key, value);
    }

    /**
     * The int overload skips character conversion because there is no text to convert.
     */
    public void addParam(String key, int value) {
        mUrlAssembler.addParam(key, value);
    }

    /**
     * Always appends, so adding an existing name creates a duplicate header; resetHeader replaces
     * instead.
     */
    public void addHeader(String key, String value) {
        mHeaders.add(new LSHeader(key, value));
    }

    public void addHeader(String key, Enum value) {
        // A null enum value is silently skipped rather than sent as a header.
        if (value != null) mHeaders.add(new LSHeader(key, value.toString()));
    }

    /**
     * 将对应的key重置
     *
     * @param key
     * @param value
     */
    public void resetHeader(String key, String value) {
        // The name comparison ignores case and updates every match, so resetHeader("SERVERID",
        // "x") rewrites an existing serverId header; the header is appended only when nothing
        // matched.
        boolean isOriginalHeader = false;
        for (LSHeader header : mHeaders) {
            if (header.name.equalsIgnoreCase(key)) {
                header.value = value;
                isOriginalHeader = true;
            }
        }
        if (!isOriginalHeader) {
            addHeader(key, value);
        }
    }

    /**
     * A null param leaves the headers unchanged.
     */
    public void resetServerId(ServiceParam param) {
        if (param != null) {
            resetHeader("serverId", param.serverId);
        }
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public void setLogSuccess(boolean mLogSuccess) {
        this.mLogSuccess = mLogSuccess;
    }

    public void setLogLogicError(boolean logLogicError) {
        this.mLogLogicError = logLogicError;
    }

    public void setHasAllJson(boolean originalJson) {
        this.mOriginalAllJson = originalJson;
    }

    public void setListener(onServiceListener<RESPONSE_TYPE> listener) {
        mListener = listener;
    }

    public void setRequestExcutor(HttpRequest.RequestExcutor exc) {
        // Copies the executor's log-success setting, overwriting any earlier setLogSuccess call,
        // so call setLogSuccess after this if it should win.
        if (exc != null) {
            mLogSuccess = exc.getLogSuccess();
        }
        mRequestExcutor = exc;
    }

    public void setTimeTrackerCreator(iTimeTrackerCreator creator) {
        // Null restores the shared fallback group instead of storing null, so later newTracker
        // calls always have a target.
        if (creator == null) {
            mTimeTrackerCreator = sDumyTimeTrackerGroup;
        } else {
            mTimeTrackerCreator = creator;
        }
    }

    /**
     * Returns the live list, so changes by the caller affect the headers sent by the next run.
     */
    public List<LSHeader> getHeaders() {
        return mHeaders;
    }

    /**
     * Wraps the stack-trace print in a tracker named after the throwable, then logs the URL and
     * message.
     */
    private void logThrowableToTimeTrack(Throwable t) {
        if (t != null) {
            iTimeTracker tracker = mTimeTrackerCreator.newTracker(t.toString());
            tracker.start();
            t.printStackTrace();
            tracker.finish();
            LSLogUtils.dAli("%s\n发生异常, %s", mUrlAssembler.getUrl(), t.getMessage());
        }
    }

    /**
     * Waits two seconds, then re-runs the whole call synchronously on the current thread; an
     * interrupt only cuts the wait short.
     */
    private void retry(final String aMark) {
        final iTimeTracker tracker = mTimeTrackerCreator.newTracker(aMark + "error retry");
        tracker.start();
        try {
            Thread.sleep(2000L);
        } catch (InterruptedException ex) {
        }
        run();
        tracker.finish();
    }

    public void run() {
        String response = null;
        try {
            // The URL is read once per run and reused for logging and all tracker names of this
            // pass.
            final String url = mUrlAssembler.getUrl();
            StringBuilder sb = new StringBuilder();
            sb.append("request: ");
            sb.append("url: ").append(url);
            if (!TextUtils.isEmpty(mRequest)) {
                sb.append("\n");
                sb.append("request: ").append(mRequest);
            }
            LSLogUtils.d(sb);
            mWholeTimeTracker = mTimeTrackerCreator.newTracker(url + "_whole");
            mWholeTimeTracker.start();
            // In offline mode no request is made; the listener receives an offline result instead.
            if (CommonGlobal.sInst.isOnlineMode()) {
                Log.i(TAG, "start call Api : " + url + " ");
                Log.i(TAG, "--Token--" + (TextUtils.isEmpty(ServiceGlobal.common.config.token) ? "" : "******"));
                mCallStartTime = new Date().getTime();
                iTimeTracker tracker = mTimeTrackerCreator.newTracker(url);
                tracker.start();
                if(mRequestExcutor.isEnableLocalCache()) { //使用本地cache
                    if(null == mCacheHandler) {
                        mCacheHandler = new CacheHandler();
                    }
                    //存在本地cache
                    if(mCacheHandler.isExistCache(mUrlAssembler)) {
                        mCacheHandler.detectionCacheRequest(mUrlAssembler, new CacheHandler.DetectionRequestCallback() {
                            @Override
                            public void onDetectionRequestCallback(String response) {
                                if(!TextUtils.isEmpty(response)) {//本地cache有数据
                                    RESPONSE_TYPE result = JsonUtils.jsonToObj(response, respClass);
                                    notifySuccess(result);
                                } else {
                                    LSLogUtils.d("NO Cache");
                                }
                            }
                        });
                    }
                }

                // Blocks until the executor returns the body; it also ends cache listening once
                // the network reply arrives.
                response = RunWithException();

                tracker.finish();
                tracker = mTimeTrackerCreator.newTracker(url + "jsonwaiter");
                tracker.start();
                // Elapsed time in milliseconds, logged in seconds: 1234 ms prints as "time 1.234
                // s".
                long callSpanTime = new Date().getTime() - mCallStartTime;
                sb = new StringBuilder();
                sb.append(String.format("Api : %s\ntime %.3f s ", url, callSpanTime / 1000.0));
                sb.append("\nresponse: \n").append(response);

                LSLogUtils.d(sb);
                mRequestExcutor.shouldLogTime(callSpanTime);
                // 繁体字模式下进行繁简转换
                if (ServiceGlobal.common.app.isComplexFont) {
                    // Converts the response to traditional characters before parsing and caching,
                    // mirroring the simplification of outgoing values.
                    response = SkinObjectUtils.getComplexFontString(response);
                }
                RESPONSE_TYPE result = JsonUtils.jsonToObj(response, respClass);
                if (null != mCacheHandler) {
                    //保存数据到本地cache
                    mCacheHandler.saveLocalCache(response, mUrlAssembler);
                }
                // The raw JSON is attached only when requested and only if parsing produced an
                // object.
                if (mOriginalAllJson && result != null) result.json = response;
                tracker.finish();

                tracker = mTimeTrackerCreator.newTracker(url + "checkResponse");
                tracker.start();
                if (result != null) result.validCode();
                if (mLogSuccess) {
                    logRecord(response, result, null, callSpanTime);
                }
                tracker.finish();
                // An in-process result is retried while mRetryCount is at least 0, each time after
                // a two-second sleep and a decrement. Starting from 1, the count goes 1, then 0,
                // then -1, giving two nested runs before the third result is delivered. Each
                // nested run replaces the whole tracker and resets mCallStartTime.
                if (result != null && result.isInProcess() && mRequestExcutor.canReTryInProcess()) {
                    if (mRequestExcutor.mRetryCount >= 0) {
                        tracker = mTimeTrackerCreator.newTracker(url + "isInProcess retry");
                        tracker.start();
                        Log.i(TAG, "isInProcess, 等待2秒后再次调用");
                        //如果遇到InProcess
                        try {
                            Thread.sleep(2000L);
                        } catch (InterruptedException ex) {
                        }
                        --mRequestExcutor.mRetryCount;
                        run();
                        tracker.finish();
                    } else {
                        notifySuccess(result);
                    }
                } else {
                    notifySuccess(result);
                }
            } else {
                notifyOffline();
            }
        } catch (LSHttpException e) {
            notifyError(response, e);
            e.printStackTrace();
        } catch (IOException e) {
            notifyError(response, e);
            e.printStackTrace();
        } catch (Exception e) {
            notifyError(response, e);
            e.printStackTrace();
        }
        mCallStartTime = 0;
    }

    /**
     * Executes the request with the current URL, body, live header list and multipart entity, and
     * returns the raw response text.
     */
    public String RunWithException() throws LSHttpException, IOException {
        String response = mRequestExcutor.Excute(mUrlAssembler, mRequest, getHeaders(), mMultipartEntity);
        if(null != mCacheHandler) {
            mCacheHandler.endCacheListening();
        }
        return response;
    }

    /**
     * Posts to mHandler, so a handler must be set first; the listener receives a fresh response
     * object whose code is -9999 and no exception.
     */
    public void notifyOffline() {
        String url = mUrlAssembler.getUrl();
        final iTimeTracker tracker = mTimeTrackerCreator.newTracker(url + "notifyOffline");
        tracker.start();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                tracker.finish();
                try {
                    RESPONSE_TYPE offlineErr = respClass.newInstance();
                    offlineErr.code = -9999;
                    if (mListener != null && !mRequestExcutor.isNotifyListenerFinish()) {
                        mRequestExcutor.setNotifyListenerFinish(true);
                        mListener.onFinish(offlineErr, null);
                    }
                } catch (Throwable t) {
                    logThrowableToTimeTrack(t);
                }
                mWholeTimeTracker.finish();
            }
        });
    }

    /**
     * The result may be null when parsing produced nothing; the listener gets it as is, with a
     * null exception.
     */
    public void notifySuccess(final RESPONSE_TYPE result) {
        String url = mUrlAssembler.getUrl();
        final iTimeTracker tracker = mTimeTrackerCreator.newTracker(url + "notifySuccess");
        tracker.start();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                tracker.finish();
                try {
                    if (mListener != null && !mRequestExcutor.isNotifyListenerFinish()) {
                        mRequestExcutor.setNotifyListenerFinish(true);
                        mListener.onFinish(result, null);
                    }
                } catch (Throwable t) {
                    logThrowableToTimeTrack(t);
                }
                mWholeTimeTracker.finish();
            }
        });
    }

    /**
     * Delivers the error on the handler, then, on the calling thread, pings after connection or
     * timeout errors and records the failure with a call time of 0.
     */
    public void notifyError(final String response, final Exception e) {
        String url = mUrlAssembler.getUrl();
        final iTimeTracker tracker = mTimeTrackerCreator.newTracker(url + "notifyError");
        tracker.start();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                tracker.finish();
                try {
                    if (mListener != null && !mRequestExcutor.isNotifyListenerFinish()) {
                        // When a local cache exists and the host could not be resolved, the
                        // listener is not called and the finish flag is left false, so the error
                        // does not reach the listener as a failure.
                        if(null != mCacheHandler && mCacheHandler.isExistCache(mUrlAssembler) && e instanceof UnknownHostException) {
                            mRequestExcutor.setNotifyListenerFinish(false);
                        } else {
                            mRequestExcutor.setNotifyListenerFinish(true);
                            mListener.onFinish(null, e);
                        }
                    }
                } catch (Throwable t) {
                    logThrowableToTimeTrack(t);
                }
                mWholeTimeTracker.finish();
            }
        });
        if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
            ping();
        }
        logRecord(response, null, e, 0);
    }

    /**
     * Also used for success records, with a null exception; any exception thrown by the logging
     * service is printed and swallowed, so logging cannot break the call flow.
     */
    public void logRecord(String response, ServiceResponse result, Exception e, long callSpanTime) {
        try {
            DCPService.aliLogService.logApiFail(mRequestExcutor.getConnectionInfo(), response, result, e, callSpanTime);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Pings both the request URL and a fixed public site, and stores both outcomes in the
     * connection info, where later failure logs read them.
     */
    public void ping() {
        String type = PingUtil.getPinResult(mRequestExcutor.getConnectionInfo().url, 1, 100);
        String baidu_result = PingUtil.getPinResult("https://www.baidu.com/", 1, 100);
        mRequestExcutor.getConnectionInfo().pingResult = String.format("%1$s 结果: %2$s   ||  百度结果: %3$s", mRequestExcutor.getConnectionInfo().url, type, baidu_result);
    }

    /**
     * The body is sent by RunWithException and echoed in the request log at the start of run.
     */
    public void setRequest(String request) {
        mRequest = request;
    }
}
