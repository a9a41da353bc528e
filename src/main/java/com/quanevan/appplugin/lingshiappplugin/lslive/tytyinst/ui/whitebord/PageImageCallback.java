/*
 * Acts as two unrelated callbacks around one stored target. As an iAsyncCallP2Listener, it passes
 * a loaded bitmap and its load result to LessonWBDocument.deliverBitmap, with the target cast to
 * iAsyncCallP1Listener. As an OpwImagesAddFinishCallBack, it hands the success flag and board ids
 * to the target's applyBoardIds.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.whitebord;

import android.graphics.Bitmap;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap.eLoadBitmapResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.BoardHelper;

import java.util.LinkedList;

public final class PageImageCallback implements iAsyncCallP2Listener, BoardHelper.OpwImagesAddFinishCallBack {

    public final Object target;

    public PageImageCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onFinish(Object bitmap, Object loadResult) {
        LessonWBDocument.deliverBitmap((iAsyncCallP1Listener) this.target, (Bitmap) bitmap, (eLoadBitmapResult) loadResult);
    }

    @Override
    public void opwImagesCallBack(Boolean success, LinkedList boardIds) {
        ((OpwDocumentManager) this.target).applyBoardIds(success, boardIds);
    }
}
