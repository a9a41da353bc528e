/*
 * Exposes the native updateInfo call, loading the apic library when the class initializes.
 */
package com.quanevan.appplugin.lingshiappplugin.pivc;

import android.content.Context;

public class PivcManager {
    static {
        System.loadLibrary("apic");
    }

    public static int OkResultCode = 200;

    public static native int updateInfo(Context context);
}
