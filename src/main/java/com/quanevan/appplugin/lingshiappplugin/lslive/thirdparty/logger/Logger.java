package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Static entry point of the plugin's log. Each entry goes to every added adapter that accepts its
 * priority. Messages with arguments are formatted with String.format.
 */
public final class Logger {
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int ASSERT = 7;

    private static final List<LogAdapter> sLogAdapters = new CopyOnWriteArrayList<>();

    private Logger() {
    }

    public static void addLogAdapter(LogAdapter adapter) {
        sLogAdapters.add(adapter);
    }

    public static void clearLogAdapters() {
        sLogAdapters.clear();
    }

    public static void d(Object object) {
        log(DEBUG, null, Utils.toString(object));
    }

    public static void d(String message, Object... args) {
        log(DEBUG, null, createMessage(message, args));
    }

    public static void i(String message, Object... args) {
        log(INFO, null, createMessage(message, args));
    }

    public static void e(String message, Object... args) {
        log(ERROR, null, createMessage(message, args));
    }

    public static void log(int priority, String tag, String message) {
        for (LogAdapter adapter : sLogAdapters) {
            if (adapter.isLoggable(priority, tag)) {
                adapter.log(priority, tag, message);
            }
        }
    }

    private static String createMessage(String message, Object... args) {
        return args == null || args.length == 0 ? message : String.format(message, args);
    }
}
