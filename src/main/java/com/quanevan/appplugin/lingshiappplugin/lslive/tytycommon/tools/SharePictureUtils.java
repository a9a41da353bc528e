package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;

import java.io.File;

/**
 * Saves what a view shows as a picture to share or upload.
 */
public class SharePictureUtils {

    /**
     * Draws the view at its laid-out size into a PNG in the app's share-picture cache folder and
     * returns the file's path, or null when the view has no size yet or the file cannot be written.
     */
    public static String shotView(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = FileUtils.getExternalCacheDirectory(view.getContext(), "LS_SHARE_PIC");
        String path = dir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".png";
        boolean saved = FileUtils.saveFile(bitmap, path, 100);
        bitmap.recycle();
        return saved ? path : null;
    }
}
