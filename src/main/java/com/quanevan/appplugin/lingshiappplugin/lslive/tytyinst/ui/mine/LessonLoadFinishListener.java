/*
 * Download completion listener that forwards the success flag and the loaded result, cast to
 * Lesson, to a static SchoolCommonMusicSubview handler. The progress indicator and follow-up
 * listener captured at construction go along with them.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.Lesson;

public final class LessonLoadFinishListener
implements iLoadingFinishListener {
    public final int kind;
    public final ShowPercentProgress progress;
    public final iAsyncCallP1Listener listener;

    public LessonLoadFinishListener(ShowPercentProgress progress, iAsyncCallP1Listener listener, int kind) {
        this.kind = kind;
        this.progress = progress;
        this.listener = listener;
    }

    @Override
    public final void onFinish(boolean success, Object result) {
        // A non-null result that is not a Lesson throws ClassCastException here; a null result
        // reaches the handler as null whatever the success flag is.
        SchoolCommonMusicSubview.onPrepareOpenAgcFinished(this.progress, this.listener, success, (Lesson)result);
    }
}
