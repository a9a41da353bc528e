/*
 * Prefixes every message with "[ScreenRecord] " and sends routine entries to LSLogUtils.d and
 * failures to LSLogUtils.eAli. When a throwable is given, its class and message are appended.
 */
package com.quanevan.appplugin.lingshiappplugin.screen_record;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;

import java.io.File;
import java.util.Locale;

/**
 * 录屏模块业务关键节点日志辅助类。
 * fail 走 LSLogUtils.eAli；常规节点走 d。
 */
public class ScreenRecordLog {

    private ScreenRecordLog() {
    }

    private static final String TAG = "[ScreenRecord] ";

    public static void d(String msg) {
        LSLogUtils.d(TAG + msg);
    }

    public static void fail(String msg) {
        LSLogUtils.eAli(TAG + msg);
    }

    public static void d(String msg, Throwable t) {
        LSLogUtils.d(TAG + msg + " | " + exceptionInfo(t));
    }

    public static void fail(String msg, Throwable t) {
        LSLogUtils.eAli(TAG + msg + " | " + exceptionInfo(t));
    }

    public static String fileInfo(String path) {
        // Describes a file for logs as an empty path, a missing file, or its size in KB to one
        // decimal plus bytes. For example, 153600 bytes shows as 150.0KB(153600B).
        if (TextUtils.isEmpty(path)) return "path=empty";
        File file = new File(path);
        if (!file.exists()) return "path=" + path + " exists=false";
        return String.format(Locale.CHINA,
                "path=%s exists=true size=%.1fKB(%dB)",
                path, file.length() / 1024f, file.length());
    }

    public static String exceptionInfo(Throwable t) {
        // A null throwable is logged as the text throwable=null.
        if (t == null) return "throwable=null";
        return t.getClass().getSimpleName() + ": " + t.getMessage();
    }
}
