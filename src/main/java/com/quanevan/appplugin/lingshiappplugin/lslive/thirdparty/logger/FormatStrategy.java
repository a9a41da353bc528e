package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger;

/**
 * Shapes an entry and hands it to where it is written.
 */
public interface FormatStrategy {
    void log(int priority, String tag, String message);
}
