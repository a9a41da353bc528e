/*
 * Decodes image files, optionally decrypted first and optionally clipped to rounded corners, and
 * stores them in an iBitmapCache under a key built from the path and the rounding flag. loadBitmap
 * decodes on the calling thread. asyncloadBitmap hands the decode to the shared thread pool and,
 * through a static map shared by every loader, lets concurrent requests for the same key wait on a
 * single decode. Decoding prefers RGB_565, and an OutOfMemoryError during a decode empties the
 * whole cache before it propagates.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thread.ThreadPool;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSSize;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.fileEncoder.LSFileEncoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BitmapLoader implements iBitmapLoader {
    private final String TAG = getClass().getSimpleName();

    private iBitmapCache mCacher;
    private boolean mRound;
    private boolean mNeedDecrypt;

    public BitmapLoader(iBitmapCache cacher, boolean round, boolean needDecrypt) {
        mCacher = cacher;
        mRound = round;
        mNeedDecrypt = needDecrypt;
    }


    private Bitmap decodeBitmap(String file) {
        Bitmap bitmap = loadBitmapInternal(file, this.mNeedDecrypt);
        if (bitmap == null)
            return null;

        // The corner radius is an eighth of the shorter side, e.g. 200x120 gives 120 >> 3 = 15;
        // images whose short side is under 16 pixels get r of 1 or less and keep square corners.
        if (mRound) {
            int min_dimen = Math.min(bitmap.getWidth(), bitmap.getHeight());
            int r = min_dimen >> 3;
            if (r > 1)   // 1/8
                bitmap = createRoundBitmap(bitmap, r);
        }

        return bitmap;
    }

    /**
     * bytes is null when no decryption was done, and the file is then read directly. On
     * OutOfMemoryError the cache is cleared to free memory and the error is rethrown, so callers
     * can still report outofmemory.
     */
    private Bitmap decodeBitmapBytes(String file, byte[] bytes) throws OutOfMemoryError {
        try {
            if (bytes == null)
                return decodeFile(file);
            else
                return decodeBytes(bytes);
        } catch (OutOfMemoryError e) {
            mCacher.clearAll();
            throw e;
        }
    }


    private static ThreadPool mBitmapThreadpool = Global.var.threadPool;

    /**
     * Maps each cache key whose decode is in flight to the requests that arrived while it runs; a
     * key present in the map means a task already owns that decode. Access is guarded by
     * synchronizing on the map itself.
     */
    private static final Map<String, ArrayList<LoadBitmapItem>> mPendingDecodeMap = new HashMap<String, ArrayList<LoadBitmapItem>>();


    @Override
    public boolean asyncloadBitmap(final String file, final iBitmapConsumer consumer, final iAsyncCallP2Listener<Bitmap, eLoadBitmapResult> listener) {
        final String key = getKey(file);

        Bitmap bitmap = mCacher.getBitmap(key);
        if (bitmap == null) {

            // Checking and inserting under one lock ensures that exactly one caller per key
            // creates the pending list and starts the task.
            synchronized (mPendingDecodeMap) {
                ArrayList<LoadBitmapItem> pendings = mPendingDecodeMap.get(key);
                if (pendings != null) {
                    Log.v(TAG, "waiting decode : " + key);
                    pendings.add(new LoadBitmapItem(listener, consumer));
                    return false;
                } else {
                    Log.v(TAG, "decode image: " + key);
                    pendings = new ArrayList<LoadBitmapItem>();
                    mPendingDecodeMap.put(key, pendings);
                }
            }

            mBitmapThreadpool.execute(new Runnable() {
                @Override
                public void run() {
                    // The decode is skipped, leaving a null bitmap with result canceld, only when
                    // the first caller's consumer and every queued consumer are invalid; a null
                    // consumer counts as valid.
                    boolean canDecode = (consumer == null || consumer.isValid());
                    if (!canDecode) { // check pending decodes
                        synchronized (mPendingDecodeMap) {
                            ArrayList<LoadBitmapItem> pendings = mPendingDecodeMap.get(key);
                            for (int i = 0; i < pendings.size(); i++) {
                                LoadBitmapItem item = pendings.get(i);
                                if (item.consumer == null || item.consumer.isValid()) {
                                    canDecode = true;
                                    break;
                                }
                            }
                        }
                    }


                    Bitmap bitmap = null;
                    eLoadBitmapResult result = eLoadBitmapResult.canceld;

                    if (canDecode) {
                        try {
                            bitmap = decodeBitmap(file);
                            if (bitmap == null) {
                                Log.v(TAG, "invalidfile when decode image: " + key);
                                result = eLoadBitmapResult.invalidfile;
                            } else {
                                result = eLoadBitmapResult.success;

                                mCacher.addBitmap(key, bitmap);
                            }

                        } catch (OutOfMemoryError e) {
                            Log.v(TAG, "outofmemory when decode image: " + key);
                            result = eLoadBitmapResult.outofmemory;
                        } catch (Exception ex) {
                            Log.v(TAG, "Exception when decode image: " + ex.getMessage());

                            result = eLoadBitmapResult.exception;
                        }
                    }

                    // The first caller is notified with the result even if its consumer has become
                    // invalid in the meantime.
                    listener.onFinish(bitmap, result);

                    ArrayList<LoadBitmapItem> pendings;
                    // Removing the entry before notifying waiters means later requests for this
                    // key start a fresh decode or hit the cache, and none can be added to the list
                    // being iterated.
                    synchronized (mPendingDecodeMap) {
                        pendings = mPendingDecodeMap.get(key);
                        mPendingDecodeMap.remove(key);
                    }

                    for (LoadBitmapItem item : pendings) {
                        // Waiters whose consumer has become invalid receive null with canceld,
                        // even when the decode succeeded.
                        if (item.consumer == null || item.consumer.isValid()) {
                            item.listener.onFinish(bitmap, result);
                        } else {
                            item.listener.onFinish(null, eLoadBitmapResult.canceld);
                        }
                    }
                    if (pendings.size() > 0) {
                        Log.v(TAG, String.format("process pending key %s , count %d ", key, pendings.size()));
                    }
                }
            });

            return true;
        } else {
            listener.onFinish(bitmap, eLoadBitmapResult.success);
            return false;
        }
    }

    public static class LoadBitmapItem {
        public LoadBitmapItem(iAsyncCallP2Listener<Bitmap, eLoadBitmapResult> listener, iBitmapConsumer consumer) {
            this.listener = listener;
            this.consumer = consumer;
        }

        iAsyncCallP2Listener<Bitmap, eLoadBitmapResult> listener;
        iBitmapConsumer consumer;
    }

    /**
     * The rounded rectangle is drawn first as a mask, then SRC_IN keeps source pixels only where
     * the mask is, leaving transparent corners; ARGB_8888 is used because RGB_565 has no alpha.
     * The input bitmap is recycled, so callers must use only the returned one.
     */
    public Bitmap createRoundBitmap(Bitmap bitmap, float roundPx) {

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(SkinResourcesUtils.getColor(R.color.text_user_privacy_title));
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        bitmap.recycle();

        return output;
    }

    /**
     * RGB_565 takes two bytes per pixel and has no alpha; decodeByteArray returns null for data it
     * cannot decode.
     */
    public Bitmap decodeBytes(byte[] data) {
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeByteArray(data, 0, data.length, option);
    }

    public Bitmap decodeFile(String filePath) {
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(filePath, option);
    }

    @Override
    public Bitmap getBitmapInCache(String file) {
        return mCacher.getBitmap(getKey(file));
    }

    @Override
    public LSSize getBitmapSize(String file) {
        Bitmap bitmap = getBitmapInCache(file);
        if (bitmap != null)
            return new LSSize(bitmap.getWidth(), bitmap.getHeight());
        else
            return loadBitmapSize(file, mNeedDecrypt);
    }

    @Override
    public String getKey(String file) {
        // Example: "a.png" with rounding off gives "a.png_0", so rounded and square versions of
        // one file are cached separately.
        return String.format("%s_%d", file, (this.mRound ? 1 : 0));
    }

    @Override
    public void invalidCache(String file) {
        mCacher.invalidBitmap(getKey(file));
    }

    @Override
    public Bitmap loadBitmap(String file) {
        if (file == null || file.isEmpty())
            return null;

        final String key = getKey(file);

        Bitmap bitmap = mCacher.getBitmap(key);
        if (bitmap == null) {
            bitmap = decodeBitmap(file);
            try {
                if (bitmap != null)
                    mCacher.addBitmap(key, bitmap);
            } catch (IllegalStateException e) {

            }
        }

        return bitmap;
    }

    /**
     * If decryption was requested and decoding fails while LSFileEncoder is on its native path,
     * the encoder is switched to its Java path with useJava, and the file is decrypted and decoded
     * once more.
     */
    public Bitmap loadBitmapInternal(String file, boolean decrypt) {

        if (file == null || file.equals(""))
            return null;

        byte[] binary = null;
        if (decrypt) {
            binary = LSFileEncoder.decryptToBytes(file);
        }
        Bitmap bitmap = decodeBitmapBytes(file, binary);
        if (bitmap == null && decrypt && LSFileEncoder.isUsingNative()) {
            LSFileEncoder.useJava();
            bitmap = decodeBitmapBytes(file, LSFileEncoder.decryptToBytes(file));
        }
        return bitmap;
    }


    /**
     * With inJustDecodeBounds only the header is read and no pixels are allocated, and the
     * dimensions land in outWidth and outHeight, which BitmapFactory sets to -1 on a decoding
     * error. A null or empty path yields 0x0.
     */
    public LSSize loadBitmapSize(String file, boolean decrypt) {
        if (file == null || file.isEmpty())
            return new LSSize(0, 0);

        byte[] binary = null;
        if (decrypt) {
            binary = LSFileEncoder.decryptToBytes(file);
        }

        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inPreferredConfig = Bitmap.Config.RGB_565;
        option.inJustDecodeBounds = true;

        if (binary == null)
            BitmapFactory.decodeFile(file, option);
        else
            BitmapFactory.decodeByteArray(binary, 0, binary.length, option);

        return new LSSize(option.outWidth, option.outHeight);
    }

}
