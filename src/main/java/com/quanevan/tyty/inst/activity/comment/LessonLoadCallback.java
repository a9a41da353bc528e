/*
 * Last step of the chain after permission is granted: turns the loaded lesson into answer content
 * and passes it with the original response to updateHasVideoCall.
 */
package com.quanevan.tyty.inst.activity.comment;

import com.quanevan.tyty.common.model.bookview.book.Lesson;

import callback.UploadCallback;

class LessonLoadCallback implements UploadCallback<Lesson> {
    final PictureCheckCallback checkCallback;

    LessonLoadCallback(PictureCheckCallback checkCallback) {
        this.checkCallback = checkCallback;
    }

    @Override
    public void onResult(boolean isSuccess, Lesson data) {
        // With null data, the stored answer content and the original button stay as they were, but
        // updateHasVideoCall still runs below with the previous answer content.
        if (data != null) {
            CustomeHomeworkCommentActivity.setAnswerContent(this.checkCallback.loadCallback.activity, data.toAgcContent());

            // The original button shows only when the load succeeded and the converted content is
            // non-null and has a picture.
            this.checkCallback.loadCallback.activity.setViewVisible(CustomeHomeworkCommentActivity.getOriginalButton(this.checkCallback.loadCallback.activity), isSuccess && CustomeHomeworkCommentActivity.getAnswerContent(this.checkCallback.loadCallback.activity) != null && CustomeHomeworkCommentActivity.getAnswerContent(this.checkCallback.loadCallback.activity).hasPicture());
        }

        CustomeHomeworkCommentActivity.updateHasVideoCall(this.checkCallback.loadCallback.activity, this.checkCallback.response.content, this.checkCallback.loadCallback.sourceId, CustomeHomeworkCommentActivity.getAnswerContent(this.checkCallback.loadCallback.activity));
    }
}
