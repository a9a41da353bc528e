package com.quanevan.tyty.inst.Utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.quanevan.tyty.common.app.AppContext;

import a5.FileUtils;
import toast.ToastUtils;

/**
 * Saves what the screen shows (the activity's content) as an image in the download folder, and
 * tells the user whether it was saved.
 */
public class ImageSaveUtils {

    public static void saveImage(Activity activity, String successMessage, String failedMessage) {
        View content = activity.findViewById(android.R.id.content);
        String path = null;
        if (content != null && content.getWidth() > 0 && content.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
            content.draw(new Canvas(bitmap));
            path = FileUtils.saveBitmap(bitmap, AppContext.flags.downloadDir + System.currentTimeMillis() + ".png");
        }
        ToastUtils.makeText(activity, TextUtils.isEmpty(path) ? failedMessage : successMessage, Toast.LENGTH_SHORT).show();
    }
}
