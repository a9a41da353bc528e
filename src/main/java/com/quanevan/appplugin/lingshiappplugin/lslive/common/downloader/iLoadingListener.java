package com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.progress.iGroupProgressListener;

/**
 * Combines group progress callbacks with the typed finish callback.
 */
public interface iLoadingListener<RESPONS_TYPE> extends iGroupProgressListener, iLoadingFinishListener<RESPONS_TYPE> {
}
