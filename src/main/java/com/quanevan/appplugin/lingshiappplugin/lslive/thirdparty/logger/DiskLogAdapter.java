package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger;

/**
 * Writes entries to files through its format strategy. Subclasses choose what is kept by
 * overriding isLoggable.
 */
public class DiskLogAdapter implements LogAdapter {
    private final FormatStrategy formatStrategy;

    public DiskLogAdapter(FormatStrategy formatStrategy) {
        this.formatStrategy = formatStrategy;
    }

    @Override
    public boolean isLoggable(int priority, String tag) {
        return true;
    }

    @Override
    public void log(int priority, String tag, String message) {
        formatStrategy.log(priority, tag, message);
    }
}
