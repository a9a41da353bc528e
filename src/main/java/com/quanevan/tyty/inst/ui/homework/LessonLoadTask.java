package com.quanevan.tyty.inst.ui.homework;

import com.quanevan.service.common.ServiceApi;
import com.quanevan.tyty.common.model.bookview.book.Lesson;

class LessonLoadTask implements Runnable {
    final LessonLoadListener listener;
    final Lesson lesson;

    @Override
    public void run() {
        // Progress is dismissed before getAgc starts, so the dialog does not stay up while
        // that request is pending.
        listener.progress.hideDialog();
        // A failed load brings no lesson: the callback then gets null, as for a lesson without
        // audio.
        if (lesson == null) {
            if (listener.callback != null) {
                listener.callback.onResult(null);
            }
            return;
        }
        ServiceApi.socialService.getAgc(lesson.getContentType(), lesson.getLessonId(), new AgcAudioLoadCallback(this));
    }

    LessonLoadTask(LessonLoadListener listener, Lesson lesson) {
        this.listener = listener;
        this.lesson = lesson;
    }
}
