// Stand-in for the TIW cache SDK's log action names.
package com.tencent.tiw.cache;

public final class TIWLoggerAction {
    public static final String Business = "TIWCache";
    public static final String Module = "TIWCacheManager";
    public static final String SetConfig = "setConfig";
    public static final String CopyAsset = "copyAsset";

    private TIWLoggerAction() {
    }
}
