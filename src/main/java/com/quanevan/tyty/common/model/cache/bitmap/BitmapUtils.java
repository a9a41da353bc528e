/*
 * Static bitmap helpers: blurring, resizing by crop or fit, rotating and mirroring by an
 * orientation value, composing two orientations, loading a picture from a URL, registering image
 * files with the MediaStore, and drawing an edge contour. The blur works on int pixel arrays, and
 * each pass writes its result transposed, so passes run in pairs with width and height swapped to
 * get back to row order. resizeBitmap pairs calculateCropRect, which picks the source area, with
 * calculateFitRect, which picks the destination area, for one ScalingLogic. applyOrientation is
 * built on rotateBitmap and scaleBitmapXY, and getImageContentUri falls back to
 * insertImageIntoMediaStore when no MediaStore row matches. Every method is static and works only
 * on its arguments and the arrays or bitmaps it creates.
 */
package com.quanevan.tyty.common.model.cache.bitmap;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.math.MathUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtils {

    /**
     * Box-blurs each row with a window of 2*radius+1 pixels and writes pixel (x, y) to
     * outPixels[x*height + y], so the next pass must be given height as its width. Edge pixels are
     * repeated past the row ends, and both arrays must hold width*height entries.
     */
    private static void stackBlurPass(int[] inPixels, int[] outPixels, int width, int height, int radius) {
        int widthMinus1 = width - 1;
        // Lookup table turning a channel sum into the window average: the index is the sum and the
        // value is sum / r2. Its size of 256*r2 covers the largest possible sum, 255*r2; with
        // radius 2, r2 is 5 and a sum of 637 maps to 127.
        int r2 = radius + radius + 1;
        int[] tmp_pixels = new int[r2 << 8];
        for (int i = 0; i < tmp_pixels.length; i++) {
            tmp_pixels[i] = i / r2;
        }

        int yi = 0;
        /* outer loop over scanlines */
        for (int y = 0; y < height; y++) {
            int asum = 0;
            int rsum = 0;
            int gsum = 0;
            int bsum = 0;
            // Seeds the window for x = 0; clamping makes the first pixel count radius+1 times, so
            // with radius 1 the sum is pixel0 + pixel0 + pixel1.
            for (int i = -radius; i <= radius; i++) {
                int rgb = inPixels[yi + MathUtils.clamp(i, 0, widthMinus1)];
                asum += (rgb >> 24) & 0xFF;
                rsum += (rgb >> 16) & 0xFF;
                gsum += (rgb >> 8) & 0xFF;
                bsum += rgb & 0xFF;
            }

            /* loop over columns; the output is written transposed */
            for (int x = 0, p = y; x < width; x++, p += height) {
                /* set current pixel before moving the window */
                outPixels[p] = (tmp_pixels[asum] << 24) |
                        (tmp_pixels[rsum] << 16) |
                        (tmp_pixels[gsum] << 8) |
                        tmp_pixels[bsum];

                /* this is point x + radius + 1 */
                int idx = MathUtils.clamp(x + (radius + 1), 0, widthMinus1);
                int rgb1 = inPixels[yi + idx];
                /* this is point x - radius */
                idx = MathUtils.clamp(x - radius, 0, widthMinus1);
                int rgb2 = inPixels[yi + idx];
                // Slides the window one step right by adding the entering pixel and removing the
                // leaving one. The masked channels are subtracted before shifting, so a negative
                // difference such as (0x100000 - 0x300000) >> 16 still gives -32.
                asum += ((rgb1 >> 24) & 0xFF) - ((rgb2 >> 24) & 0xFF);
                rsum += ((rgb1 & 0xff0000) - (rgb2 & 0xff0000)) >> 16;
                gsum += ((rgb1 & 0xff00) - (rgb2 & 0xff00)) >> 8;
                bsum += (rgb1 & 0xff) - (rgb2 & 0xff);
            }

            // Moves yi to the start of the next input row.
            yi += width;
        }
    }

    /**
     * Three-tap blur of each row: the centre pixel plus its left and right neighbours, each
     * neighbour weighted by the fractional part of radius. Like stackBlurPass, it writes the
     * output transposed. With width 1, the opening boundary write alone copies the single pixel
     * and the closing boundary write is skipped.
     */
    private static void gaussianBlurPass(int[] inPixels, int[] outPixels, int width, int height, float radius) {
        int aval;
        int rval;
        int gval;
        int bval;
        int yi = 0;

        // Splits radius into a whole part and a fraction; only the fraction is used. With radius
        // 1.5, std is 0.5 and weight is 0.5; neighbours of 100 and a centre of 200 give (200 +
        // 100) * 0.5 = 150. A whole-number radius gives std 0 and weight 1, so each pixel keeps
        // its centre value.
        int rad = (int) radius;
        float std = radius - rad;
        float weight = 1 / (std * 2 + 1);

        /* each input row is written as an output column */
        for (int y = 0; y < height; y++) {
            /* boundary pixels */
            int p = y;
            // The first pixel of each row has no left neighbour and is copied unchanged.
            outPixels[p] = inPixels[yi];
            p += height;

            // Only inner pixels are blurred, so a row of width 2 has none and is just copied at
            // both ends.
            for (int x = 1; x < width - 1; x++) {
                int pi = yi + x;
                int pl = inPixels[pi - 1];
                int pc = inPixels[pi];
                int pr = inPixels[pi + 1];
                // For each channel, the neighbour sum times std is truncated to an int before the
                // total is scaled by weight. The result never exceeds 255, because (255 + 510*std)
                // / (2*std + 1) equals 255.
                aval = ((int) ((((pc >> 24) & 0xFF) + (int) ((((pl >> 24) & 0xFF) + ((pr >> 24) & 0xFF)) * std)) * weight)) << 24;
                rval = ((int) ((((pc >> 16) & 0xFF) + (int) ((((pl >> 16) & 0xFF) + ((pr >> 16) & 0xFF)) * std)) * weight)) << 16;
                gval = ((int) ((((pc >> 8) & 0xFF) + (int) ((((pl >> 8) & 0xFF) + ((pr >> 8) & 0xFF)) * std)) * weight)) << 8;
                bval = (int) (((pc & 0xff) + (int) (((pl & 0xff) + (pr & 0xff)) * std)) * weight);

                outPixels[p] = aval | rval | gval | bval;
                p += height;
            }

            /* boundary pixels */
            if (width > 1) {
                outPixels[p] = inPixels[yi + width - 1];
            }
            yi += width;
        }
    }

    // Returns a Rectangle that fits src image into dest image with the FIT
    // method.
    private static Rect calculateFitRect(int srcWidth, int srcHeight,
                                         int destWidth, int destHeight, ScalingLogic scalingLogic) {

        Rect rect;
        // FIT keeps the source aspect ratio inside the destination size. With a 400x200 source
        // (ratio 2) and a 100x100 destination (ratio 1), the source is wider, so the rect is
        // 100x50.
        if (scalingLogic == ScalingLogic.FIT) {
            final float srcRatio = (float) srcWidth / srcHeight;
            final float destRatio = (float) destWidth / destHeight;
            if (srcRatio > destRatio) {
                rect = new Rect(0, 0, destWidth, (int) ((float) destWidth / srcRatio));
            } else {
                rect = new Rect(0, 0, (int) ((float) destHeight * srcRatio),
                        destHeight);
            }
        } else {
            // With CROP, the whole destination is filled and calculateCropRect trims the source to
            // match.
            rect = new Rect(0, 0, destWidth, destHeight);
        }
        return rect;
    }

    // Returns the part of the src image that is drawn with the CROP
    // method.
    private static Rect calculateCropRect(int srcWidth, int srcHeight,
                                          int destWidth, int destHeight, ScalingLogic scalingLogic) {
        Rect rect;
        // With a 400x200 source and a 100x100 destination, the source is wider, so x is 200 and
        // the rect is (100, 0, 300, 200): 100 source pixels are dropped on each side.
        if (scalingLogic == ScalingLogic.CROP) {
            final float srcRatio = (float) srcWidth / srcHeight;
            final float destRatio = (float) destWidth / destHeight;
            // Destination ratio < Source ratio:
            // Shave off some source from the left and right and keep the source vertical size
            if (srcRatio > destRatio) {
                final int x = (int) ((float) srcHeight * destRatio);
                final int x1 = (srcWidth - x) / 2;
                final int y1 = 0;
                final int x2 = x + x1;
                final int y2 = srcHeight;
                rect = new Rect(x1, y1, x2, y2);
            } else {
                // Destination ratio >= Source ratio
                // Shave off some source from the top and bottom and keep the source horizontal size
                final int y = (int) ((float) srcWidth / destRatio);
                final int x1 = 0;
                final int y1 = (srcHeight - y) / 2;
                final int x2 = srcWidth;
                final int y2 = y + y1;
                rect = new Rect(x1, y1, x2, y2);
            }
        } else {
            // With FIT, the whole source is drawn.
            rect = new Rect(0, 0, srcWidth, srcHeight);
        }
        return rect;
    }

    /**
     * Chooses how resizeBitmap computes both the source rect and the destination rect.
     */
    public enum ScalingLogic {
        /**
         * Scale the image uniformly (maintain the image's aspect ratio) so that both dimensions
         * (width and height) of the image will be equal to or larger than the corresponding
         * dimension of the target. The overflow is cropped evenly from both sides.
         */
        CROP,

        /**
         * Scale the image uniformly (maintain the image's aspect ratio) so that both dimensions
         * (width and height) of the image will be equal to or less than the corresponding dimension
         * of the target.
         */
        FIT
    }

    /**
     * Returns a new, heavily blurred RGB_565 copy of src at the same size; src itself is only
     * read.
     */
    public static Bitmap blurBitmap(Bitmap src) {
        int[] inPixels;
        int[] outPixels;
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();

        // The blur radius grows by 1 for every 150 pixels of a side, with at least 1: a width of
        // 600 gives 4, while 150 or 299 gives 1.
        int widthRadius = srcWidth > 150 ? srcWidth / 150 : 1;
        int heightRadius = srcHeight > 150 ? srcHeight / 150 : 1;
        inPixels = new int[srcWidth * srcHeight];
        outPixels = new int[srcWidth * srcHeight];
        // RGB_565 has no alpha channel, so transparency in src is lost in the result.
        Bitmap dest = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.RGB_565);

        src.getPixels(inPixels, 0, srcWidth, 0, 0, srcWidth, srcHeight);

        // Seven rounds of horizontal and vertical box blur; each pair ping-pongs between the two
        // buffers and leaves inPixels back in row order.
        for (int i = 0; i < 7; i++) {
            stackBlurPass(inPixels, outPixels, srcWidth, srcHeight, widthRadius);
            stackBlurPass(outPixels, inPixels, srcHeight, srcWidth, heightRadius);
        }

        /// 使用高斯模糊
        gaussianBlurPass(inPixels, outPixels, srcWidth, srcHeight, widthRadius);
        // The second pass transposes back, so inPixels is in row order again when setPixels reads
        // it.
        gaussianBlurPass(outPixels, inPixels, srcHeight, srcWidth, heightRadius);
        dest.setPixels(inPixels, 0, srcWidth, 0, 0, srcWidth, srcHeight);

        return dest;
    }

    /**
     * 调整图片尺寸
     */
    public static Bitmap resizeBitmap(Bitmap unscaledBitmap, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {

        // Source area to draw: a centred crop for CROP, otherwise the whole bitmap.
        Rect srcRect = calculateCropRect(unscaledBitmap.getWidth(),
                unscaledBitmap.getHeight(), dstWidth, dstHeight, scalingLogic);
        // Destination area, which also sets the size of the result; for FIT it can be smaller than
        // dstWidth x dstHeight on one side.
        Rect dstRect = calculateFitRect(unscaledBitmap.getWidth(), unscaledBitmap.getHeight(), dstWidth, dstHeight, scalingLogic);
        Bitmap dst;
        // createBitmap throws if a side is 0, so for FIT a very thin source with a small target
        // must still give sides of at least 1.
        dst = Bitmap.createBitmap(dstRect.width(), dstRect.height(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dst);
        // FILTER_BITMAP_FLAG turns on bilinear filtering while drawing at the new scale.
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(unscaledBitmap, srcRect, dstRect, paint);

        return dst;
    }

    /**
     * Returns null for a null src. Otherwise it scales with nearest-neighbour sampling (filter
     * false) and then blurs; a 1000x500 source with ratio 0.2 becomes 200x100 before blurring.
     */
    public static Bitmap scaleAndBlurBitmap(Bitmap src, float ratio) {
        if (null == src) return null;
        int newW = Math.round(((float) src.getWidth()) * ratio);
        int newH = Math.round(((float) src.getHeight()) * ratio);
        return blurBitmap(Bitmap.createScaledBitmap(src, newW, newH, false));
    }

    /**
     * Looks up the MediaStore row whose DATA column equals imagePath and returns its content URI;
     * when no row matches, it inserts one.
     */
    public static Uri getImageContentUri(Context context, String imagePath) {
        Cursor cursor = context.getContentResolver()
                .query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media._ID},
                        MediaStore.Images.Media.DATA + "=? ",
                        new String[]{imagePath}, null);

        try {
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = Uri.parse("content://media/external/images/media");
                return Uri.withAppendedPath(baseUri, "" + id);
            }
        } finally {
            // Runs on the early return as well, so the cursor is always closed once the query
            // returns one.
            if (cursor != null) {
                cursor.close();
            }
        }

        // Reached when the query returned null or no rows.
        return insertImageIntoMediaStore(context, imagePath);
    }

    /**
     * 得到两个方向组合后的方向，例如：OrientationLeft左边，以Left为基础，再顺时针旋转Up是向上，则合成后的方向为OrientationLeft
     */
    public static eBitmapOrientation combineOrientations(eBitmapOrientation src, eBitmapOrientation dst) {
        // With src Up, the result is dst itself. In every other pairing, the result is mirrored
        // only when exactly one of src and dst is mirrored; for example, LeftMirrored with
        // LeftMirrored gives Down. A null src throws NullPointerException at this switch.
        switch (src) {
            case OrientationUp:
                return dst;
            case OrientationDown:
                switch (dst) {
                    case OrientationUp:
                        return eBitmapOrientation.OrientationDown;
                    case OrientationDown:
                        return eBitmapOrientation.OrientationUp;
                    case OrientationLeft:
                        return eBitmapOrientation.OrientationRight;
                    case OrientationRight:
                        return eBitmapOrientation.OrientationLeft;
                    case OrientationUpMirrored:
                        return eBitmapOrientation.OrientationDownMirrored;
                    case OrientationDownMirrored:
                        return eBitmapOrientation.OrientationUpMirrored;
                    case OrientationLeftMirrored:
                        return eBitmapOrientation.OrientationRightMirrored;
                    case OrientationRightMirrored:
                        return eBitmapOrientation.OrientationLeftMirrored;
                    default:
                        // Each inner default returns src, which covers any dst value not listed.
                        return src;
                }
            case OrientationLeft:
                switch (dst) {
                    case OrientationUp:
                        return eBitmapOrientation.OrientationLeft;
                    case OrientationDown:
                        return eBitmapOrientation.OrientationRight;
                    case OrientationLeft:
                        return eBitmapOrientation.OrientationDown;
                    case OrientationRight:
                        return eBitmapOrientation.OrientationUp;
                    case OrientationUpMirrored:
                        return eBitmapOrientation.OrientationRightMirrored;
                    case OrientationDownMirrored:
                        return eBitmapOrientation.OrientationLeftMirrored;
                    case OrientationLeftMirrored:
                        return eBitmapOrientation.OrientationDownMirrored;
                    case OrientationRightMirrored:
                        return eBitmapOrientation.OrientationUpMirrored;
                    default:
                        return src;
                }
            case OrientationRight:
                switch (dst) {
                    case OrientationUp:
                        return eBitmapOrientation.OrientationRight;
                    case OrientationDown:
                        return eBitmapOrientation.OrientationLeft;
                    case OrientationLeft:
                        return eBitmapOrientation.OrientationUp;
                    case OrientationRight:
                        return eBitmapOrientation.OrientationDown;
                    case OrientationUpMirrored:
                        return eBitmapOrientation.OrientationLeftMirrored;
                    case OrientationDownMirrored:
                        return eBitmapOrientation.OrientationRightMirrored;
                    case OrientationLeftMirrored:
                        return eBitmapOrientation.OrientationUpMirrored;
                    case OrientationRightMirrored:
                        return eBitmapOrientation.OrientationDownMirrored;
                    default:
                        return src;
                }
            case OrientationUpMirrored:
                switch (dst) {
                    case OrientationUp:
                        return eBitmapOrientation.OrientationUpMirrored;
                    case OrientationDown:
                        return eBitmapOrientation.OrientationDownMirrored;
                    case OrientationLeft:
                        return eBitmapOrientation.OrientationLeftMirrored;
                    case OrientationRight:
                        return eBitmapOrientation.OrientationRightMirrored;
                    case OrientationUpMirrored:
                        return eBitmapOrientation.OrientationUp;
                    case OrientationDownMirrored:
                        return eBitmapOrientation.OrientationDown;
                    case OrientationLeftMirrored:
                        return eBitmapOrientation.OrientationLeft;
                    case OrientationRightMirrored:
                        return eBitmapOrientation.OrientationRight;
                    default:
                        return src;
                }
            case OrientationDownMirrored:
                switch (dst) {
                    case OrientationUp:
                        return eBitmapOrientation.OrientationDownMirrored;
                    case OrientationDown:
                        return eBitmapOrientation.OrientationUpMirrored;
                    case OrientationLeft:
                        return eBitmapOrientation.OrientationRightMirrored;
                    case OrientationRight:
                        return eBitmapOrientation.OrientationLeftMirrored;
                    case OrientationUpMirrored:
                        return eBitmapOrientation.OrientationDown;
                    case OrientationDownMirrored:
                        return eBitmapOrientation.OrientationUp;
                    case OrientationLeftMirrored:
                        return eBitmapOrientation.OrientationRight;
                    case OrientationRightMirrored:
                        return eBitmapOrientation.OrientationLeft;
                    default:
                        return src;
                }
            case OrientationLeftMirrored:
                switch (dst) {
                    case OrientationUp:
                        return eBitmapOrientation.OrientationLeftMirrored;
                    case OrientationDown:
                        return eBitmapOrientation.OrientationRightMirrored;
                    case OrientationLeft:
                        return eBitmapOrientation.OrientationDownMirrored;
                    case OrientationRight:
                        return eBitmapOrientation.OrientationUpMirrored;
                    case OrientationUpMirrored:
                        return eBitmapOrientation.OrientationRight;
                    case OrientationDownMirrored:
                        return eBitmapOrientation.OrientationLeft;
                    case OrientationLeftMirrored:
                        return eBitmapOrientation.OrientationDown;
                    case OrientationRightMirrored:
                        return eBitmapOrientation.OrientationUp;
                    default:
                        return src;
                }
            case OrientationRightMirrored:
                switch (dst) {
                    case OrientationUp:
                        return eBitmapOrientation.OrientationRightMirrored;
                    case OrientationDown:
                        return eBitmapOrientation.OrientationLeftMirrored;
                    case OrientationLeft:
                        return eBitmapOrientation.OrientationUpMirrored;
                    case OrientationRight:
                        return eBitmapOrientation.OrientationDownMirrored;
                    case OrientationUpMirrored:
                        return eBitmapOrientation.OrientationLeft;
                    case OrientationDownMirrored:
                        return eBitmapOrientation.OrientationRight;
                    case OrientationLeftMirrored:
                        return eBitmapOrientation.OrientationUp;
                    case OrientationRightMirrored:
                        return eBitmapOrientation.OrientationDown;
                    default:
                        return src;
                }
        }
        // Reached when src matches no listed case.
        return dst;
    }

    /**
     * Fetches and decodes imageUrl on an AsyncTask background thread, then hands the bitmap to
     * callback in onPostExecute on the main thread.
     */
    public static void loadBitmapFromUrl(final String imageUrl, final BitmapLoadCallback callback) {
        new AsyncTask<Void,Void,Bitmap>(){
            @Override
            protected Bitmap doInBackground(Void... params) {
                try {
                    URL url = new URL(imageUrl);
                    HttpURLConnection connection = (HttpURLConnection) url
                            .openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    // decodeStream returns null when the bytes are not a decodable image; that
                    // null is passed on to the callback.
                    Bitmap myBitmap = BitmapFactory.decodeStream(input);
                    input.close();
                    return myBitmap;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, from a malformed URL to a network error, reaches the callback
                    // as a null bitmap.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // A null callback is allowed; the loaded bitmap is then dropped.
                if (null != callback) {
                    callback.onBitmapLoaded(bitmap);
                }
            }
        }.execute();
    }

    /**
     * 按比例缩放图片
     *
     * @param origin 原图
     * @param ratioX 比例X
     * @param ratioY 比例Y
     * @return 新的bitmap
     */
    public static Bitmap scaleBitmapXY(Bitmap origin, float ratioX, float ratioY) {
        // Scales around the origin; createBitmap places the result at the origin again, so a ratio
        // of -1 on one axis gives a mirrored copy of the same size. Ratios of 0.5 and 0.5 turn
        // 200x100 into 100x50.
        Matrix matrix = new Matrix();
        matrix.postScale(ratioX, ratioY);
        return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
    }

    /**
     * Returns the content URI of a new MediaStore image row for path, or null when it could not be
     * created.
     */
    public static Uri insertImageIntoMediaStore(Context ctx, String path) {
        // Before Android Q, the row just points at the existing file through the DATA column, and
        // only if the file exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            final File file = new File(path);
            if (file.exists()) {
                final ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, path);
                return ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }

        } else {
            ContentResolver contentResolver = ctx.getContentResolver();
            final File imageFile = new File(path);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, imageFile.getName());
            // The MIME type is always image/jpeg here, whatever the file holds.
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

            // From Android Q on, a new row is created and the file's bytes are copied into it.
            Uri insertedUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (insertedUri != null) {
                try (InputStream fis = new FileInputStream(path)) {
                    try (OutputStream fos = contentResolver.openOutputStream(insertedUri)) {
                        byte[] buf = new byte[1024];
                        int readen = 0;
                        // Copies in 1024-byte chunks until read returns -1 at end of file.
                        while ((readen = fis.read(buf)) > 0) {
                            fos.write(buf, 0, readen);
                        }
                        fos.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // On a read or write error, including FileNotFoundException for a missing
                    // path, the half-written row is deleted and null is returned.
                    contentResolver.delete(insertedUri, null, null);
                    insertedUri = null;
                }
            }
            return insertedUri;
        }
    }

    /**
     * 根据方向旋转或镜像图片
     *
     * @param bmp 原图
     * @param orientation 方向
     */
    public static Bitmap applyOrientation(final Bitmap bmp, final eBitmapOrientation orientation) {
        // Each case turns the picture so that it appears in the named orientation; mirrored cases
        // rotate first and then flip.
        Bitmap rv = null;
        switch (orientation) {
            case OrientationUp:
                // Returns the same instance, not a copy, so callers cannot assume the result is a
                // separate bitmap.
                rv = bmp;
                break;
            case OrientationDown:
                rv = rotateBitmap(bmp, 180.0f);
                break;
            case OrientationLeft:
                rv = rotateBitmap(bmp, 270.0f);
                break;
            case OrientationRight:
                rv = rotateBitmap(bmp, 90.0f);
                break;
            case OrientationUpMirrored:
                // Flips horizontally by scaling x by -1.
                rv = scaleBitmapXY(bmp, -1, 1);
                break;
            case OrientationDownMirrored:
                Bitmap orientation180 = rotateBitmap(bmp, 180);
                rv = scaleBitmapXY(orientation180, -1, 1);
                break;
            case OrientationLeftMirrored:
                Bitmap orientation270 = rotateBitmap(bmp, 270);
                // After a 90 or 270 degree turn, the flip is vertical (y scaled by -1).
                rv = scaleBitmapXY(orientation270, 1, -1);
                break;
            case OrientationRightMirrored:
                Bitmap orientation90 = rotateBitmap(bmp, 90);
                rv = scaleBitmapXY(orientation90, 1, -1);
                break;
            default:
                rv = bmp;
        }
        return rv;
    }

    /**
     * Rotates by the given degrees with filtering; the result is the bounding box of the turned
     * image, so 90 or 270 degrees turns 400x200 into 200x400.
     */
    public static Bitmap rotateBitmap(Bitmap bmp, float orientationDegrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(orientationDegrees);
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
    }

    /**
     * 根据整数值得到方向，其他值为OrientationUp
     *
     * @param exifOrientation 方向值
     */
    public static eBitmapOrientation orientationFromExif(int exifOrientation) {
        // Values 1 to 7 map in order to Down, Left, Right, UpMirrored, DownMirrored, LeftMirrored
        // and RightMirrored; 0, 8 and any other value stay Up.
        eBitmapOrientation orientation = eBitmapOrientation.OrientationUp;
        switch (exifOrientation) {
            case 1:
                orientation = eBitmapOrientation.OrientationDown;
                break;
            case 2:
                orientation = eBitmapOrientation.OrientationLeft;
                break;
            case 3:
                orientation = eBitmapOrientation.OrientationRight;
                break;
            case 4:
                orientation = eBitmapOrientation.OrientationUpMirrored;
                break;
            case 5:
                orientation = eBitmapOrientation.OrientationDownMirrored;
                break;
            case 6:
                orientation = eBitmapOrientation.OrientationLeftMirrored;
                break;
            case 7:
                orientation = eBitmapOrientation.OrientationRightMirrored;
                break;
        }
        return orientation;
    }

    /**
     * A fifth-size blurred copy: 1000x800 becomes 200x160, which blurBitmap then blurs with radius
     * 1 on both axes.
     */
    public static Bitmap createThumbnail(Bitmap src) {
        return scaleAndBlurBitmap(src, 0.2f);
    }

    /**
     * Receives null when loading or decoding failed.
     */
    public interface BitmapLoadCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    /**
     * The longer side of the picture is scaled down to this size before edge detection.
     */
    static final int CONTOUR_MAX_SIDE = 1280;
    /**
     * An edge is drawn where |gx| + |gy| is greater than this value; the sum can reach 2040 (4 *
     * 255 * 2).
     */
    static final int CONTOUR_EDGE_THRESHOLD = 96;
    static final int CONTOUR_LINE_COLOR = android.graphics.Color.rgb(40, 40, 40);

    /**
     * The contour of a picture: its edges drawn as dark lines over one background colour
     * (transparent for the overlay the camera shows through, white for a saved copy). An edge is
     * where the brightness changes sharply (Sobel); a picture wider or taller than
     * CONTOUR_MAX_SIDE is drawn scaled down to it first. Null for no picture.
     */
    public static Bitmap applyBackground(Bitmap source, int backgroundColor) {
        if (source == null) {
            return null;
        }
        // A 2560x1920 source gives a scale of 0.5 and is worked at 1280x960; anything up to 1280
        // on both sides keeps a scale of 1 and is read directly.
        float scale = Math.min(1f, (float) CONTOUR_MAX_SIDE / Math.max(source.getWidth(), source.getHeight()));
        // Math.max(1, ...) keeps each side at least 1 for extreme shapes: 5000x2 scales to 1280x1
        // instead of a height of 0.
        Bitmap picture = scale < 1f ? Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true) : source;
        int width = picture.getWidth(), height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        // Brightness from 0 to 255 uses 299/587/114 per-thousand weights for red, green and blue;
        // alpha is ignored.
        int[] light = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            light[i] = (android.graphics.Color.red(c) * 299 + android.graphics.Color.green(c) * 587 + android.graphics.Color.blue(c) * 114) / 1000;
        }
        int[] out = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int gx = 0, gy = 0;
                // Border pixels keep gx and gy at 0, so with a threshold of 96 they always get
                // backgroundColor.
                if (x > 0 && y > 0 && x < width - 1 && y < height - 1) {
                    gx = light[(y - 1) * width + x + 1] + 2 * light[y * width + x + 1] + light[(y + 1) * width + x + 1]
                            - light[(y - 1) * width + x - 1] - 2 * light[y * width + x - 1] - light[(y + 1) * width + x - 1];
                    gy = light[(y + 1) * width + x - 1] + 2 * light[(y + 1) * width + x] + light[(y + 1) * width + x + 1]
                            - light[(y - 1) * width + x - 1] - 2 * light[(y - 1) * width + x] - light[(y - 1) * width + x + 1];
                }
                // A sharp step, such as brightness going from 0 to 200 across x, gives gx = 200 +
                // 400 + 200 = 800, which is above 96, so the pixel becomes CONTOUR_LINE_COLOR.
                out[y * width + x] = Math.abs(gx) + Math.abs(gy) > CONTOUR_EDGE_THRESHOLD ? CONTOUR_LINE_COLOR : backgroundColor;
            }
        }
        // The result always has the working size, which may be smaller than source, and is a new
        // ARGB_8888 bitmap.
        return Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
    }
}
