package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each entry as one CSV line: time, level, tag, message (line breaks in the message become
 * " <br> "). The lines go to a DiskLogStrategy under the given folder.
 */
public class CsvFormatStrategy implements FormatStrategy {
    private static final String SEPARATOR = ",";

    private final DiskLogStrategy logStrategy;
    private final String tag;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS", Locale.US);

    private CsvFormatStrategy(Builder builder) {
        tag = builder.tag;
        logStrategy = new DiskLogStrategy(builder.path, builder.storeDays);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void log(int priority, String onceOnlyTag, String message) {
        String logTag = onceOnlyTag == null || onceOnlyTag.isEmpty() ? tag : tag + "-" + onceOnlyTag;
        String text = message == null ? "null" : message.replace("\n", " <br> ");
        String line;
        synchronized (dateFormat) {
            line = dateFormat.format(new Date());
        }
        line = line + SEPARATOR + Utils.levelName(priority) + SEPARATOR + logTag + SEPARATOR + text;
        logStrategy.log(priority, logTag, line);
    }

    public static class Builder {
        String path;
        String tag = "PRETTY_LOGGER";
        Context context;
        int storeDays = 7;

        private Builder() {
        }

        /**
         * Today's date in the given pattern, e.g. "yyyyMMdd" gives the name of today's log folder.
         */
        public static String getToday(String pattern) {
            return new SimpleDateFormat(pattern, Locale.US).format(new Date());
        }

        public Builder path(String val) {
            path = val;
            return this;
        }

        public Builder tag(String val) {
            tag = val;
            return this;
        }

        public Builder context(Context val) {
            context = val;
            return this;
        }

        public Builder storeDays(int val) {
            storeDays = val;
            return this;
        }

        /**
         * Without a path, the logs go to "logger" under the app's files folder.
         */
        public CsvFormatStrategy build() {
            if (path == null && context != null) {
                path = new File(context.getFilesDir(), "logger").getAbsolutePath();
            }
            return new CsvFormatStrategy(this);
        }
    }
}
