package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger;

/**
 * One output of the Logger: it decides which entries it takes and writes them.
 */
public interface LogAdapter {
    boolean isLoggable(int priority, String tag);

    void log(int priority, String tag, String message);
}
