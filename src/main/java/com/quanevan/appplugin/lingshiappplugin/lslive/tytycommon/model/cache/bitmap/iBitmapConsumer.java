/*
 * Validity flag passed along with asynchronous bitmap requests to holders and loaders.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap;

public interface iBitmapConsumer {
    // 标识当前的consumer无效
    void invalid();

    boolean isValid();
}
