/*
 * Negative button of the upload-failure dialog: reports false to the caller's callback, if one was
 * given, and does nothing else.
 */
package com.quanevan.tyty.inst.ui.Oxford;

import android.view.View;

import dialog.ConfirmDialog2;

class CancelClickListener implements ConfirmDialog2.OnViewClickListener {

    final UploadResultCallback parent;

    CancelClickListener(UploadResultCallback resultCallback) {
        parent = resultCallback;
    }

    @Override
    public void onClick(View v) {
        if (null != parent.callback) parent.callback.onFinish(false);
    }
}
