/*
 * Receives the loader's all-finished signal and posts the result through the app handler as a
 * DownloadFinishRunnable, so the caller's callback runs on that handler and not on the thread that
 * finished.
 */
package com.quanevan.tyty.qpinst.ui.newBookDetail;

import com.quanevan.tyty.common.app.AppContext;

import callback.UploadCallback;

import holder.ShowHolder;

import upload.FinishCallback;
class DownloadWaitListener implements FinishCallback {
    final BookViewPortActivity host;
    final UploadCallback listener;
    final ShowHolder showHolder;

    DownloadWaitListener(BookViewPortActivity host, UploadCallback listener, ShowHolder showHolder) {
        this.host = host;
        this.listener = listener;
        this.showHolder = showHolder;
    }

    @Override
    public void onFinish(boolean success) {
        AppContext.app.handler.post(new DownloadFinishRunnable(this, success));
    }
}
