/*
 * Provides an exception and guard helpers that flag code run under the wrong app type. Each alert
 * method throws in debug mode when the app's kids flag does not match, and in release mode only
 * prints the stack trace and returns.
 */
package com.quanevan.tyty.inst.Utils;

import com.quanevan.tyty.common.app.AppContext;

public class AppTypeException extends RuntimeException {

    public AppTypeException() {
        super("代码对应AppType错误");
    }

    /**
     * Guard for institution-only code; it complains when it runs in the kids app.
     */
    public static void alertInstLogicOnly() {
        if (AppContext.flags.debugMode) {
            if (AppContext.isKidsApp()) {
                throw new AppTypeException();
            }
        } else {
            if (AppContext.isKidsApp()) {
                // Throwing and catching here logs a stack trace that points at the caller without
                // stopping a release build.
                try { throw new AppTypeException(); } catch (Exception e) { e.printStackTrace(); }
            }
        }
    }

    public static void alertKidsLogicOnly() {
        if (AppContext.flags.debugMode) {
            if (!AppContext.isKidsApp()) {
                throw new AppTypeException();
            }
        } else {
            if (!AppContext.isKidsApp()) {
                try { throw new AppTypeException(); } catch (Exception e) { e.printStackTrace(); }
            }
        }
    }

    public AppTypeException(String message) {
        super(message);
    }

    public AppTypeException(String message, Throwable cause) {
        super(message, cause);
    }
}
