package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.Lesson;

/**
 * Starts loading one lesson with a progress indicator, on behalf of either subview.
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
        // Kind 0 uses the course subview's loader and any other kind the music one. The thread
        // run() executes on depends on whoever posts it.
        switch (this.kind) {
            case 0: {
                SchoolCommonCourseSubview.loadLessonInBackground(this.progress, this.lesson, this.listener);
                return;
            }
        }
        SchoolCommonMusicSubview.loadLessonInBackground(this.progress, this.lesson, this.listener);
    }
}
