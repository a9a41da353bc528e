/*
 * Loads images into views from the network, from local files and from app resources. It decodes
 * them through bitmap holders that an iBitmapCreator supplies, and it shows every decoded bitmap
 * and calls the listener on the main thread. displayImage is the main entry. An empty url shows
 * the default image, and mp4 and gif urls go to Glide when the target wraps an ImageView. All
 * other urls are downloaded through Global.downloadedFileManager and then decoded by
 * displayCachedLocalImageInternal. Each load first calls startLoadView, which registers the view
 * under its key and invalidates an older view with the same key, and finishLoadView removes the
 * key when the load ends.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.imageloader;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2Listener;
import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.downloadedfile.LoadFileResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSSize;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap.ResBitmapHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap.eLoadBitmapResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap.iBitmapConsumer;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap.iBitmapHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.imageloader.bitmapcreator.iBitmapCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ImageLoaderImp {
    private Handler mMainThreadHandler;
    private Resources mResources;
    /**
     * Holds the latest view that is loading for each key. Every access synchronizes on this map,
     * because the download callbacks can run off the main thread.
     */
    private Map<String, iILView> mLoadingViewMap = new HashMap<>();
    public final String TAG = getClass().getSimpleName();
    /**
     * Main-looper handler that the gif fallback posts its retry to from Glide's failure callback.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds urls whose gif load failed, so that loadWithGlide loads them as plain images instead.
     */
    private FailedUrlCacheUtil failedUrlCacheUtil;

    public ImageLoaderImp(Handler handler, Resources resources) {
        this.mMainThreadHandler = handler;
        this.mResources = resources;
        // Must run in the constructor, because loadWithGlide dereferences failedUrlCacheUtil for
        // every gif url.
        loadFailedUrls();
    }

    // 使用Glide将url加载到imageView中
    public static void invokeGlideDisplay(ImageLoaderImp instance,String url, Activity fAcitivity, ImageView imageView, iFinishLoadImageListener listener){
        // Skips the Activity lookup and the runOnUiThread step of displayWithGlide, so the caller
        // must already be on the main thread, where Glide's into has to run.
        instance.loadWithGlide(url,fAcitivity,imageView,listener);
    }
    // 判断是否为mp4的url，返回true表示是mp4，返回false表示不是或者判断失败
    private boolean checkMp4(String url){
        // Only the path part of the url is tested, case-insensitively, so a url with path /a.MP4
        // and query t=1 counts as mp4. A malformed url throws here and yields false.
        try {
            URL u = new URL(url);
            return u.getPath().toLowerCase().endsWith(".mp4");
        } catch (Exception ex){
            ex.printStackTrace();
        }
        return false;
    }
    private void displayBitmap(final Bitmap bitmap,final iILView ilView,final String url,
                               final boolean isLoadIcon,
                               final iFinishLoadImageListener listener){
        // The thread is sampled before any posting. The view and the listener are touched only on
        // the main thread, either inline or through a posted runnable.
        final boolean isMainThread = KidsUtils.isMainThread();
        // With a bitmap, the view update, finishLoadView (when isLoadIcon is set) and
        // onFinish(true) all run together in one runnable.
        if(bitmap != null){
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (bitmap != null) {
                        ilView.setImageBitmap(bitmap);
                    }
                    if(isLoadIcon) {
                        finishLoadView(ilView);
                    }
                    listener.onFinish(bitmap != null);
                }
            };
            // The runnable runs inline when already on the main thread and is otherwise posted to
            // the shared main handler, so onFinish may arrive after this method returns.
            if(isMainThread){
                runnable.run();
            }else {
                Global.var.mainthreadHandler.post(runnable);
            }
        }else {
            // Without a bitmap the view keeps its current content, the load is finished at once
            // and the listener gets false.
            if(isLoadIcon){
                finishLoadView(ilView);
            }
            if(isMainThread){
                listener.onFinish(false);
            }else {
                Global.var.mainthreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinish(false);
                    }
                });
            }
        }
    }
    private void displayCachedLocalImageInternal(final String url, final String fileLocal, final iILView ilView,
                                                 final iBitmapCreator bitmapCreator, final boolean mIsDecodeInMainThread,
                                                 final boolean isEncrypted,
                                                 final boolean isLoadIcon, boolean invalid, final iFinishLoadImageListener listener){
        // When invalid is set, the holder's cached bitmap is dropped so the file is decoded again,
        // as displayImage does after a checkModify download. Otherwise a cached bitmap is shown at
        // once and no decode happens.
        final iBitmapHolder bitmapHolder = bitmapCreator.createBitmap(fileLocal,isEncrypted);
        if(invalid){
            bitmapHolder.invalidCache();
        }else {
            Bitmap bitmap = bitmapHolder.getBitmapInCache();
            if(bitmap != null){
                displayBitmap(bitmap,ilView,url,isLoadIcon,listener);
                return;
            }
        }

        // The synchronous and the asynchronous paths share this callback. An out-of-memory result
        // skips the logging and cleanup below but still reaches displayBitmap with a null bitmap.
        iAsyncCallP2Listener<Bitmap, eLoadBitmapResult> callback = new iAsyncCallP2Listener<Bitmap, eLoadBitmapResult>() {
            @Override
            public void onFinish(Bitmap bitmap, eLoadBitmapResult result) {
                if(bitmap == null && result != eLoadBitmapResult.outofmemory){
                    if (Global.var.isDebugable) {
                        File file = new File(fileLocal);
                        if(url != null) {
                            Log.i(TAG, "bitmap null targetFile: " + file.getName() + " : url: " + url);
                        }else {
                            Log.i(TAG, "bitmap null targetFile: " + file.getName());
                        }
                    } else {
                        // Outside debug builds, an invalid file with a known url is dropped from
                        // the download manager's records and deleted from disk.
                        if(result == eLoadBitmapResult.invalidfile && url != null){
                            Global.downloadedFileManager.removeFile(url);
                            FileUtils.delFile(fileLocal);
                        }
                    }
                }
                displayBitmap(bitmap,ilView,url,isLoadIcon,listener);
            }
        };
        // Decoding is synchronous only when the call is on the main thread and the caller asked
        // for main-thread decoding. Every other case goes through asyncGetBitmap with the view as
        // consumer.
        if(KidsUtils.isMainThread() && mIsDecodeInMainThread){
                Log.v(TAG, String.format("decode in Main thread : %d decodeInMainThread: %b", Thread.currentThread().getId(), mIsDecodeInMainThread));
            callback.onFinish(bitmapHolder.getBitmap(),bitmapHolder.getSyncLoadResult());
        }else {
            Log.v(TAG, String.format("decode in other thread : %d decodeInMainThread: %b", Thread.currentThread().getId(), mIsDecodeInMainThread));

            // The returned boolean only selects which log line is written; the callback handles
            // the result either way.
            if (bitmapHolder.asyncGetBitmap(ilView, callback)) {
                if(url != null) {
                    Log.v(TAG, "decode image : " + url);
                }
            } else if(url != null) {
                Log.v(TAG, "waiting decode : " + url);
            }
        }
    }
    private void displayLocalImageInternal(String fileLocal, final iILView ilView,final iBitmapCreator bitmapCreator,
                                  boolean mIsDecodeInMainThread,boolean isEncrypted,boolean invalid,final iFinishLoadImageListener listener){
        // Follows the same cache-first steps as displayCachedLocalImageInternal, but it always
        // finishes the view (isLoadIcon is true), passes the file path as the url and does no
        // cleanup on failure.
        final iBitmapHolder bitmapHolder = bitmapCreator.createBitmap(fileLocal,isEncrypted);
        if(invalid){
            bitmapHolder.invalidCache();
        }else {
            Bitmap bitmap = bitmapHolder.getBitmapInCache();
            if(bitmap != null){
                displayBitmap(bitmap,ilView,fileLocal,true,listener);
                return;
            }
        }

        final iAsyncCallP2Listener<Bitmap, eLoadBitmapResult> callback = new iAsyncCallP2Listener<Bitmap, eLoadBitmapResult>() {
            @Override
            public void onFinish(Bitmap bitmap, eLoadBitmapResult result) {

                displayBitmap(bitmap,ilView,fileLocal,true,listener);
            }
        };
        // Decoding is asynchronous only on the main thread with the flag false. With the flag
        // true, or off the main thread, the file is decoded synchronously on the calling thread.
        if(KidsUtils.isMainThread() && !mIsDecodeInMainThread){
            bitmapHolder.asyncGetBitmap(ilView,callback);
        }else {
            callback.onFinish(bitmapHolder.getBitmap(), bitmapHolder.getSyncLoadResult());
        }
    }
    private void displayWithGlide(final String url, ImageView imageView, iBitmapHolder bitmapHolder, Drawable defaultDrawable, iFinishLoadImageListener listener){
        try {
            // Glide is bound to the hosting Activity. The Activity is found either as the view's
            // context or as the base context of one ContextThemeWrapper layer; any other context
            // leaves it null.
            Activity acitivty = null;
            // Context is Activity
            if (imageView.getContext() instanceof Activity) {
                acitivty = (Activity) imageView.getContext();
            }
            // Context is ContextThemeWrapper
            else if (imageView.getContext() instanceof ContextThemeWrapper) {
                ContextWrapper context = ((ContextThemeWrapper) imageView.getContext());
                if (context.getBaseContext() instanceof Activity) {
                    acitivty = (Activity) context.getBaseContext();
                }
            }
            // 提交到acitivty的队列中执行
            Activity fAcitivity = acitivty;
            // The Glide call is queued on the Activity's UI thread. With no Activity, or on any
            // exception, the listener gets false if it is non-null.
            if(fAcitivity != null){
                fAcitivity.runOnUiThread(()->{
                    loadWithGlide(url,fAcitivity,imageView,listener);
                });
            }else {
                if(listener != null){
                    listener.onFinish(false);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if(listener != null){
                listener.onFinish(false);
            }
        }
    }

    private void loadWithGlide(String url,Activity fActivity,ImageView imageView,iFinishLoadImageListener listener){
        // A gif url that is not recorded as failed loads as an animated GifDrawable at original
        // size, since Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, and with no downsampling.
        // Recorded failures and all other urls use a plain Glide load.
        if(url.endsWith(".gif")){
            if(failedUrlCacheUtil.isFailGif(url)){
                Glide.with(fActivity).load(url).into(imageView);
            }else {
                Glide.with(fActivity).asGif().load(url)
                        // 支持大图片的GIF显示
                        .override(Integer.MIN_VALUE, Integer.MIN_VALUE).listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object o, Target<GifDrawable> target, boolean b) {
                        e.printStackTrace();
                        // Only a failure of the first resource triggers the fallback. The fallback
                        // posts a plain load into the same view and saves the url, so later calls
                        // skip the gif path.
                        if(b){
                            handler.post(()->{
                                Glide.with(fActivity).load(url).into(imageView);
                                failedUrlCacheUtil.saveFailedUrls(url);
                            });
                        }
                        // Returning true tells Glide the failure is handled, so Glide does not
                        // pass it on to the target.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable gifDrawable, Object o, Target<GifDrawable> target, DataSource dataSource, boolean b) {
                        // Returning false lets Glide set the GifDrawable on the view as usual.
                        return false;
                    }
                })
                        .downsample(DownsampleStrategy.NONE)
                        .into(imageView);
            }
        }else {
            Glide.with(fActivity).load(url).into(imageView);
        }
        // The listener is told about success as soon as the request is submitted, not when Glide
        // finishes loading.
        if(listener != null){
            listener.onFinish(true);
        }
    }

    private void loadFailedUrls(){
        failedUrlCacheUtil = new FailedUrlCacheUtil();
        failedUrlCacheUtil.execute();
    }

    public void displayCachedLocalImage(final String url, final String fileLocal, final iILView ilView,
                                        final iBitmapCreator bitmapCreator, final boolean mIsDecodeInMainThread,
                                        final boolean isEncrypted, final iFinishLoadImageListener listener){
        // Registers the view and then decodes the given file. isLoadIcon is true, so the view is
        // finished after display, and invalid is false, so a cached bitmap is reused.
        startLoadView(ilView);
        displayCachedLocalImageInternal(url,fileLocal,ilView,bitmapCreator,mIsDecodeInMainThread,isEncrypted,true,false,listener);
    }


    /*
     * 将图片显示在指定view中
     * url 图片网络路径
     * view 必须实现iILView接口
     * defUrl 加载失败或者加载完成之前显示的图片
     * bitmapCreator 生成bitmap的实现对象，一般情况下，我们应该实现一份通用的bitmapCreator，避免每次都创建新的bitmap对象
     * mIsDecodeInMainThread 是否在ui线程中进行解码
     * checkModify 如果在cache中存在相应的bitmap，是否需要检测对应的存储文件被修改过并重新解码并更新bitmapCreator中的bitmap
     */
    public void displayImage(String url, final iILView view, final int defUrl, iBitmapCreator bitmapCreator, boolean mIsDecodeInMainThread, final boolean checkModify, final iFinishLoadImageListener listener){
        // Wraps the resource id in a ResBitmapHolder, so the default image is shown through
        // setImageBitmap.
        displayImage(url,view,ResBitmapHolder.createResBitmap(defUrl),null,bitmapCreator,mIsDecodeInMainThread,checkModify,listener);
    }
    public void displayImage(String url, final iILView view, iBitmapHolder defaultBitmap,Drawable defaultDrawable, iBitmapCreator bitmapCreator, boolean mIsDecodeInMainThread, final boolean checkModify,final iFinishLoadImageListener defListener){
        // Same as the full overload, with isSave false and no new file name.
        displayImage(url,view,defaultBitmap,defaultDrawable,bitmapCreator,mIsDecodeInMainThread,checkModify,defListener,false,null);
    }
    // 支持保存图片，使用这个函数来加载图片
    public void displayImage(String url, final iILView ilView, iBitmapHolder defaultBitmapHolder,Drawable defaultDrawable, iBitmapCreator bitmapCreator, boolean decodeInMainThread, final boolean checkModify,final iFinishLoadImageListener defListener,boolean isSave,String newFileName){
        // Registering first means a later request with the same key invalidates this one while it
        // downloads or decodes.
        startLoadView(ilView);
        // A null listener becomes a FakeFinishLoadImageListener, so later steps call it without
        // null checks. The Glide branches below still get the original, possibly null,
        // defListener.
        final iFinishLoadImageListener listener = defListener != null ? defListener : new FakeFinishLoadImageListener();
        // A null or blank url shows the default image, preferring the bitmap holder over the
        // drawable, and then finishes with false.
        if(url == null || url.trim().isEmpty()){
            Log.v(TAG, "display empty ");
            if(defaultBitmapHolder != null){
                ilView.setImageBitmap(defaultBitmapHolder.getBitmap());
                listener.showDefaultImage();
            }else if(defaultDrawable != null){
                ilView.setImageDrawable(defaultDrawable);
                listener.showDefaultImage();
            }
            finishLoadView(ilView);
            listener.onFinish(false);
            return;
        }
        // 判断文件的路径是否为mp4的路径，否则直接回走加载图片的流程
        if(checkMp4(url)){
            // The Glide path needs a real ImageView. Other iILView types, or a wrapper whose view
            // is null, fall through to the download flow below.
            if(ilView instanceof ILImageView){
                ImageView imageView = ((ILImageView)ilView).getView();
                if(imageView != null){
                    displayWithGlide(url,imageView,defaultBitmapHolder,defaultDrawable,defListener);
                    // Glide owns the view from here, so the loading entry is removed right away.
                    finishLoadView(ilView);
                    return;
                }
            }
        }

        //如果是动效图,直接用glide加载
        if(url.endsWith(".gif")){
            // Unlike checkMp4, this test is on the whole url and is case-sensitive, so a gif url
            // followed by a query string takes the download flow.
            if(ilView instanceof ILImageView){
                ImageView imageView = ((ILImageView)ilView).getView();
                if(imageView != null){
                    displayWithGlide(url,imageView,defaultBitmapHolder,defaultDrawable,defListener);
                    finishLoadView(ilView);
                    return;
                }
            }
        }

        // When the url allows server-side processing, resize parameters come from expectSize; a
        // width of 200 and a height of 120 give url?x-oss-process=image/resize,w_200,h_120. The
        // resulting url is the key for both the cache lookup and the download.
        LSSize lsSize = bitmapCreator.expectSize();

        String ossUrl = Global.common.urlHelper.canUseOssProcess(url) ? String.format("%s?x-oss-process=image/resize,w_%d,h_%d",url,lsSize.width,lsSize.height): url;
        // With checkModify, a file that is already downloaded is shown at once with a no-op
        // listener and isLoadIcon false. The view therefore stays registered while loadFile checks
        // for a newer copy.
        if(checkModify){
            LoadFileResult fileResult =  Global.downloadedFileManager.getLocalFileResult(ossUrl);
            if(fileResult != null){
                displayCachedLocalImageInternal(ossUrl,fileResult.targetFile,ilView,bitmapCreator,decodeInMainThread,fileResult.isEncrypted,false,false, new iFinishLoadImageListener() {
                    @Override
                    public void onFinish(boolean success) {

                    }
                });
            }
        }

        // On success the file is decoded with invalid set to checkModify, so a checked reload
        // drops the stale cached bitmap. On failure the view is finished and the listener gets
        // false on the main thread.
        if(!Global.downloadedFileManager.loadFile(ossUrl,checkModify,isSave,eDownloadQuene.normal,null,null,new iLoadingFinishListener<LoadFileResult>() {
            @Override
            public void onFinish(boolean success, LoadFileResult fileResult) {
                if(success){
                    displayCachedLocalImageInternal(ossUrl,fileResult.targetFile,ilView,bitmapCreator,decodeInMainThread,fileResult.isEncrypted,true,checkModify,listener);
                }else {
                    finishLoadView(ilView);
                    if(KidsUtils.isMainThread()){
                        listener.onFinish(false);
                    }else {
                        Global.var.mainthreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFinish(false);
                            }
                        });
                    }
                }
            }
        },newFileName)){
            // When loadFile returns false the default image is shown, with the bitmap holder
            // taking precedence over the drawable.
            if(defaultBitmapHolder != null){
                listener.showDefaultImage();
                ilView.setImageBitmap(defaultBitmapHolder.getBitmap());
            }else if(defaultDrawable != null){
                listener.showDefaultImage();
                ilView.setImageDrawable(defaultDrawable);
            }
        }
    }



    /*
     * 将图片显示在指定view中，相比于displayImage，该图片已经手机中，直接读取文件并显示其中的内容
     * view 必须实现iILView接口
     * bitmapCreator 生成bitmap的实现对象，一般情况下，我们应该实现一份通用的bitmapCreator，避免每次都创建新的bitmap对象
     * mIsDecodeInMainThread 是否在ui线程中进行解码
     */
    public void displayLocalImage(String fileLocal,final iILView view,final iBitmapCreator bitmapCreator, boolean isDecodeNotInMainThread,boolean isEncrypted,iFinishLoadImageListener listener){
        // The flag is passed on unchanged as mIsDecodeInMainThread; true makes
        // displayLocalImageInternal decode synchronously on the calling thread.
        startLoadView(view);
        displayLocalImageInternal(fileLocal,view,bitmapCreator,isDecodeNotInMainThread,isEncrypted,false,listener);
    }

    public void displayResImage(iILView ilView,int resId,boolean isSyncRunnable){
        startLoadView(ilView);
        // A cached resource bitmap is shown immediately. Otherwise the resource is decoded on
        // Global.var.threadPool and posted back to the main thread, or decoded inline when
        // isSyncRunnable is true.
        final iBitmapHolder bitmapHolder = ResBitmapHolder.createResBitmap(resId);
        Bitmap bitmap = bitmapHolder.getBitmapInCache();
        if(bitmap != null){
            ilView.setImageBitmap(bitmap);
            finishLoadView(ilView);
            return;
        }
        if(!isSyncRunnable){
            Global.var.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap loadedBitmap = bitmapHolder.getBitmap();
                    Global.var.mainthreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A failed decode leaves the view as it is but still removes its
                            // loading entry.
                            if(loadedBitmap != null){
                                ilView.setImageBitmap(loadedBitmap);
                            }
                            finishLoadView(ilView);
                        }
                    });
                }
            });
        }else {
            bitmap = bitmapHolder.getBitmap();
            if(bitmap != null){
                ilView.setImageBitmap(bitmap);
            }
            finishLoadView(ilView);
        }

    }
    public void displayImage(String url,final iILView view, Drawable defUrl, iBitmapCreator bitmapCreator, boolean mIsDecodeInMainThread, final boolean checkModify, final iFinishLoadImageListener listener){
        // Passes the drawable as the default image, with no bitmap holder.
        displayImage(url,view,null,defUrl,bitmapCreator,mIsDecodeInMainThread,checkModify,listener);
    }


    public void startLoadView(iILView view){
        // Acts only when a different object is registered for the key: the old object is
        // invalidated and replaced, then every entry whose isValid is false is swept out.
        // Registering the same object again changes nothing.
        synchronized (mLoadingViewMap){
            iBitmapConsumer loadingView = mLoadingViewMap.get(view.getKey());
            if(loadingView != view){
                if(loadingView != null){
                    loadingView.invalid();
                }
                mLoadingViewMap.put(view.getKey(),view);

                // Keys are collected first because removing from a HashMap while iterating its
                // values throws ConcurrentModificationException.
                ArrayList<String> keys = new ArrayList<>();
                for (iILView value : mLoadingViewMap.values()) {
                    if (!value.isValid()) {
                        keys.add(value.getKey());
                    }
                }
                for (String key:keys){
                    mLoadingViewMap.remove(key);
                }
            }
        }
    }
    public void finishLoadView(iILView view){
        synchronized (mLoadingViewMap){
            // Removal is by key alone, without comparing the registered object to this view.
            mLoadingViewMap.remove(view.getKey());
        }
    }
}
