package com.quanevan.tyty.inst.Utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.tyty.inst.R;

import java.io.InputStream;

/**
 * The picture picker of the dictation result: the user picks a picture, it goes on the file server
 * and the callback gets its address and whether it stands upright (taller than wide).
 */
public class PriceFormatter {

    public interface Callback {
        void onSelected(String imageUrl, boolean isPortrait);
    }

    public void show(BaseActivity activity, Callback callback) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityWithCallback(intent, (resultCode, data) -> {
            if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
                return;
            }
            Uri uri = data.getData();
            boolean portrait = isPortrait(activity, uri);
            activity.setProgressVisible(true);
            ServiceApi.uploader.upload(uri.toString(), (progress, complete, target) -> {
            }, (uploaded, url) -> activity.runOnUiThread(() -> {
                activity.setProgressVisible(false);
                if (!uploaded || TextUtils.isEmpty(url)) {
                    activity.showToastSafelyRes(R.string.message_tst_pic_upload_fail_try_later);
                    return;
                }
                callback.onSelected(url, portrait);
            }));
        });
    }

    private static boolean isPortrait(Activity activity, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return false;
        }
        return options.outHeight >= options.outWidth && options.outHeight > 0;
    }
}
