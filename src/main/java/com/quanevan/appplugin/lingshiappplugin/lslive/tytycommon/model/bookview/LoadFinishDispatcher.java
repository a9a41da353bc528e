package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.Lesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.ScreenshotUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine.CreateOrUpdateFolderDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine.UpdateCoursewareCollectDialog;

/**
 * Routes one load-finish callback to a static handler chosen by mode. target and the data type
 * must match the mode, or the casts throw ClassCastException.
 */
public final class LoadFinishDispatcher implements iLoadingFinishListener {

    public final Object target;
    public final int mode;

    public LoadFinishDispatcher(final Object target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onFinish(final boolean success, final Object data0) {
        // Any mode other than 0 to 2 goes to UpdateCoursewareCollectDialog, whose handler takes
        // success before data.
        switch (this.mode) {
            case 0:
                BVPhotoshowParameter.dispatchFinish((iLoadingFinishListener<Lesson>) this.target, success, (Lesson) data0);
                break;
            case 1:
                ScreenshotUtils.logUploadResult((Context) this.target, (String) data0, success);
                break;
            case 2:
                CreateOrUpdateFolderDialog.onImgUploaded((CreateOrUpdateFolderDialog) this.target, (String) data0, success);
                break;
            default:
                UpdateCoursewareCollectDialog.onImageUploaded((UpdateCoursewareCollectDialog) this.target, success, (String) data0);
                break;
        }
    }

}
