package com.quanevan.tyty.inst.customView;

import android.app.Dialog;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.user.model.FileUploadOption;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.MedialSelector.MediaSelector;

import res.ResourceUtils2;
import toolkit.ToastUtils;

/**
 * Changes the user's avatar: a photo taken or picked from the album is uploaded, then stored as
 * the user's photo on the server and in the saved profile; the dialog closes once it is stored.
 */
public class AvatarDialog extends Dialog {

    protected final BaseActivity activity;

    public AvatarDialog(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        Button camera = new Button(activity);
        camera.setText(ResourceUtils2.getString(R.string.button_p_zhao));
        camera.setOnClickListener(v -> MediaSelector.getInstance().setConfig(MediaSelector.defaultOptions()).takePhoto(activity, this::upload));
        Button album = new Button(activity);
        album.setText(ResourceUtils2.getString(R.string.button_select_media_photo));
        album.setOnClickListener(v -> MediaSelector.getInstance().setConfig(MediaSelector.defaultOptions()).start(activity, this::upload));
        root.addView(camera);
        root.addView(album);
        setContentView(root);
    }

    private void upload(String path) {
        if (path == null) {
            ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_tst_upload_pic_already_cancel));
            return;
        }
        ShowPercentProgress progress = new ShowPercentProgress(activity);
        progress.showDelayed();
        ServiceApi.uploader.upload(path, progress.getProgressManager(), (success, url) -> {
            progress.hideDialog();
            if (!success) {
                ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_tst_pic_upload_fail_try_later));
                return;
            }
            ServiceApi.userService.updateUserPhoto(AppContext.session.profile.userId, url, FileUploadOption.eUploadImage.photo, (response, e) -> {
                if (e == null && response != null && response.isSucess()) {
                    AppContext.session.profile.photourl = url;
                    AppContext.session.profile.save();
                    dismiss();
                } else {
                    ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_tst_pic_upload_fail_try_later));
                }
            });
        });
    }
}
