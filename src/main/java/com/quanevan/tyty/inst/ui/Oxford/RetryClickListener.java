/*
 * Positive button of the upload-failure dialog: it frees the upload lock, then starts the same
 * upload again with the original callback and flag.
 */
package com.quanevan.tyty.inst.ui.Oxford;

import android.view.View;

import dialog.ConfirmDialog2;

class RetryClickListener implements ConfirmDialog2.OnViewClickListener {

    final UploadResultCallback parent;

    RetryClickListener(UploadResultCallback resultCallback) {
        parent = resultCallback;
    }

    @Override
    public void onClick(View v) {
        parent.activity.releaseLock();
        parent.activity.uploadWithCallback(parent.retryable, parent.callback);
    }
}
