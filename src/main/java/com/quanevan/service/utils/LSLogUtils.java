/*
 * Static logging front end. Every call writes to the local LogUtils log. On upload paths it also
 * builds an LSLogUtils entry, an AliLogBase under the infoCollection topic holding a "message" and
 * sometimes a "tag", and hands it to ServiceApi.boardPageManager. Public helpers funnel into
 * private d, i and e overloads that take a toAli flag and an optional category, where null means
 * the default. Helpers named Ali or Source, and the category wrappers, always upload; most others
 * pass isLog2Ali. On formatted paths the message is a String.format pattern, so its specifiers
 * must match the arguments and a literal percent sign is written %%.
 */
package com.quanevan.service.utils;

import android.text.TextUtils;

import com.quanevan.common.log.model.AliLogBase;
import com.quanevan.common.log.model.eLogTopic;
import com.quanevan.service.common.ServiceApi;

import logging.AppConfig;
import logging.LogSwitch;
import logging.LogUtils;

import board.BoardPageManager;

public class LSLogUtils extends AliLogBase {
    public static final boolean sLoggable = false;
    /**
     * Category names given to LSLogUtils(category); TXVideoCode is used as a tag by dTXVideoTag,
     * not as a category.
     */
    public static final String RECORD_ERROR = "record_error";
    public static final String RECORD = "recordLog";
    public static final String COMMAND = "command";
    public static final String TIM = "tim";
    public static final String TWB = "twb";
    public static final String SMART_CLASSROOM = "smart_classroom";
    public static final String UPLOAD ="upload";
    public static final String POINT="preset_point";
    public static final String EVALUATE ="evaluate_result";
    public static final String FINANCE_TYPE = "FINANCE_TYPE";
    public static final String WISDOM ="wisdom";
    public static final String TXVideo = "TXVideo";
    public static final String LIVE = "live";    //直播日志
    public static final String DURATION = "duration";    //用户使用时长
    public static final String TXVideoCode = "TencentPlayer";
    public static final String ERROR = "logicError";

    /**
     * Stays false because nothing in this class assigns it, so every call that passes it logs
     * locally only.
     */
    private static boolean isLog2Ali = false;    // 是否打印Ali


    public LSLogUtils() {
        super(eLogTopic.infoCollection, "Logger");
    }

    public LSLogUtils(String category) {
        super(eLogTopic.infoCollection, category);
    }

    /**
     * Logs locally only, through LogUtils.debugTag. Java picks this overload for d(text, x) when x
     * is a String or any other non-array object, ahead of d(String, Object...).
     */
    public static void d(String tag, Object message) {
        LogUtils.debugTag(tag, message);
    }

    public static void dAli(Object message) {
        d(true, message);
    }

    public static void dLive(String format, Object... args) {
        d(true, LIVE, format, args);
    }

    /**
     * message is logged as is, not as a pattern, and uploaded under live with tag as its own
     * field.
     */
    public static void dLiveTag(String tag, String message) {
        d(LIVE, tag, message);
    }

    public static void dTXVideoTag(String message) {
        d(TXVideo, TXVideoCode, message);
    }

    public static void dTimTag(String tag, String message) {
        d(TIM, tag, message);
    }

    public static void dTwbTag(String tag, String message) {
        d(TWB, tag, message);
    }

    /**
     * tag and message are joined with a colon into the pattern, so dTag("rec", "n=%d", 3) uses
     * pattern "rec:n=%d" with args {3}. With no extra arguments, Java picks dTag(String, Object)
     * instead.
     */
    public static void dTag(String tag, String message, Object... args) {
        d(isLog2Ali, tag + ":" + message, args);
    }

    private static void d(boolean toAli, String format, Object... args) {
        d(toAli, null, format, args);
    }

    /**
     * String.format runs only when toAli is true, and it throws when a specifier has no matching
     * argument.
     */
    private static void d(boolean toAli, String category, String message, Object... args) {
        LogUtils.debug(message, args);
        if (toAli) {
            AliLogBase logItem = (category == null) ? new LSLogUtils() : new LSLogUtils(category);
            logItem.addLog("message", String.format(message, args));
            logToBoard(logItem);
        }
    }


    // 始终上报，tag 非空时一并记录
    private static void d(String category, String tag, String message) {
        // message is never used as a pattern here, so a percent sign needs no escaping.
        LogUtils.verbose(message);
        AliLogBase logItem = (category == null) ? new LSLogUtils() : new LSLogUtils(category);
        logItem.addLog("message", message);
        if (!TextUtils.isEmpty(tag)) {
            logItem.addLog("tag", tag);
        }
        logToBoard(logItem);
    }

    @Deprecated
    public static void dSource(String category, String tag, Object... args) {
        d(true, category, tag, args);
    }

    /**
     * Also chosen for a single String such as d("text"), because a fixed-arity match beats
     * d(String, Object...); the text is then logged unformatted at verbose level.
     */
    public static void d(Object message) {
        d(isLog2Ali, message);
    }

    private static void d(boolean toAli, Object message) {
        LogUtils.verbose(message);
        if (toAli) {
            AliLogBase logItem = new LSLogUtils();
            logItem.addLog("message", message.toString());
            logToBoard(logItem);
        }
    }


    /**
     * This helper, and each one down to saveRecordError, fixes one category and always uploads
     * through dSource, whose tag parameter is the format pattern.
     */
    public static void dUpload(String format, Object... args) {
        dSource(LSLogUtils.UPLOAD, format, args);
    }

    public static void evaluate(String format, Object... args) {
        dSource(LSLogUtils.EVALUATE, format, args);
    }

    public static void smartClassroom(String format, Object... args) {
        dSource(LSLogUtils.SMART_CLASSROOM, format, args);
    }

    public static void duration(String format, Object... args) {
        dSource(LSLogUtils.DURATION, format, args);
    }

    public static void finance(String format, Object... args) {
        dSource(LSLogUtils.FINANCE_TYPE, format, args);
    }

    public static void financeError(String format, Object... args) {
        dSource(LSLogUtils.FINANCE_TYPE, format, args);
    }

    /**
     * clazz and error are joined by a newline into the pattern, so logicError("Player", "code %d",
     * 5) uploads Player, a line break, then code 5, under logicError.
     */
    public static void logicError(String clazz, String error, Object... args) {
        dSource(LSLogUtils.ERROR, clazz + "\n" + error, args);
    }

    public static void point(String format, Object... args) {
        dSource(LSLogUtils.POINT, format, args);
    }

    public static void record(String format, Object... args) {
        dSource(LSLogUtils.RECORD, format, args);
    }

    public static void saveRecordError(String format, Object... args) {
        dSource(LSLogUtils.RECORD_ERROR, format, args);
    }

    public static void d(String format, Object... args) {
        d(isLog2Ali, format, args);
    }

    /**
     * Prefixes "tim : " onto the pattern; because args is an Object[], Java chooses the varargs
     * d(String, Object...) over d(String, Object).
     */
    public static void dTim(String format, Object... args) {
        d("tim : " + format, args);
    }

    public static void dTwb(String format, Object... args) {
        d("twb : " + format, args);
    }

    /**
     * message is the only %s argument, so a percent sign inside it is not read as a specifier:
     * dTag("net", "50%") keeps pattern "net:%s" with {"50%"} as its argument.
     */
    public static void dTag(String tag, Object message) {
        d(isLog2Ali, tag + ":%s", new Object[]{message});
    }

    public static void dTagAli(String tag, Object message) {
        dAli(tag + ":%s", message);
    }

    @Deprecated
    public static void dSimple(String format, Object... args) {
        // Calls LogSwitch.setEnabled(false) before logging, and nothing in this class enables it
        // again.
        LogSwitch.setEnabled(false);
        d(isLog2Ali, format, args);
    }

    public static void dAli(String format, Object... args) {
        d(true, format, args);
    }

    public static void iAli(String format, Object... args) {
        i(true, format, args);
    }

    public static void iAli(String message) {
        i(true, message);
    }

    public static void i(String format, Object... args) {
        i(isLog2Ali, format, args);
    }

    public static void i(boolean toAli, String format, Object... args) {
        LogUtils.info(format, args);
        if (toAli) {
            AliLogBase logItem = new LSLogUtils();
            logItem.addLog("message", String.format(format, args));
            logToBoard(logItem);
        }
    }

    private static void e(boolean toAli, Object message) {
        LogUtils.error(AppConfig.stringify(message));
        if (toAli) {
            AliLogBase logItem = new LSLogUtils();
            logItem.addLog("message", message.toString());
            ServiceApi.boardPageManager.log(logItem);
        }
    }

    /**
     * A null msgFormat becomes a one-element array holding null. String.format ignores the unused
     * argument, so eAli("upload failed") uploads that text unchanged, while a %s in the message
     * would print null.
     */
    public static void eAli(String message) {
        e(true, null, message, null);
    }

    public static void eAli(String message, Object msgFormat) {
        e(true, null, message, msgFormat);
    }

    public static void e(String message) {
        e(false, null, message, null);
    }

    public static void e(String message, Object msgFormat) {
        e(false, null, message, msgFormat);
    }

    public static void eSource(String category, String message, Object... args) {
        e(true, category, message, args);
    }


    private static void e(boolean toAli, String category, String message, Object msgFormat) {
        // A lone object is wrapped and an array is used directly: e("n=%d", 4) formats with {4},
        // while eSource("c", "%s %s", "a", "b") formats with {"a", "b"}.
        Object[] args = (msgFormat instanceof Object[]) ? (Object[]) msgFormat : new Object[]{msgFormat};
        LogUtils.error(message, args);
        if (toAli) {
            AliLogBase logItem = (category == null) ? new LSLogUtils() : new LSLogUtils(category);
            logItem.addLog("message", String.format(message, args));
            logToBoard(logItem);
        }
    }

    public static void i(String message) {
        i(isLog2Ali, message);
    }

    public static void i(boolean toAli, String message) {
        LogUtils.info(message);
        if (toAli) {
            // On the upload path the message is also written at verbose level before the entry is
            // built.
            LogUtils.verbose(message);
            AliLogBase logItem = new LSLogUtils();
            logItem.addLog("message", message);
            logToBoard(logItem);
        }
    }

    /** Uploads the entry; skipped while ServiceApi.boardPageManager is null. */
    private static void logToBoard(AliLogBase logItem) {
        // Read once into a local, so the null check and the call see the same instance.
        BoardPageManager boardPageManager = ServiceApi.boardPageManager;
        if (boardPageManager != null) {
            boardPageManager.log(logItem);
        }
    }
}
