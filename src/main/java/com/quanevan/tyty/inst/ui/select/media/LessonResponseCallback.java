package com.quanevan.tyty.inst.ui.select.media;

import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.media.model.LessonResponse;
import com.quanevan.tyty.common.customView.LoadingDialog.LoadingDialogView;

import selection.MediaSelection;

import upload.FinishCallback;
class LessonResponseCallback implements ResponseCallback<LessonResponse> {
    final SelectLessonsAddToPlayerlist playerlist;
    final LoadingDialogView dialog;
    final MediaSelection selection;
    final FinishCallback callback;

    LessonResponseCallback(SelectLessonsAddToPlayerlist playerlist, LoadingDialogView dialog, MediaSelection selection, FinishCallback callback) {
        this.playerlist = playerlist;
        this.dialog = dialog;
        this.selection = selection;
        this.callback = callback;
    }

    @Override
    public void onResponse(LessonResponse response, Exception ex) {
        // The dialog is dismissed first, whatever the outcome.
        dialog.dismiss();
        // Only a reply with exactly one lesson continues. A null reply, an error (seen only as a
        // null response) or any other count reports false.
        if (response != null && response.lessons != null && response.lessons.size() == 1) {
            playerlist.checkLesson(response.lessons.get(0), 0,new AddFirstLessonCallback(this, response));
        } else {
            callback.onFinish(false);
        }
    }
}
