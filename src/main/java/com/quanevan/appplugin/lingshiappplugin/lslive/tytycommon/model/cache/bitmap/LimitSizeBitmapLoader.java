/*
 * Decodes images from bytes or from a file. It first subsamples them against an expected size and,
 * when exact scaling is on, resizes the decoded bitmap to the size ImageUtils.calcImageSize
 * computes. Each decode runs a bounds-only pass to read the source dimensions, chooses
 * inSampleSize from the ratio of source to expected size, and then decodes the pixels. getKey
 * folds the aspect flag and the expected size into the cache key, so copies of one image loaded
 * under different limits get separate keys. mExpectSize must be non-null, because every decode and
 * getKey dereference it.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSSize;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.ImageUtils;

public class LimitSizeBitmapLoader extends  BitmapLoader {

    private boolean mSourceAspect;          // 是否保持图片的宽高比例
    /**
     * A zero width or height turns subsampling off in both decode paths, but calcImageSize and
     * getKey still use it.
     */
    private LSSize mExpectSize;             // 期望的大小
    private boolean mExactScale = false;    // 是否精确缩放

    public LimitSizeBitmapLoader(iBitmapCache cache, boolean loadCache, boolean saveCache, boolean keepSourceImgAspect, LSSize expectSize) {
        super(cache, loadCache, saveCache);
        mSourceAspect = keepSourceImgAspect;
        mExpectSize = expectSize;
    }

    /**
     * Same as the five-argument constructor, which leaves mExactScale false, except that it also
     * sets whether decoded bitmaps are resized exactly.
     */
    public LimitSizeBitmapLoader(iBitmapCache cache, boolean loadCache, boolean saveCache, boolean keepSourceImgAspect, LSSize expectSize, boolean isExactScale) {
        super(cache, loadCache, saveCache);
        mSourceAspect = keepSourceImgAspect;
        mExpectSize = expectSize;
        mExactScale = isExactScale;
    }

    @Override
    public Bitmap decodeBytes(byte[] bytes) {
        BitmapFactory.Options checkOpts = new BitmapFactory.Options();
        checkOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, checkOpts);
        int sourceWidth = checkOpts.outWidth;
        int sourceHeight = checkOpts.outHeight;

        BitmapFactory.Options outOpts = new BitmapFactory.Options();
        // Byte input always decodes to RGB_565, which uses two bytes per pixel and has no alpha
        // channel.
        outOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        outOpts.inSampleSize = 1;
        // A zero source or expected dimension skips the ratio math, so the image decodes at full
        // size with inSampleSize 1.
        if ((0 == sourceWidth) || (0 == sourceHeight) || (0 == mExpectSize.width) || (0 == mExpectSize.height)) {
            ;
        } else {
            double scale = 1;
            double scaleWidth = sourceWidth / (double) mExpectSize.width;
            double scaleHeight = sourceHeight / (double) mExpectSize.height;
            // Takes the smaller ratio, truncated to int. For 4000x3000 into 1000x1000 the ratios
            // are 4.0 and 3.0, so inSampleSize is 3 and neither side is subsampled below the
            // expected size.
            scale = scaleWidth > scaleHeight ? scaleHeight : scaleWidth;
            // Ratios at or below 1 keep inSampleSize at 1, so this step never enlarges an image.
            if (scale > 1.0)
                outOpts.inSampleSize = (int) scale;
        }
        Bitmap sourceBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, outOpts);

        // A failed decode returns null, which skips the resize.
        if (mExactScale && null != sourceBitmap) {
            return decorateBitmat(sourceBitmap);
        } else {
            return sourceBitmap;
        }

    }

    @Override
    public Bitmap decodeFile(String path) {

        BitmapFactory.Options checkOpts = new BitmapFactory.Options();
        checkOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, checkOpts);
        int sourceWidth = checkOpts.outWidth;
        int sourceHeight = checkOpts.outHeight;

        BitmapFactory.Options outOpts = new BitmapFactory.Options();
        // ARGB_8888 keeps alpha and full color when Global.isAliCatApp() returns true. Otherwise
        // RGB_565 is used, as for byte input.
        if (Global.isAliCatApp()) {
            outOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }else {
            outOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        }

        outOpts.inSampleSize = 1;
        if ((0 == sourceWidth) || (0 == sourceHeight) || (0 == mExpectSize.width) || (0 == mExpectSize.height)) {
            ;
        } else {
            double scale = 1;
            double scaleWidth = sourceWidth / (double) mExpectSize.width;
            double scaleHeight = sourceHeight / (double) mExpectSize.height;
            // Unlike decodeBytes, this takes the larger ratio. For 4000x3000 into 1000x1000 the
            // ratios are 4.0 and 3.0, so inSampleSize is 4 and the decode is 1000x750.
            scale = scaleWidth < scaleHeight ? scaleHeight : scaleWidth;
            if (scale > 1.0)
                outOpts.inSampleSize = (int) scale;
        }
        Bitmap sourceBitmap = BitmapFactory.decodeFile(path, outOpts);

        if (mExactScale && null != sourceBitmap) {
            return decorateBitmat(sourceBitmap);
        } else {
            return sourceBitmap;
        }
    }

    /**
     * Resizes the bitmap, without filtering, to the size that calcImageSize derives from its
     * current size, the expected size and the aspect flag. When a new bitmap is made, the input is
     * recycled, so callers must use only the returned bitmap.
     */
    public Bitmap decorateBitmat(Bitmap bitmap) {
        LSSize sourceSize = new LSSize(bitmap.getWidth(), bitmap.getHeight());
        LSSize targetSize = ImageUtils.calcImageSize(sourceSize, mExpectSize, mSourceAspect);
        if (sourceSize.equals(targetSize)) {
            return bitmap;  // do nothing;
        } else {
            Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, targetSize.width, targetSize.height, false);
            // createScaledBitmap may hand back the source itself, and that bitmap must not be
            // recycled.
            if (newBitmap != bitmap) {
                bitmap.recycle();
            }
            return newBitmap;
        }
    }

    @Override
    public String getKey(String key) {
        String s = super.getKey(key);
        // For a super key "k", with the aspect kept and a 200x100 limit, the key becomes
        // "k_1_200_100".
        return String.format("%s_%d_%d_%d", s, mSourceAspect ? 1 : 0, mExpectSize.width, mExpectSize.height);
    }
}
