package com.quanevan.appplugin.lingshiappplugin.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks picked photos before they are uploaded.
 */
public class ImageCompress {

    private static final int kMaxLongSide = 1920;
    private static final int kMaxShortSide = 1080;
    private static final int kJpegQuality = 80;

    /**
     * Decodes orgPath at the largest power-of-two reduction that still keeps the long side at
     * 1920 px or more and the short side at 1080 px or more (a smaller image is kept at its size),
     * and writes it to targetPath as JPEG. Returns targetPath, or null when the image cannot be
     * read or written.
     */
    public static String compressImageFileByHW(String orgPath, String targetPath) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(orgPath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        int shortSide = Math.min(bounds.outWidth, bounds.outHeight);
        int sampleSize = 1;
        while (longSide / (sampleSize * 2) >= kMaxLongSide && shortSide / (sampleSize * 2) >= kMaxShortSide) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(orgPath, options);
        if (bitmap == null) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(targetPath)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, kJpegQuality, out)) {
                return null;
            }
            return targetPath;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            bitmap.recycle();
        }
    }
}
