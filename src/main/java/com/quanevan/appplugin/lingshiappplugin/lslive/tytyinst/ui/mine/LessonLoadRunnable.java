/*
 * Defers one call to the static SchoolCommonMusicSubview.onLessonPrepared. The progress indicator,
 * lesson and listener are fixed at construction and passed unchanged whenever run is invoked, so
 * nothing happens until run is called.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.Lesson;

/**
 * Hands a prepared lesson, with its progress indicator, back to the music subview on the thread
 * that runs it.
 */
public final class LessonLoadRunnable
implements Runnable {
    public final int kind;
    public final ShowPercentProgress progress;
    public final Lesson lesson;
    public final iAsyncCallP1Listener listener;

    public LessonLoadRunnable(ShowPercentProgress progress, Lesson lesson, iAsyncCallP1Listener listener, int kind) {
        this.kind = kind;
        this.progress = progress;
        this.lesson = lesson;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Calling run more than once calls the handler again with the same three objects.
        SchoolCommonMusicSubview.onLessonPrepared(this.progress, this.lesson, this.listener);
    }
}
