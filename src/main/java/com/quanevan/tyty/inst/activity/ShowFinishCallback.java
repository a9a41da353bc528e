/*
 * Adapts a FinishCallback to an UploadCallback: onFinish posts a ShowFinishRunnable to the runtime
 * handler, which later reports the outcome together with the holder's show.
 */
package com.quanevan.tyty.inst.activity;

import com.quanevan.tyty.common.app.AppContext;

import upload.FinishCallback;

import callback.UploadCallback;

import holder.ShowHolder;

class ShowFinishCallback implements FinishCallback {
    final BookViewActivity activity;
    final UploadCallback callback;
    final ShowHolder holder;

    ShowFinishCallback(BookViewActivity bookViewActivity, UploadCallback uploadCallback, ShowHolder showHolder) {
        this.activity = bookViewActivity;
        this.callback = uploadCallback;
        this.holder = showHolder;
    }

    @Override
    public void onFinish(boolean success) {
        // Posting runs the callback on the handler's thread instead of the caller's.
        AppContext.runtime.handler.post(new ShowFinishRunnable(this, success));
    }
}
