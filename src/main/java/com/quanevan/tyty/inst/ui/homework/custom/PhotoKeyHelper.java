package com.quanevan.tyty.inst.ui.homework.custom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.quanevan.tyty.common.app.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The key of a composed photo is the path of a PNG of what its view shows (the text or frame
 * laid over the picture), named by its prefix and the time it was made.
 */
public class PhotoKeyHelper {

    /** Draws the view into a PNG in dir; null when the view has no size yet or the file cannot be written. */
    public static String buildKey(View view, String dir, String prefix) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(dir, prefix + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getPath();
        } catch (IOException e) {
            return null;
        } finally {
            bitmap.recycle();
        }
    }

    public static String buildKey(View view, String prefix) {
        return buildKey(view, AppContext.AppFlags.cacheDir, prefix);
    }

    public static String createPhotoKey(View view, String prefix) {
        return buildKey(view, prefix);
    }
}
