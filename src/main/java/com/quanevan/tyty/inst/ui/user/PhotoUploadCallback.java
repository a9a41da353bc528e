/*
 * Handles the end of one image upload: it hides the percent dialog, and on success applies the
 * returned URL to the activity's profile and then asks the user API to store it, with SaveCallback
 * reporting that save; on failure it shows a toast.
 */
package com.quanevan.tyty.inst.ui.user;

import util.FileUtils;

import com.quanevan.service.common.ServiceApi;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.tyty.inst.R;

import java.io.File;

import callback.UploadCallback;

import resource.ResourceUtils2;

class PhotoUploadCallback implements UploadCallback<String> {
    final PhotoPickListener listener;
    final ShowPercentProgress progress;
    final String path;

    public PhotoUploadCallback(final PhotoPickListener listener, final ShowPercentProgress progress, final String path) {
        this.listener = listener;
        this.progress = progress;
        this.path = path;
    }

    @Override
    public void onResult(boolean bSuccess, String strOSSUrl) {
        progress.hideDialog();
        if (bSuccess) {
            listener.activity.onImageUploaded(listener.image, strOSSUrl.toString());
            // 上传头像；
            ServiceApi.userApi.updateUserPhoto(AppContext.session.profile.userId, strOSSUrl, listener.image, new SaveCallback(this));
        } else {
            listener.activity.showToastSafely(ResourceUtils2.getString(R.string.message_tst_pic_upload_fail_try_later));
        }
        // This runs after either outcome, so the file at the picked path is removed whether or not
        // the upload succeeded.
        FileUtils.delete(new File(path), true);
    }
}
