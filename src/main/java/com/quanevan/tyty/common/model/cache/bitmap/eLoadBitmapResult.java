package com.quanevan.tyty.common.model.cache.bitmap;

/**
 * How loading a picture ended.
 */
public enum eLoadBitmapResult {
    success,
    outofmemory,
    exception,
    invalidfile,
    canceld
}
