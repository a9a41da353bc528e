package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap;

/**
 * Passed as the second listener argument, where null means success.
 */
public enum eLoadBitmapResult {
    success,        // 成功
    outofmemory,    // 内存耗尽
    exception,      // 异常
    invalidfile,    // 文件无效
    canceld,        // 取消
}
