/*
 * Wraps a native text converter as one shared instance. The static initializer tries once to load
 * the opencc_jni library and records the outcome in sNativeOk. setDictPath stores a dictionary
 * path and forwards it to native code. convertS2T and convertT2S go through convert with direction
 * 0 or 1. A non-empty path must be set before converting; until then, or if loading failed,
 * non-empty input yields null.
 */
package com.quanevan.appplugin.lingshiappplugin.opencc;

/**
 * OpenCC简繁转换管理单例。
 */
public final class LsOpenCCConverterManager {

    private static final LsOpenCCConverterManager INSTANCE = new LsOpenCCConverterManager();

    private static volatile boolean sNativeOk;

    static {
        try {
            System.loadLibrary("opencc_jni");
            sNativeOk = true;
        } catch (Throwable ignored) {
            sNativeOk = false;
        }
    }

    private String dictPath;

    private LsOpenCCConverterManager() {
    }

    public static LsOpenCCConverterManager getInstance() {
        return INSTANCE;
    }

    public String convertS2T(String source) {
        return convert(source, 0);
    }

    public String convertT2S(String source) {
        return convert(source, 1);
    }

    private String convert(String source, int direction) {
        if (source == null || source.isEmpty()) {
            return source;
        }
        if (!sNativeOk || dictPath == null || dictPath.isEmpty()) {
            return null;
        }
        return nativeConvert(source, direction);
    }

    public synchronized void setDictPath(String dictionaryPath) {
        // A repeated non-null path is skipped. A null path is always stored, and it is forwarded
        // to native code when the library loaded.
        if (dictionaryPath != null && dictionaryPath.equals(this.dictPath)) {
            return;
        }
        this.dictPath = dictionaryPath;
        if (!sNativeOk) {
            return;
        }
        nativeSetDictPath(dictionaryPath);
    }

    private static native void nativeSetDictPath(String dictionaryPath);

    private static native String nativeConvert(String input, int direction);
}
