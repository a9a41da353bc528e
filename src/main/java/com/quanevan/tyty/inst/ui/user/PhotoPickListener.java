/*
 * Takes the path chosen in the media picker and starts uploading it. A non-null path turns on the
 * activity's loading state, shows a percent dialog and hands the file to the uploader. The
 * uploader gets a PhotoUploadCallback that carries this listener, so the later steps reach the
 * activity and image kind through it. A null path only shows a toast.
 */
package com.quanevan.tyty.inst.ui.user;

import util.ToastUtils;

import android.widget.Toast;

import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.user.model.FileUploadOption;
import com.quanevan.tyty.common.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.tyty.inst.R;

import upload.ResultCallback2;

import resource.ResourceUtils2;

class PhotoPickListener implements ResultCallback2<String> {

    /**
     * activity and image are read by PhotoUploadCallback and SaveCallback through this object,
     * which is why they are package-visible.
     */
    final TeacherProfileActivity activity;
    final FileUploadOption.eUploadImage image;

    public PhotoPickListener(TeacherProfileActivity activity, FileUploadOption.eUploadImage image) {
        this.activity = activity;
        this.image = image;
    }

    @Override
    public void onResult(final String photoPath) {
        if (photoPath != null) {

            activity.showProgressOnUi();
            ShowPercentProgress progress = new ShowPercentProgress(activity.getActivity2());
            // This dialog is hidden in PhotoUploadCallback.onResult, on success or failure.
            progress.showDelayed();

            ServiceApi.uploader.upload(photoPath, progress.getProgressManager(), new PhotoUploadCallback(this, progress, photoPath));
        } else {
            ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_upload_pic_already_cancel), Toast.LENGTH_SHORT).show();
        }
    }

}
