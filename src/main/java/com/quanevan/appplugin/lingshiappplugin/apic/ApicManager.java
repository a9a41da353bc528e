/*
 * Loads the native "apic" library on first use of the class and declares its initSdk entry point.
 */
package com.quanevan.appplugin.lingshiappplugin.apic;

import android.content.Context;

public class ApicManager {
    static {
        System.loadLibrary("apic");
    }


    public static int OkResultCode = 200;

    /**
     * 初始化 SDK，返回结果码
     * @param appContext 全局Context
     */
    public static native int initSdk(Context appContext);

}
