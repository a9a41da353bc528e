package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools;

import com.quanevan.tyty.common.tools.CrashReporter;

/**
 * The plugin's name for the app's crash log store ({@link CrashReporter}).
 */
public class CrashHandler extends CrashReporter {

    private static final CrashHandler INSTANCE = new CrashHandler();

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /** The stored crash log, or null when nothing is stored; it is handed out once. */
    public String readCrashLog() {
        return getLog();
    }
}
