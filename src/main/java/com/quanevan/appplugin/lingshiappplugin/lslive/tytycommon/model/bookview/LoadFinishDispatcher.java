/*
 * Adapts a download-finish callback to a handler picked by the integer mode set at construction.
 * Mode 1 casts target to Context and data to String and logs the upload result through
 * ScreenshotUtils; any other mode does nothing.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.ScreenshotUtils;

public final class LoadFinishDispatcher implements iLoadingFinishListener {

    public final Object target;
    public final int mode;

    public LoadFinishDispatcher(final Object target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onFinish(final boolean success, final Object data0) {
        switch (this.mode) {
            case 1:
                ScreenshotUtils.logUploadResult((Context) this.target, (String) data0, success);
                break;
        }
    }

}
