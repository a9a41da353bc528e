/*
 * Continues ContentLoadCallback after the permission prompt and loads the lesson only when access
 * is granted.
 */
package com.quanevan.tyty.inst.activity.comment;

import com.quanevan.service.social.model.AgcResponse;
import com.quanevan.tyty.common.app.AppContext;

import upload.FinishCallback;

class PictureCheckCallback implements FinishCallback {
    final ContentLoadCallback loadCallback;
    final AgcResponse response;

    PictureCheckCallback(ContentLoadCallback loadCallback, AgcResponse response) {
        this.loadCallback = loadCallback;
        this.response = response;
    }

    @Override
    public void onFinish(boolean isAllow) {
        // When access is refused, nothing else runs: no lesson is loaded and updateHasVideoCall is
        // not called.
        if (isAllow) {
            AppContext.lessonManager.loadLesson(this.loadCallback.lessonId, this.loadCallback.contentType, null, null, new LessonLoadCallback(this));
        }
    }
}
