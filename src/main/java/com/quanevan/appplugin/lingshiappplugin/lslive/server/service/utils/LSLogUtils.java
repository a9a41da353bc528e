/*
 * Writes log messages through the local Logger and, for some calls, also uploads them to Alibaba
 * Cloud logging through DCPService.aliLogService. Public helpers only choose a type constant and
 * whether to upload, then pass the call to a few private d, e and i overloads. Those overloads log
 * locally first. When uploading, they build an LSLogUtils entry named by the type or "Logger", put
 * the message plus its argument text under "message", and hand it to logToAli. Java overload
 * resolution picks the overload, so argument types decide whether a call uploads. Helpers with no
 * fixed choice follow the static isLog2Ali flag.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model.AliLogBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model.eLogTopic;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.log.alilog.AliLogService;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.Logger;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.PrettyFormatStrategy;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.Utils;

import java.util.Arrays;

// 日志工具，可同时上报到阿里云日志
public class LSLogUtils extends AliLogBase {

    //log tag 传这个的,前缀
    public final static String RECORD = "recordLog";
    public final static String RECORD_ERROR = "record_error";
    public static final String UPLOAD = "upload";
    public static final String EVALUATE = "evaluate_result";
    public static final String DURATION = "duration";
    public static final String FINANCE_TYPE = "FINANCE_TYPE";
    public static final String ERROR = "logicError";
    public static final String SMART_CLASSROOM = "smart_classroom";
    public static final String POINT = "preset_point";

    public static final String TWB = "twb";
    public static final String TIM = "tim";

    public static final String WISDOM = "wisdom";
    public static final String LIVE = "live";

    public static final String TXVideo = "TXVideo";
    public static final String TXVideoCode = "TencentPlayer";

    public final static String COMMAND = "command";

    /**
     * Decides whether d, i and dTag calls with no explicit flag also upload; as a static boolean
     * it starts out false.
     */
    private static boolean isLog2Ali;
    public final static boolean sLoggable = false;

    /**
     * Entry used for uploads with no type; it passes "Logger" where the other constructor passes
     * the type.
     */
    public LSLogUtils() {
        super(eLogTopic.infoCollection, "Logger");
    }

    public LSLogUtils(String topic) {
        super(eLogTopic.infoCollection, topic);
    }

    /**
     * A single argument of any type, including a lone String, resolves here rather than to
     * d(String, Object...), so uploading depends on isLog2Ali.
     */
    public static void d(Object message) {
        d(isLog2Ali, message);
    }

    /**
     * dAli("text") resolves here, not to the varargs dAli, and always uploads message.toString().
     */
    public static void dAli(Object message) {
        d(true, message);
    }

    public static void dLive(String message, Object... args) {
        d(true, LIVE, message, args);
    }

    /**
     * Goes to the three-string d, which uploads whatever isLog2Ali is and records the tag as its
     * own field.
     */
    public static void dLiveTag(String tag, String message) {
        d(LIVE, tag, message);
    }


    /**
     * 本次输出不显示线程信息
     */
    @Deprecated
    public static void dSimple(String message, Object... args) {
        PrettyFormatStrategy.setNextLogShowThreadInfo(false);
        d(isLog2Ali, message, args);
    }

    @Deprecated
    public static void dSource(String type, String message, Object... args) {
        // Always uploads, with the type naming the entry; fixed-type helpers such as record and
        // finance route through here.
        d(true, type, message, args);
    }

    /**
     * TX视频播放 内部的log
     */
    public static void dTXVideoTag(String message) {
        d(TXVideo, TXVideoCode, message);
    }

    public static void dTag(String tag, Object message) {
        boolean log2Ali = isLog2Ali;
        // For dTag("net", 5), Logger.d gets "net:%s" and [5]; an upload would carry "net:%s[5]",
        // because the raw format and the argument list are joined.
        String format = tag + ":%s";
        d(log2Ali, format, new Object[]{message});
    }

    /**
     * 带 tag 输出，并上报阿里云
     */
    public static void dTagAli(String tag, Object message) {
        String format = tag + ":%s";
        // Resolves to the varargs dAli, so it always uploads, with the message as the one
        // argument.
        dAli(format, message);
    }

    /**
     * tim
     */
    public static void dTim(String message, Object... args) {
        // Only the text prefix marks tim here; any upload keeps the default entry, unlike dTimTag.
        d("tim : "+ message, args);
    }

    public static void dTimTag(String tag, String message) {
        d(TIM, tag, message);
    }

    /**
     * twb
     */
    public static void dTwb(String message, Object... args) {
        d("twb : "+message, args);
    }

    public static void dTwbTag(String tag, String message) {
        d(TWB, tag, message);
    }

    public static void dUpload(String message, Object... args) {
        dSource(UPLOAD, message, args);
    }

    /**
     * 时长记录，本地日志并上报阿里云
     */
    public static void duration(String message, Object... args) {
        dSource(DURATION, message, args);
    }

    private static void e(boolean log2Ali, Object message) {
        Logger.e(Utils.toString(message));
        if (log2Ali) {
            LSLogUtils log = new LSLogUtils();
            log.addLog("message", message.toString());
            DCPService.aliLogService.log(log);
        }
    }

    /**
     * 错误日志，并上报阿里云
     */
    public static void eAli(String message) {
        // With a null type the entry uses the default constructor, and with null args the uploaded
        // text is just the message.
        e(true, null, message, null);
    }

    public static void eSource(String type, String message, Object... args) {
        // A varargs array reaches e as one Object and is unpacked there: eSource("pay", "fail %s",
        // 3) logs with 3 as the argument and uploads "fail %s[3]" under "pay".
        e(true, type, message, args);
    }


    public static void evaluate(String message, Object... args) {
        dSource(EVALUATE, message, args);
    }

    public static void finance(String message, Object... args) {
        dSource(FINANCE_TYPE, message, args);
    }

    public static void financeError(String message, Object... args) {
        dSource(FINANCE_TYPE, message, args);
    }

    public static void i(String message, Object... args) {
        i(isLog2Ali, message, args);
    }

    public static void iAli(String message, Object... args) {
        i(true, message, args);
    }

    public static void logicError(String className, String message, Object... args) {
        dSource(ERROR, className + "\n" + message, args);
    }

    public static void point(String message, Object... args) {
        dSource(POINT, message, args);
    }

    public static void record(String message, Object... args) {
        dSource(RECORD, message, args);
    }

    public static void saveRecordError(String message, Object... args) {
        dSource(RECORD_ERROR, message, args);
    }

    public static void smartClassroom(String message, Object... args) {
        dSource(SMART_CLASSROOM, message, args);
    }

    /**
     * Two arguments whose second is neither null nor an array resolve here ahead of d(String,
     * Object...). ScreenUtils' two-string calls are an example, so they are only logged locally
     * and never uploaded.
     */
    public static void d(String tag, Object message) {
        Logger.d(tag, message);
    }

    public static void dAli(String message, Object... args) {
        d(true, message, args);
    }

    public static void eAli(String message, Object args) {
        e(true, null, message, args);
    }

    public static void i(boolean log2Ali, String message, Object... args) {
        Logger.i(message, args);
        if (log2Ali) {
            LSLogUtils log = new LSLogUtils();
            // new StringBuilder(message) needs a non-null message whenever the entry is uploaded.
            StringBuilder sb = new StringBuilder(message);
            sb.append((args != null) ? Arrays.toString(args) : "");
            log.addLog("message", sb.toString());
            logToAli(log);
        }
    }

    public static void iAli(String message) {
        i(true, message);
    }

    /**
     * Serves d(Object) and dAli(Object); the message.toString() call means a null message cannot
     * be uploaded.
     */
    private static void d(boolean log2Ali, Object message) {
        Logger.d(message);
        if (log2Ali) {
            LSLogUtils log = new LSLogUtils();
            log.addLog("message", message.toString());
            logToAli(log);
        }
    }

    public static void e(String message) {
        e(false, null, message, null);
    }

    public static void e(String message, Object args) {
        e(false, null, message, args);
    }

    public static void d(String message, Object... args) {
        d(isLog2Ali, message, args);
    }

    private static void e(boolean log2Ali, String type, String message, Object args) {
        // A caller's varargs array arrives typed as Object, so it is unpacked back into separate
        // arguments; any other value is passed as a single argument.
        if (args instanceof Object[]) {
            Logger.e(message, (Object[]) args);
        } else {
            Logger.e(message, args);
        }
        if (log2Ali) {
            // A null type falls back to the default "Logger" entry; otherwise the type names the
            // entry.
            LSLogUtils log = (type == null) ? new LSLogUtils() : new LSLogUtils(type);
            StringBuilder sb = new StringBuilder(message);
            sb.append((args instanceof Object[]) ? Arrays.toString((Object[]) args)
                    : (args != null) ? args.toString() : "");
            log.addLog("message", sb.toString());
            logToAli(log);
        }
    }

    private static void d(boolean log2Ali, String message, Object... args) {
        d(log2Ali, null, message, args);
    }

    private static void d(boolean log2Ali, String type, String message, Object... args) {
        Logger.d(message, args);
        if (log2Ali) {
            LSLogUtils log = (type == null) ? new LSLogUtils() : new LSLogUtils(type);
            StringBuilder sb = new StringBuilder(message);
            sb.append((args != null) ? Arrays.toString(args) : "");
            log.addLog("message", sb.toString());
            logToAli(log);
        }
    }

    public static void dTag(String tag, String format, Object... args) {
        boolean log2Ali = isLog2Ali;
        // dTag("net", "%d ms", 5) logs "net:%d ms" with 5 and follows isLog2Ali.
        format = tag + ":" + format;
        d(log2Ali, format, args);
    }

    public static void i(String message) {
        i(isLog2Ali, message);
    }

    public static void i(boolean log2Ali, String message) {
        Logger.i(message);
        if (log2Ali) {
            // When uploading, the message is also written at debug level, after the info line.
            Logger.d(message);
            LSLogUtils log = new LSLogUtils();
            log.addLog("message", message);
            logToAli(log);
        }
    }

    /**
     * This helper has no flag and always uploads. Only the message is logged locally, while the
     * tag goes into the uploaded entry alone.
     */
    private static void d(String type, String tag, String message) {
        Logger.d(message);
        LSLogUtils log = (type == null) ? new LSLogUtils() : new LSLogUtils(type);
        log.addLog("message", message);
        if (!TextUtils.isEmpty(tag)) {
            log.addLog("tag", tag);
        }
        logToAli(log);
    }

    /** Uploads the entry. If the service is null, it is dropped and only the local log remains. */
    private static void logToAli(LSLogUtils log) {
        AliLogService logService = DCPService.aliLogService;
        if (logService != null) {
            logService.log(log);
        }
    }
}
