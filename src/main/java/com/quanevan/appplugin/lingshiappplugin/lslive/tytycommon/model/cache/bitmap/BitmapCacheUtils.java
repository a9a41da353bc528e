/*
 * Holds one process-wide LRU cache of bitmaps keyed by size, pixel config and a description, so
 * that repeated requests for the same shape get the same bitmap. It also has helpers that map
 * Bitmap.Config values to small integer codes and back for building those keys. The lookup taking
 * width, height and config creates and stores a fresh bitmap on a miss, so for valid dimensions it
 * does not return null.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.LruCache;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;

public class BitmapCacheUtils {
    //内存大小 (a heap over 2 GB is capped, not wrapped to a negative int)
    static int memorySize = (int) Math.min(Runtime.getRuntime().maxMemory(), Integer.MAX_VALUE);
    //缓存大小
    static int cacheSize = memorySize / 8;

    static LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(cacheSize) {//重写sizeOf方法,这样可以返回每个条目的大小
        @Override
        public int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /**
     * The codes used are 1 and 3 to 7; any config matching no case yields 0, which
     * IntToBitmapConfig reads back as RGB_565.
     */
    public static int BitmapConfigToInt(Bitmap.Config config) {
        int configInt = 0;
        switch (config) {
            case ALPHA_8:
                configInt = 1;
                break;
            case RGB_565:
                configInt = 3;
                break;
            case ARGB_4444:
                configInt = 4;
                break;
            case ARGB_8888:
                configInt = 5;
                break;
            case RGBA_F16:
                configInt = 6;
                break;
            case HARDWARE:
                configInt = 7;
                break;
            default:
                break;
        }
        return configInt;
    }

    /**
     * Unknown codes fall back to RGB_565, and so do 6 and 7 below API level O, where RGBA_F16 and
     * HARDWARE are not available.
     */
    public static Bitmap.Config IntToBitmapConfig(int configInt) {
        Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
        switch (configInt) {
            case 1:
                bitmapConfig = Bitmap.Config.ALPHA_8;
                break;
            case 3:
                bitmapConfig = Bitmap.Config.RGB_565;
                break;
            case 4:
                bitmapConfig = Bitmap.Config.ARGB_4444;
                break;
            case 5:
                bitmapConfig = Bitmap.Config.ARGB_8888;
                break;
            case 6:
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
                    bitmapConfig = Bitmap.Config.RGBA_F16;
                break;
            case 7:
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    bitmapConfig = Bitmap.Config.HARDWARE;
                }
                break;
            default:
                break;
        }
        return bitmapConfig;
    }

    //向lrucache中添加bitmap
    @SuppressLint("DefaultLocale")
    public static void addBitmapToLruCache(int width, int height, Bitmap.Config config, Bitmap bitmap) {
        int configInt = BitmapConfigToInt(config);
        String original = String.format("%d-%d-%d", width, height, configInt);

        if (getBitmapFromLruCache(original) == null) {
            lruCache.put(original, bitmap);
        }
    }

    public static Bitmap getBitmapFromLruCache(int width, int height, Bitmap.Config config) {
        return getBitmapFromLruCache(width, height, config, "default");
    }

    //从lrucache中获取bitmap
    @SuppressLint("DefaultLocale")
    public static Bitmap getBitmapFromLruCache(int width, int height, Bitmap.Config config, String desc) {
        int configInt = BitmapConfigToInt(config);
        String original = String.format("%d-%d-%d-%s", width, height, configInt, desc);

        Bitmap bitmap = lruCache.get(original);
        if (bitmap == null || bitmap.isRecycled()) {
            // On a miss, or when the caller has recycled the cached one, a new bitmap of the
            // requested size and config is allocated.
            bitmap = Bitmap.createBitmap(width, height, config);
            LSLogUtils.d("创建bitmapsize:" + bitmap.getByteCount());
            lruCache.put(original, bitmap);
        }
        return bitmap;
    }

    //独立的获取bitmap方法
    public static Bitmap getBitmapFromLruCache(String original) {
        return lruCache.get(original);
    }
}
