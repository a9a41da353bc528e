package com.quanevan.tyty.inst.ui.homework;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.LoadingDialog.BookLoadingProgress;
import com.quanevan.tyty.common.model.bookview.book.Lesson;

import callback.UploadCallback;

import upload.ResultCallback2;

class LessonLoadListener implements UploadCallback<Lesson> {

    final PreviewAndDoTaskActivity activity;
    final BookLoadingProgress progress;
    final ResultCallback2 callback;
    LessonLoadListener(PreviewAndDoTaskActivity activity, BookLoadingProgress progress, ResultCallback2 callback) {
        this.activity = activity;
        this.progress = progress;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean error, Lesson lesson) {
        // The flag is not passed on: LessonLoadTask runs on the main handler after success and
        // failure, and without a lesson it only hides the progress and reports null.
        AppContext.app.mainHandler.post(new LessonLoadTask(this, lesson));
    }
}
