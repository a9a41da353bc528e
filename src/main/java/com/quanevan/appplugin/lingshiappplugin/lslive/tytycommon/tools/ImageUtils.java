package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSSize;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap sizing, cropping, rounding and saving, and the image helpers of buttons and image views.
 */
public class ImageUtils {

    /**
     * The size a source of sourceSize gets within expectSize. A source that already fits keeps its
     * size. With keepAspect the source is scaled down by the smaller of the two ratios, so it fits
     * inside expectSize; without it each side is limited on its own.
     */
    public static LSSize calcImageSize(LSSize sourceSize, LSSize expectSize, boolean keepAspect) {
        if (sourceSize.width <= expectSize.width && sourceSize.height <= expectSize.height) {
            return new LSSize(sourceSize.width, sourceSize.height);
        }
        if (!keepAspect) {
            return new LSSize(Math.min(sourceSize.width, expectSize.width), Math.min(sourceSize.height, expectSize.height));
        }
        float ratio = Math.min((float) expectSize.width / sourceSize.width, (float) expectSize.height / sourceSize.height);
        return new LSSize(Math.max(1, Math.round(sourceSize.width * ratio)), Math.max(1, Math.round(sourceSize.height * ratio)));
    }

    /**
     * Scales the bitmap by one ratio so that it fits inside width x height.
     */
    public static Bitmap simpleProportionZoomBitmap(Bitmap bitmap, int width, int height) {
        float ratio = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        int w = Math.max(1, Math.round(bitmap.getWidth() * ratio));
        int h = Math.max(1, Math.round(bitmap.getHeight() * ratio));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /**
     * A transparent bitmap of width x height with the source drawn centred on it.
     */
    public static Bitmap createBitmapWithSize(Bitmap bitmap, int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, (width - bitmap.getWidth()) / 2f, (height - bitmap.getHeight()) / 2f, null);
        return result;
    }

    /**
     * The part of the bitmap of width x height at x, y, clipped to the bitmap's bounds.
     */
    public static Bitmap createSubBitmapWithSize(Bitmap bitmap, int width, int height, int x, int y) {
        int left = Math.max(0, Math.min(x, bitmap.getWidth() - 1));
        int top = Math.max(0, Math.min(y, bitmap.getHeight() - 1));
        int w = Math.max(1, Math.min(width, bitmap.getWidth() - left));
        int h = Math.max(1, Math.min(height, bitmap.getHeight() - top));
        return Bitmap.createBitmap(bitmap, left, top, w, h);
    }

    /**
     * The bottom part of the bitmap: height rows from top down, clipped to the bitmap.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int top, int height) {
        int y = Math.max(0, Math.min(top, bitmap.getHeight() - 1));
        int h = Math.max(1, Math.min(height, bitmap.getHeight() - y));
        return Bitmap.createBitmap(bitmap, 0, y, bitmap.getWidth(), h);
    }

    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float radius) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return result;
    }

    /**
     * Writes the bitmap to file at full quality. Returns false when there is no bitmap or the
     * file can't be written.
     */
    public static boolean saveBitmap(File file, Bitmap bitmap, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return false;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Scales the bitmap into size, keeping its aspect, saves it to path and reports the result
     * on the main thread.
     */
    public static void scaleAndSave(Bitmap bitmap, LSSize size, String path, Bitmap.CompressFormat format, iAsyncCallListener listener) {
        LSSize target = calcImageSize(new LSSize(bitmap.getWidth(), bitmap.getHeight()), size, true);
        Bitmap scaled = bitmap;
        if (target.width != bitmap.getWidth() || target.height != bitmap.getHeight()) {
            scaled = Bitmap.createScaledBitmap(bitmap, target.width, target.height, true);
        }
        boolean ok = saveBitmap(new File(path), scaled, format);
        if (scaled != bitmap) {
            scaled.recycle();
        }
        if (KidsUtils.isMainThread()) {
            notifyResult(listener, ok);
        } else {
            com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global.var.mainthreadHandler.post(() -> notifyResult(listener, ok));
        }
    }

    public static void notifyResult(iAsyncCallListener listener, boolean ret) {
        if (listener != null) {
            listener.onFinish(ret);
        }
    }

    /**
     * The skin's drawable as the button's background.
     */
    public static void setButtonBg(View button, int resId) {
        SkinResourcesUtils.setBackground(button, resId);
    }

    /**
     * Plays an animated gif resource in the image view.
     */
    public static void setGifToImageview(ImageView imageView, int resId) {
        Glide.with(imageView.getContext()).asGif().load(resId).into(imageView);
    }
}
