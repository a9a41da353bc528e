/*
 * Turns a finish signal into a result callback for the user-record screen. When onFinish fires, it
 * moves to the UI thread, prepares the lesson pages from the full story and the activity's element
 * and opus, then passes the success flag and the holder's value to the callback. Pages are
 * prepared before the callback whether or not the finish succeeded.
 */
package com.quanevan.tyty.inst.activity;

import com.quanevan.service.media.model.SStoryFull;
import com.quanevan.tyty.common.model.bookview.book.BookData;

import callback.UploadCallback;

import holder.ShowHolder;

import upload.FinishCallback;

class StoryFinishListener implements FinishCallback {
    final UserRecordActivity activity;
    final SStoryFull storyFull;
    /**
     * Held as a raw UploadCallback, so the BookData handed to it is not checked against a type
     * parameter at compile time.
     */
    final UploadCallback callback;
    final ShowHolder holder;

    StoryFinishListener(UserRecordActivity activity, SStoryFull storyFull, UploadCallback callback, ShowHolder holder) {
        this.activity = activity;
        this.storyFull = storyFull;
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public void onFinish(final boolean isSuccess) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                UserRecordActivity.prepareLessonPages(activity, storyFull, UserRecordActivity.getElement(activity), UserRecordActivity.getOpus(activity));
                // holder.value must be a BookData, or this cast throws.
                callback.onResult(isSuccess, (BookData) holder.value);
            }
        });
    }
}
