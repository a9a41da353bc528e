/*
 * Named integer message ids, usable as the what value passed to MessageHandler.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.message;

public class CommonMessageID {
    public static final int NotifyTokenInvalid = 1001;
    public static final int NotifyUserExpired = 5104;
    public static final int NotifyThemeColorChange = 55555;
}
