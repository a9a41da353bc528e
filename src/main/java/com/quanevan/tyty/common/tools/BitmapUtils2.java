package com.quanevan.tyty.common.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import com.quanevan.tyty.common.app.AppFlags.Size;

import resources.ResourceUtils2;

/**
 * Image helpers for views.
 */
public class BitmapUtils2 {

    /**
     * Sets the view's background from a drawable resource (the current skin's variant, where the
     * app has one).
     */
    /** Plays the frame animation animRes once in view, then shows finalRes in its place. */
    public static void setAnimatedImage(android.widget.ImageView view, int animRes, int finalRes) {
        android.graphics.drawable.Drawable drawable = androidx.core.content.ContextCompat.getDrawable(view.getContext(), animRes);
        if (!(drawable instanceof android.graphics.drawable.AnimationDrawable)) {
            view.setImageResource(finalRes);
            return;
        }
        android.graphics.drawable.AnimationDrawable animation = (android.graphics.drawable.AnimationDrawable) drawable;
        animation.setOneShot(true);
        view.setImageDrawable(animation);
        animation.start();
        int duration = 0;
        for (int i = 0; i < animation.getNumberOfFrames(); i++) {
            duration += animation.getDuration(i);
        }
        view.postDelayed(() -> view.setImageResource(finalRes), duration);
    }

    /** Shows the frame animation animRes in view, running as the drawable says (looping unless one-shot). */
    public static void setFrameAnimation(android.widget.ImageView view, int animRes) {
        view.setImageResource(animRes);
        if (view.getDrawable() instanceof android.graphics.drawable.AnimationDrawable) {
            ((android.graphics.drawable.AnimationDrawable) view.getDrawable()).start();
        }
    }

    public static void setBackgroundResource(View view, int resId) {
        ResourceUtils2.setBackground(view, resId);
    }

    /**
     * The width and height in pixels of the picture in the file at path, read from its header
     * alone; {0, 0} where the file is missing or is no picture.
     */
    public static int[] getSize(String path) {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, options);
        return new int[]{Math.max(0, options.outWidth), Math.max(0, options.outHeight)};
    }

    /**
     * The size that fits inside bounds with the aspect ratio of size; smaller sizes grow to fill
     * the bounds only when enlarge is true. A size without positive sides gets the bounds.
     */
    public static Size scaleToFit(Size size, Size bounds, boolean enlarge) {
        if (size.width <= 0 || size.height <= 0) {
            return new Size(bounds.width, bounds.height);
        }
        float scale = Math.min((float) bounds.width / size.width, (float) bounds.height / size.height);
        if (!enlarge && scale > 1f) {
            scale = 1f;
        }
        return new Size(Math.max(1, Math.round(size.width * scale)), Math.max(1, Math.round(size.height * scale)));
    }

    /**
     * The part of bitmap of width by height pixels at (left, top), kept inside the bitmap.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int width, int height, int left, int top) {
        left = Math.max(0, Math.min(left, bitmap.getWidth() - 1));
        top = Math.max(0, Math.min(top, bitmap.getHeight() - 1));
        width = Math.max(1, Math.min(width, bitmap.getWidth() - left));
        height = Math.max(1, Math.min(height, bitmap.getHeight() - top));
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    /**
     * The part of bitmap of srcWidth by srcHeight pixels at (left, top), scaled to width by height.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int width, int height, int srcWidth, int srcHeight, int left, int top) {
        Bitmap part = cropBitmap(bitmap, srcWidth, srcHeight, left, top);
        return Bitmap.createScaledBitmap(part, Math.max(1, width), Math.max(1, height), true);
    }

    /**
     * The bitmap mirrored: an x or y of -1 flips that axis, 1 keeps it.
     */
    public static Bitmap flipBitmap(Context context, Bitmap bitmap, int x, int y) {
        Matrix matrix = new Matrix();
        matrix.setScale(x, y);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Loads the image at url into view, with corners rounded by radius pixels when radius is
     * above 0; placeholderRes shows while it loads and when the url is empty or fails.
     */
    public static void loadImage(String url, int radius, int placeholderRes, android.widget.ImageView view, Context context) {
        if (view == null || context == null) return;
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
        if (placeholderRes != 0) options = options.placeholder(placeholderRes).error(placeholderRes);
        if (radius > 0) options = options.transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(radius));
        if (android.text.TextUtils.isEmpty(url)) {
            if (placeholderRes != 0) view.setImageResource(placeholderRes);
            return;
        }
        com.bumptech.glide.Glide.with(context).load(url.startsWith("/") ? new java.io.File(url) : url).apply(options).into(view);
    }

    /** A home-page module's icon (its icon url), with the default home-page image while it loads. */
    public static void loadIcon(com.quanevan.service.apppages.model.SubassemblyBean bean, android.widget.ImageView view, Context context) {
        loadImage(bean.getModuleIconUrl(), 0, com.quanevan.tyty.common.R.drawable.ls_homepage_default, view, context);
    }

    /** A home-page module's card picture, with the default home-page image while it loads. */
    public static void loadImage(com.quanevan.service.apppages.model.SubassemblyBean bean, android.widget.ImageView view, Context context) {
        loadImage(bean.getModuleCardPictureUrl(), 0, com.quanevan.tyty.common.R.drawable.ls_homepage_default, view, context);
    }

    public static void loadItemImage(com.quanevan.service.apppages.model.SubassemblyBean bean, android.widget.ImageView view, Context context) {
        loadImage(bean, view, context);
    }

    /** An image by url, with the default home-page image while it loads. */
    public static void loadImage(String url, android.widget.ImageView view, Context context) {
        loadImage(url, 0, com.quanevan.tyty.common.R.drawable.ls_homepage_default, view, context);
    }

    /**
     * The image a web page hands over as base64 text (a "data:image/...;base64," prefix, as a canvas
     * gives it, is skipped); null when the text is not an image.
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        int comma = base64.startsWith("data:") ? base64.indexOf(',') : -1;
        try {
            byte[] bytes = android.util.Base64.decode(base64.substring(comma + 1), android.util.Base64.DEFAULT);
            return android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Writes the bitmap to file at full quality; false when there is no bitmap or the file can't be written. */
    public static boolean saveBitmap(java.io.File file, Bitmap bitmap, Bitmap.CompressFormat format) {
        return com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.ImageUtils.saveBitmap(file, bitmap, format);
    }

    /**
     * Draws the whole content of a scroll view (not only its visible part) on a white bitmap. The
     * last bottomHeight pixels of the content (a blank footer) are cut off, and marginBottom pixels
     * are kept below the rest.
     */
    public static Bitmap captureScrollView(android.widget.ScrollView scrollView, int bottomHeight, int marginBottom) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        height = Math.max(1, height - bottomHeight + marginBottom);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, scrollView.getWidth()), height, Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        canvas.drawColor(android.graphics.Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }
}
