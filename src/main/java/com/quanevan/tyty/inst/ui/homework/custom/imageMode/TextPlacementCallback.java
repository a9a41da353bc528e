/*
 * Completion callback for CustomAttachHelper.fitView. It places the page's overlay text through
 * PictureModeView, or, when there is no text, reports success straight to the task's finish
 * callback if one was set.
 */
package com.quanevan.tyty.inst.ui.homework.custom.imageMode;

import android.text.TextUtils;

import upload.FinishCallback;

class TextPlacementCallback implements FinishCallback {
    final PictureRelayoutTask task;

    @Override
    public void onFinish(boolean success) {
        if (!TextUtils.isEmpty(task.pageItem.content)) {
            PictureModeView.applyTextPositionFor(task.owner, task.pageItem.content, task.editText, task.container, task.dragContainer, task.finishCallback);
        } else if (task.finishCallback != null) {
            task.finishCallback.onFinish(true);
        }
    }

    TextPlacementCallback(PictureRelayoutTask task) {
        this.task = task;
    }
}
