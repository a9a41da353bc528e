/*
 * Moves a merge-preparation result onto the main thread. onFinish may arrive from a background
 * executor, so it posts a MergeFinishRunner to the main handler, which then merges or reports
 * failure.
 */
package com.quanevan.tyty.inst.ui.books.dub;

import com.quanevan.tyty.common.app.AppContext;

import upload.FinishCallback;
import upload.ResultCallback2;
class MergeFinishCallback implements FinishCallback {
    final VideoDubbingActivity owner;
    final ResultCallback2<String> callback;

    public MergeFinishCallback(VideoDubbingActivity activity, ResultCallback2<String> resultCallback2) {
        owner = activity;
        callback = resultCallback2;
    }

    @Override
    public void onFinish(final boolean success) {
        AppContext.app.mainHandler.post(new MergeFinishRunner(this, success));
    }
}
