/*
 * Opens videos either in an external player through an ACTION_VIEW intent or in the in-app
 * TxVideoPLayerActivity, and reports failures with a toast. Local files are shared through a
 * FileProvider content URI. When the in-app player reports an error for a remote URL, playback
 * falls back to the system player.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.TxVideoPLayerActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.listener.PlayVideoListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.listener.iPlayVideoListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;

import java.io.File;

public class DefaultVideoPlayer implements iVideoPlayer {

    @Override
    public void playLocalVideo(Context context, String data, String title) {
        // A null path shows the not-found toast and launches nothing.
        if (data == null) {
            KidsUtils.showToast(context, SkinResourcesUtils.getString(R.string.message_tst_find_not_video_file), Toast.LENGTH_LONG);
            return;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File file = new File(data);
            // The read grant lets the receiving player open the content URI, which it could not
            // read as a plain file path.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the package name plus ".fileprovider". getUriForFile throws for a
            // file outside the provider's configured paths, and that exception lands in the catch
            // below.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.setDataAndType(uri, "video/*");
            intent.putExtra("oneshot", 0);
            intent.putExtra("configchange", 0);
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            KidsUtils.showToast(context, SkinResourcesUtils.getString(R.string.message_tst_this_device_not_support_video_play), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void playUrlVideoByAliyun(final BaseActivity activity, String videoUrl, String title, boolean landscape) {
        // The listener's onError passes the same URL and title to playUrlVideoBySystem, so a
        // failed in-app playback is retried in an external player.
        TxVideoPLayerActivity.start(BookUtils.getDefaultServiceParam(), activity, null, videoUrl, title, null, false, true, landscape, new PlayVideoListener() {

            @Override
            public void onError() {
                playUrlVideoBySystem(activity, videoUrl, title);
            }
        }, null, false);
    }

    @Override
    public void playUrlVideoBySystem(final Context activity, String videoUrl, String title) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (!videoUrl.startsWith("http")) {
            videoUrl = "http://" + videoUrl;
        }

        Uri uri = Uri.parse(videoUrl);
        intent.setDataAndType(uri, "video/*");
        try {
            activity.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            KidsUtils.showToast(activity, SkinResourcesUtils.getString(R.string.message_tst_this_device_not_support_video_play), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void playVidVideo(BaseActivity activity, String vid, String url, String title, String vtoken, boolean landscape, iPlayVideoListener playVideoListener) {
        // Hands the vid and vtoken to the player activity along with the URL. The caller's
        // listener is passed on here instead of a system-player fallback.
        TxVideoPLayerActivity.start(BookUtils.getDefaultServiceParam(), activity, vid, url, title, vtoken, landscape, playVideoListener, null, false);
    }
}
