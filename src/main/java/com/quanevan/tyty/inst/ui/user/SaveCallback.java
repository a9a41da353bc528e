/*
 * Reports the server save of an uploaded image. It clears the loading state that the pick listener
 * turned on, then shows a success toast only when ResponseChecker2.check accepts the response and
 * error.
 */
package com.quanevan.tyty.inst.ui.user;

import util.ToastUtils;

import android.widget.Toast;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.tyty.inst.R;

import resource.ResourceUtils2;

class SaveCallback implements ResponseCallback<BaseResponse> {
    final PhotoUploadCallback uploadCallback;

    public SaveCallback(final PhotoUploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    @Override
    public void onResponse(BaseResponse response, Exception error) {
        // Loading is cleared before the check, so it does not stay up when the save fails.
        uploadCallback.listener.activity.dismissLoading();
        if (ResponseChecker2.check(uploadCallback.listener.activity, response, error, ResourceUtils2.getString(R.string.message_tst_upload_picture))) {
            ToastUtils.makeText(uploadCallback.listener.activity, ResourceUtils2.getString(R.string.message_tst_upload_success), Toast.LENGTH_SHORT).show();
        }
    }
}
