package com.quanevan.tyty.inst.ui.homework.custom;

import android.Manifest;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.MedialSelector.MediaSelector;
import com.quanevan.tyty.inst.ui.brushes.DrawingBoardActivity;

import java.util.ArrayList;
import java.util.List;

import a5.PermissionHelper;
import ea.DoodleInfo;
import resource.ResourceUtils2;
import upload.ResultCallback2;

/**
 * Asks how a content is to be made and starts the making. show offers pictures from the album, a
 * photo from the camera or a drawing, then opens the content editor with the made pages under the
 * parameter. showForVideo takes a video from the album (its camera cell shoots one) and hands its
 * path on.
 */
public class CreateModeSelector {

    public void show(BaseActivity activity, CreateAgcActivity.CreateNewAgcParmeter parmeter, String title) {
        String[] modes = {
                ResourceUtils2.getString(R.string.description_t_pian),
                ResourceUtils2.getString(R.string.description_p_zhao),
                ResourceUtils2.getString(R.string.description_h_ban)};
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(modes, (dialog, which) -> {
                    if (which == 0) {
                        pickPhotos(activity, parmeter);
                    } else if (which == 1) {
                        takePhoto(activity, parmeter);
                    } else {
                        draw(activity, parmeter);
                    }
                })
                .show();
    }

    private void pickPhotos(BaseActivity activity, CreateAgcActivity.CreateNewAgcParmeter parmeter) {
        // Integer.MAX_VALUE lifts the limit on how many images can be picked.
        MediaSelector.getInstance().setConfig(MediaSelector.defaultOptions()).setMaxCount(Integer.MAX_VALUE).pickMultiple(activity, paths -> {
            // A cancelled or empty pick creates nothing.
            if (paths != null && !paths.isEmpty()) {
                CreateAgcActivity.startCreateAgcFromContent(activity, new SAgcContent().createPhotoAgc(paths), parmeter, null);
            }
        });
    }

    private void takePhoto(BaseActivity activity, CreateAgcActivity.CreateNewAgcParmeter parmeter) {
        PermissionHelper.instance.request(activity, new String[]{Manifest.permission.CAMERA}, granted -> {
            if (!granted) {
                return;
            }
            MediaSelector.getInstance().takePhoto(activity, path -> {
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                List<String> paths = new ArrayList<>();
                paths.add(path);
                CreateAgcActivity.startCreateAgcFromContent(activity, new SAgcContent().createPhotoAgc(paths), parmeter, null);
            });
        });
    }

    private void draw(BaseActivity activity, CreateAgcActivity.CreateNewAgcParmeter parmeter) {
        DrawingBoardActivity.startWithoutWorks(activity, new DoodleInfo(null, null), (requestCode, doodle) -> {
            // A null doodle ends without creating content.
            if (doodle != null) {
                CreateAgcActivity.startCreateAgcFromContent(activity, new SAgcContent().createDrawAgc(doodle.photoPath, doodle.drawingPath, doodle.mixPath), parmeter, null);
            }
        });
    }

    /**
     * Takes one video from the album (whose camera cell shoots one) and hands its path to the
     * callback. audioPath and title name the music the video goes with (null for none); the album
     * takes neither.
     */
    public void showForVideo(BaseActivity activity, CreateAgcActivity.CreateNewAgcParmeter parmeter, ResultCallback2<String> callback, String audioPath, String title) {
        MediaSelector.getInstance().singleMode().selectVideo(activity, callback);
    }
}
