/*
 * Plays frame-by-frame animations on an ImageView by swapping bitmaps on a Handler timer, with
 * frames taken from drawable resources or from assets. One shared container holds a weak Context,
 * a default frame rate and a bitmap cache keyed by frame name. Each FramesSequenceAnimation shows
 * its first frame in init. start then posts a runnable that re-posts itself every period and shows
 * the next frame, decoded or taken from the cache, while the view is visible. The loop ends after
 * stop, at a repeat limit, or when the context or view is collected.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AnimationsContainer {
  public  int FPS = 16;   // animation frames per second
  private WeakReference<Context> mContext;
  /**
   * Decoded frames keyed by frame name. The cache is shared by every animation made from this
   * container and is emptied only by release.
   */
  private Map<String, Bitmap> bitmapMap = new HashMap<String, Bitmap>();
  private int resId;
  // single instance procedure
  private static AnimationsContainer mInstance;


  /**
   * Creates the instance lazily and replaces its context, resource id and FPS on every call.
   * Animations that already exist read the new context on their next tick.
   */
  public static AnimationsContainer getInstance(Context context, int resId, int FPS) {
    if (mInstance == null) {
      mInstance = new AnimationsContainer();
    }
    mInstance.attach(context);
    mInstance.setResId(resId,FPS);
    return mInstance;
  }

  public void attach(Context context) {
    this.mContext = new WeakReference<Context>(context);
  }

  /**
   * mDelayMillis goes into the constructor's frames-per-second parameter, so the actual interval
   * is 1000 divided by this value.
   */
  public FramesSequenceAnimation createFrameSequeceAnimation(ImageView img, int[] mFrames, int mDelayMillis) {
    return new FramesSequenceAnimation(img, mFrames, mDelayMillis);
  }

  public FramesSequenceAnimation createProgressDialogAnim(ImageView img, String[] sResIds) {
    return new FramesSequenceAnimation(img, sResIds, FPS);
  }

  /**
   * 加载res下的资源Bitmap
   */
  public Bitmap getBitmapFromRes(String resName) {
    // Returns null once the Context has been collected; otherwise the name is looked up as a
    // drawable in the application's package.
    Context context = mContext.get();
    if (context == null) {
      return null;
    }
    int resId = context.getResources()
                       .getIdentifier(resName, "drawable", context.getApplicationContext().getPackageName());
    return BitmapFactory.decodeResource(context.getResources(), resId);
  }


  public Drawable getDrawableFromRes(String resName){

    Context context = mContext.get();
    if (context == null) {
      return null;
    }

    int resId = context.getResources().getIdentifier(resName, "drawable", context.getApplicationContext().getPackageName());
    
    return SkinResourcesUtils.getDrawable(resId);
  }

  /**
   * 加载asstes下的资源Drawable
   */
  public Drawable pathToDrawable(String path,  BitmapFactory.Options boptions) {

    Context context = mContext.get();
    if (context == null) {
      return null;
    }
    try {

      AssetManager assetManager = context.getResources().getAssets();
      // The inner finally closes the stream whether or not decoding succeeds. Any failure,
      // including a missing asset, is printed and returns null.
      InputStream is = assetManager.open(path);
      try {
        Drawable drawable = Drawable.createFromResourceStream(mContext.get().getResources(), null, is, "src", boptions);
        return drawable;
      }
      finally {
        is.close();
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    return null;
  }

  public void setResId(int resId, int fps){
    this.resId = resId;
    this.FPS = fps;
  }

  public class FramesSequenceAnimation {
    private String[] mFrameNames; // progressDialog frame names

    private int mIndex; // progressDialog frame index

    private boolean mShouldRun; // true if the animation should continue
    // running. Used to stop the
    // animation

    private boolean mIsRunning; // true if the animation currently running.
    // prevents starting the animation twice

    private WeakReference<ImageView> mWeakReferenceImageView; // weak reference
    // to previously
    // set drawable
    private Handler mHandler; // progressDialog handler

    private int mDelayMillis; // progressDialog frame duration

    private Bitmap mBitmap = null;
    private BitmapFactory.Options mBitmapOptions;

    private int mCount;

    private boolean mDecodeFromAssets;

    private OnAnimationStoppedListener mOnAnimationStoppedListener; // the listener to
    // animation
    // stopped
    // events

    private int repeatCount = -1; // by default the animation is forever repeated

    /**
     * 播放帧动画
     * 
     * @param imageView
     *          显示图片的ImageView
     * @param mFrames
     *          帧对应的图片ID
     * @param mFps
     *          动画每秒播放的帧数
     */
    public FramesSequenceAnimation(ImageView imageView, int[] mFrames, int mFps) {
      // Turns the resource IDs into resource names so that both constructors give init a name
      // array. If the Context is already gone, nothing is initialized.
      Context context = mContext.get();
      if (context == null) {
        return;
      }
      mFrameNames = new String[mFrames.length];
      for (int i = 0; i < mFrames.length; i++) {
        mFrameNames[i] = context.getResources().getResourceName(mFrames[i]);
      }
      init(imageView, mFrameNames, mFps, false);
    }

    public FramesSequenceAnimation(ImageView imageView, String[] mFrames, int mFps) {
      init(imageView, mFrames, mFps, true);
    }

    /**
     * Must run on a thread that has a Looper, because new Handler() binds to the calling thread's
     * Looper. mFrames needs at least one entry.
     */
    public void init(ImageView imageView, String[] mFrames, int mFps, boolean mDecodeFromAssets) {
      mHandler = new Handler();
      this.mDecodeFromAssets = mDecodeFromAssets;
      this.mFrameNames = mFrames;
      this.mIndex = -1;
      mWeakReferenceImageView = new WeakReference<ImageView>(imageView);

      this.mShouldRun = false;
      this.mIsRunning = false;
      // Uses integer division: 16 fps gives 1000 / 16 = 62 ms per frame, and a rate of zero throws
      // ArithmeticException.
      this.mDelayMillis = 1000 / mFps;

      if (this.mDecodeFromAssets) {
        // Shows frame 0 at once. The loop starts from index -1, so its first tick shows frame 0
        // again.
        imageView.setImageDrawable(pathToDrawable(this.mFrameNames[0], null));
      }
      else {
        imageView.setImageDrawable(getDrawableFromRes(this.mFrameNames[0]));
      }
      // Use the first progressDialog frame to determine the bitmap size
      Bitmap firstFrame = ((BitmapDrawable) imageView.getDrawable()).getBitmap();

      // Assumes the first frame is a BitmapDrawable. When it has no bitmap, mBitmapOptions stays
      // null and asset decoding uses default options.
      if (firstFrame != null) {
        mBitmap = Bitmap.createBitmap(firstFrame.getWidth(), firstFrame.getHeight(), firstFrame.getConfig());

        mBitmapOptions = new BitmapFactory.Options();
        mBitmapOptions.inSampleSize = 1;
      }
    }

    public boolean ismIsRunning() {
      return mIsRunning;
    }

    /**
     * Wraps the index to 0 after the last frame and counts a loop each time the last frame is
     * reached. With three frames and repeatCount 1, the sequence is 0,1,2 (count 1), then 0,1,2
     * (count 2 > 1). mShouldRun turns false as frame 2 is returned, so the next tick stops after
     * two full loops. The value -1 never stops.
     */
    private String getNext() {
      mIndex++;
      if (mIndex == mFrameNames.length - 1) {
        mCount++;
      }
      if (mIndex >= mFrameNames.length)
        mIndex = 0;
      if (repeatCount != -1 && mCount > repeatCount)
        mShouldRun = false;
      return mFrameNames[mIndex];
    }

    /**
     * 停止播放帧动画
     */
    public synchronized void stop() {
      // Only requests a stop; the runnable sees it on its next tick, then resets and notifies the
      // listener.
      mShouldRun = false;
    }

    /**
     * 帧动画停止后，清空显示该动画的ImageView
     */
    private void onStop() {

      // Resets the count and index so that a later start plays from the first frame.
      mIsRunning = false;
      mCount = 0;
      mIndex = -1;
      ImageView imageView = mWeakReferenceImageView.get();
      if (imageView != null) {
        imageView.setImageBitmap(null);
      }
    }

    public void release() {
      ImageView imageView = mWeakReferenceImageView.get();
      if (imageView != null) {
        imageView.setImageBitmap(null);
      }
      // Recycles every bitmap in the container's shared cache, including bitmaps cached for other
      // animations from the same container.
      for (Bitmap bm : bitmapMap.values()) {
        if (bm != null)
          bm.recycle();
      }
      bitmapMap.clear();
    }

    /**
     * 启动播放
     */
    public synchronized void start() {
      // mShouldRun is set before the running check. A start that follows stop before the next tick
      // therefore keeps the existing loop instead of posting a second one.
      mShouldRun = true;
      if (mIsRunning) {
        return;
      }
      mIsRunning = true;
      Runnable runnable = new Runnable() {
        @Override
        public void run() {
          final Context context = mContext.get();
          final ImageView imageView = mWeakReferenceImageView.get();
          // Ends the loop without re-posting when the Context or ImageView has been collected or a
          // stop was requested.
          if (context == null || !mShouldRun || imageView == null) {
            onStop();
            if (mOnAnimationStoppedListener != null) {
              mOnAnimationStoppedListener.AnimationStopped();
            }
            return;
          }
          mIsRunning = true;
          // The next tick is scheduled before decoding, so decode time does not lengthen the
          // interval. Ticks continue while the view is hidden, but frames advance only when it is
          // shown.
          mHandler.postDelayed(this, mDelayMillis);
          if (imageView.isShown()) {
            Bitmap bmp = null;
            String frame = getNext();
            try {
              bmp = bitmapMap.get(frame);
              if (bmp == null) {
                  if (mDecodeFromAssets) {
                      InputStream in = mContext.get()
                              .getResources()
                              .getAssets()
                              .open(frame);
                      try {
                          bmp = BitmapFactory.decodeStream(in, null, mBitmapOptions);
                      }
                      finally {
                          in.close();
                      }
                  }
                  else {
                      bmp = getBitmapFromRes(frame);
                  }

                // The result is stored even when it is null; get then returns null, so the next
                // visit to this frame decodes it again.
                bitmapMap.put(frame, bmp);
              }
            }
            catch (Exception e) {
              // A failed decode is printed, and that tick leaves the previous frame on screen.
              e.printStackTrace();
            }

            if (bmp != null) {
              imageView.setImageBitmap(bmp);
            }
          }
        }
      };
      mHandler.post(runnable);
    }

    /**
     * Sets the maximum times to loop this animation
     */
    public void setRepeatCount(final int repeatCount) {
      // Sets the number of completed loops after which playback stops (see getNext).
      this.repeatCount = repeatCount;
    }

    public void setOnAnimStopListener(final OnAnimationStoppedListener listener) {
      this.mOnAnimationStoppedListener = listener;
    }
  }

  public interface OnAnimationStoppedListener {
    public void AnimationStopped();
  }
}
