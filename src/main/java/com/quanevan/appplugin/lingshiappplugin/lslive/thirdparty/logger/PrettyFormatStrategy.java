package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger;

import android.util.Log;

/**
 * Logcat output: one line per message line under the tag, optionally preceded by the thread name
 * and the calling methods.
 */
public class PrettyFormatStrategy implements FormatStrategy {
    /**
     * One-shot override of showThreadInfo for the next entry only; null means no override.
     */
    private static volatile Boolean sNextLogShowThreadInfo;

    private final int methodCount;
    private final boolean showThreadInfo;
    private final String tag;

    private PrettyFormatStrategy(Builder builder) {
        methodCount = builder.methodCount;
        showThreadInfo = builder.showThreadInfo;
        tag = builder.tag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static void setNextLogShowThreadInfo(boolean show) {
        sNextLogShowThreadInfo = show;
    }

    @Override
    public void log(int priority, String onceOnlyTag, String message) {
        String logTag = onceOnlyTag == null || onceOnlyTag.isEmpty() ? tag : tag + "-" + onceOnlyTag;
        Boolean next = sNextLogShowThreadInfo;
        sNextLogShowThreadInfo = null;
        if (next != null ? next : showThreadInfo) {
            Log.println(priority, logTag, "Thread: " + Thread.currentThread().getName());
        }
        if (methodCount > 0) {
            StackTraceElement[] trace = Thread.currentThread().getStackTrace();
            int shown = 0;
            for (StackTraceElement element : trace) {
                String cls = element.getClassName();
                if (cls.startsWith("java.") || cls.startsWith("dalvik.") || cls.startsWith(Logger.class.getPackage().getName())) {
                    continue;
                }
                Log.println(priority, logTag, element.toString());
                if (++shown >= methodCount) {
                    break;
                }
            }
        }
        String text = message == null ? "null" : message;
        for (String line : text.split("\n")) {
            Log.println(priority, logTag, line);
        }
    }

    public static class Builder {
        int methodCount = 2;
        boolean showThreadInfo = true;
        String tag = "PRETTY_LOGGER";

        private Builder() {
        }

        public Builder methodCount(int val) {
            methodCount = val;
            return this;
        }

        public Builder showThreadInfo(boolean val) {
            showThreadInfo = val;
            return this;
        }

        public Builder tag(String val) {
            tag = val;
            return this;
        }

        public PrettyFormatStrategy build() {
            return new PrettyFormatStrategy(this);
        }
    }
}
