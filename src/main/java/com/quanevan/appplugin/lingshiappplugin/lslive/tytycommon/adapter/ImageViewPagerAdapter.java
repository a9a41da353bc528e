/*
 * Supplies ViewPager pages that each stack a zoomable PhotoView under an AutoScaleLayout
 * point-read overlay, filled from parallel lists of bitmap holders and per-page point-read data.
 * instantiateItem builds a page or reuses the one cached page, configures its overlay from the
 * adapter's current flags and listeners, then requests the bitmap asynchronously.
 * loadBitmapIntoPage posts the result through a Handler so views are touched on the constructing
 * thread's looper. curScaleLayout is shared state: most public methods first point it at a given
 * page view and then forward to that overlay. Each page view's pending bitmap consumer is tracked
 * so a newer request replaces an older one, and finished or destroyed pages drop their entry.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.VeriableFinal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SPagePointRead;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.photoview.OnPhotoTapListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.photoview.OnViewTapListener;
import github.chrisbanes.photoview.PhotoView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ScaleLayout.AutoScaleLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ScaleLayout.OnSearchWordsListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ScaleLayout.PhotoShowPageModel;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ScaleLayout.iPointReadBtnListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ScaleLayout.iPointReadChooseListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap.NormalBitmapConsumer;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap.eLoadBitmapResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap.iBitmapConsumer;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap.iBitmapHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.message.MessageID;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.photoshow.PointReadImageViewHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.photoshow.pointread.PointRecordAudioDataAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.photoshow.pointread.iPointChosenData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.photoshow.pointread.iPointRecordAudioData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.iPhotoshowStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ImageViewPagerAdapter extends PagerAdapter {

    /**
     * Fraction of the side calcScaleSize treats as screen width that the image should fill; for a
     * 2000-pixel side the target is 1400.
     */
    private static final float SCALE_SIZE_SCREEN_PERCENTAGE = 0.7f;

    private Context context;

    private ArrayList<iBitmapHolder> pictures;

    private ArrayList<SPagePointRead> pagePointReads;

    /**
     * Holds at most one page view, keyed by position, because destroyItem clears it before every
     * put; instantiateItem reuses it only if its tag still matches.
     */
    private SparseArray<RelativeLayout> cacheViewMap;

    private PointReadImageViewHolder mPointReadImageViewHolder;

    private boolean multipleChoose;//是否是多选模式

    private iPointRecordAudioData mPointRecordAudioData;

    /**
     * Overlay of the page last instantiated or passed to a per-item method. ViewPager also
     * instantiates neighbouring pages, so this can point at an off-screen page until onChangePage
     * or another per-item call resets it; the OfCurPage methods do nothing while it is null.
     */
    private AutoScaleLayout curScaleLayout;//当前视图的点读层
    private PhotoView curPhotoView;

    private iPhotoshowStatus mPhotoshowStatus;//播放状态

    /**
     * Copied into an overlay only when its page is first built; a page reused from the cache keeps
     * its earlier value.
     */
    public boolean isBreakDownSentences;

    private PhotoShowPageModel model;

    /**
     * Also switches multiple-choice mode on, but only pages instantiated afterwards get
     * multipleChoose and this listener.
     */
    public void setChoosePointReadItem(iPointReadChooseListener mChoosePointReadItemListener) {
        multipleChoose = true;
        this.mChoosePointReadItemListener = mChoosePointReadItemListener;
    }

    /**
     * Links a page view, identified by its hashCode, to the consumer of its latest pending bitmap
     * request.
     */
    public static class BitmapCusumerItem {
        int viewID;
        NormalBitmapConsumer consumer;
    }

    /**
     * Child positions inside each page RelativeLayout: the PhotoView is added first and the
     * overlay second, and every getChildAt cast depends on that order.
     */
    private static int kPhotoViewIndex = 0, kScaleLayoutIndex = 1;

    private ArrayList<BitmapCusumerItem> mListViewCusmer = new ArrayList<>();

    /**
     * Bound to the looper of the thread that builds the adapter; bitmap callbacks can arrive
     * elsewhere, so view updates are posted here.
     */
    private Handler mHandler = new Handler();

    private boolean mAllowParentInterceptOnEdge = true;

    private OnPhotoTapListener onPhotoTapListener = null;

    private OnViewTapListener onViewTapListener = null;

    private OnSearchWordsListener onSearchWordsListener = null;

    private View.OnTouchListener onTouchListener = null;

    private iPointReadBtnListener mOnClickPointReadItem = null;

    private iPointChosenData mPointChosenData;

    /**
     * Remembered so pages built later start with the visibility last set by showHidePointRead.
     */
    private boolean mIsShowReadPoint = false;

    private iPointReadChooseListener mChoosePointReadItemListener = null;

    /**
     * Set on the first failed load, so the failure message is sent at most once for the adapter's
     * lifetime.
     */
    private boolean mNotifiedPhotoShowFailLoadImage;

    private boolean mIsShowPointReadBlurView = false;

    /**
     * Leaves mPhotoshowStatus null, so every overlay built by this adapter receives a null play
     * status.
     */
    public ImageViewPagerAdapter(Context context, iPointRecordAudioData audioData, ArrayList<iBitmapHolder> pictures, ArrayList<SPagePointRead> pagePointReads) {
        this.context = context;
        this.pictures = pictures;
        this.pagePointReads = pagePointReads;
        this.cacheViewMap = new SparseArray<>();
        mPointReadImageViewHolder = new PointReadImageViewHolder(context);
        mPointRecordAudioData = new PointRecordAudioDataAdapter(audioData);
    }

    /**
     * Same as the other constructor, but also keeps the play status object that each page overlay
     * is given.
     */
    public ImageViewPagerAdapter(Context context, iPointRecordAudioData audioData, ArrayList<iBitmapHolder> pictures, ArrayList<SPagePointRead> pagePointReads, iPhotoshowStatus photoshowStatus) {
        this.context = context;
        this.pictures = pictures;
        this.pagePointReads = pagePointReads;
        this.cacheViewMap = new SparseArray<>();
        mPointReadImageViewHolder = new PointReadImageViewHolder(context);
        mPointRecordAudioData = new PointRecordAudioDataAdapter(audioData);
        mPhotoshowStatus = photoshowStatus;
    }

    public PhotoShowPageModel getModel() {
        return model;
    }

    /**
     * instantiateItem assigns a fresh model for every page it builds, so a value set here lasts
     * only until the next page is instantiated.
     */
    public void setModel(PhotoShowPageModel model) {
        this.model = model;
    }

    public void setMultipleChoose(boolean multipleChoose) {
        this.multipleChoose = multipleChoose;
    }

    public void setBreakDownSentences(boolean breakDownSentences) {
        isBreakDownSentences = breakDownSentences;
    }

    /**
     * The picture list is held by reference, so count changes whenever the caller or removeAll
     * changes that list.
     */
    @Override
    public int getCount() {
        return pictures.size();
    }

    /**
     * instantiateItem returns the page view itself as the key object, so identity is the whole
     * test.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {//实例化
        // Out-of-range positions return null without adding a view; destroyItem skips a null
        // object.
        if (position >= pictures.size() || position < 0) return null;
        RelativeLayout view = cacheViewMap.get(position);
        // The cached view is reused only when its tag equals this position; every cached view has
        // a tag because it is set before each return below.
        if (view == null || (Integer) view.getTag() != position) {
            view = new RelativeLayout(container.getContext());
            final PhotoView photoView = new PhotoView(container.getContext());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            photoView.setLayoutParams(params);
            view.addView(photoView, kPhotoViewIndex);

            // The tap listener is attached only while building, so a page reused from the cache
            // keeps the listener it got then.
            if (onViewTapListener != null)
                photoView.setOnViewTapListener(onViewTapListener);//设置监听

            // The search listener and the break-down, visibility and blur flags are fixed at build
            // time; later changes reach only curScaleLayout or newly built pages.
            final AutoScaleLayout autoScaleLayout = new AutoScaleLayout(container.getContext(), mPhotoshowStatus, this.onSearchWordsListener);
            autoScaleLayout.setBreakDownSentences(isBreakDownSentences);
            autoScaleLayout.showHidePointRead(mIsShowReadPoint, false);
            autoScaleLayout.showPointReadBlurView(mIsShowPointReadBlurView);
            RelativeLayout.LayoutParams scaleLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            scaleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            scaleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            scaleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            scaleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            autoScaleLayout.setLayoutParams(scaleLayoutParams);

            view.addView(autoScaleLayout, kScaleLayoutIndex);

            // Forwards the PhotoView's zoom and pan changes to the overlay so its point-read layer
            // can follow the image transform.
            photoView.setOnMatrixChangeListener(autoScaleLayout.getOnMatrixChangedListener(photoView));
        }

        iBitmapHolder picture = pictures.get(position);
        AutoScaleLayout scaleLayout = (AutoScaleLayout) view.getChildAt(kScaleLayoutIndex);
        // Points curScaleLayout at this page even when it is an off-screen neighbour.
        curScaleLayout = scaleLayout;
        PhotoView photoView = (PhotoView) view.getChildAt(kPhotoViewIndex);

        // A new model per call, shared by the field and this page's overlay. pagePointReads may be
        // null or shorter than pictures: with 5 pictures and 3 point-read pages, positions 3 and 4
        // get null data.
        model = new PhotoShowPageModel();
        //设置页面数据
        model.pointReadPage = pagePointReads != null && pagePointReads.size() > position ? pagePointReads.get(position) : null;
        model.pageIndex = position;
        model.multipleChoose = multipleChoose;
        model.hasVideo = false;
        scaleLayout.setPhotoShowPageModel(model);
        scaleLayout.createPointReadBtns(mPointReadImageViewHolder);

        // A page not laid out yet has width and height 0, so its drawing rect is zero-size.
        Rect r = new Rect();
        view.getDrawingRect(r);
        RectF rectF = new RectF(r);

        scaleLayout.updatePointReadVisibility(mIsShowReadPoint);
        scaleLayout.updatePageItemsRect(rectF);
        scaleLayout.updateSelect(mPointRecordAudioData);
        scaleLayout.updateAllCheckStatus(mPointChosenData);
        scaleLayout.setPointBtnClick(mOnClickPointReadItem);
        scaleLayout.setChoosePointReadItemListener(mChoosePointReadItemListener);
        final RelativeLayout pageView = view;
        // A fresh consumer per request replaces any earlier one for this view; the callback may
        // run on another thread, which loadBitmapIntoPage handles by posting to the handler.
        picture.asyncGetBitmap(newBitmapCosumer(view), (bitmap, result) -> loadBitmapIntoPage(pageView, photoView, scaleLayout, bitmap, result));

        view.setTag(position);
        container.addView(view, 0);
        return view;
    }

    /**
     * Enabling touch turns interception off on the item's overlay and disabling turns it on.
     */
    public void setTouchEvent(RelativeLayout item, boolean enable) {
        if (!setCurScaleLayout(item)) return;
        curScaleLayout.setIntercept(!enable);
    }

    public void onRecordStart(RelativeLayout item) {
        if (!setCurScaleLayout(item)) return;
        curScaleLayout.updatePopUI(true);
    }

    public void onRecordEnd(RelativeLayout item) {
        if (!setCurScaleLayout(item)) return;
        curScaleLayout.updatePopUI(false);
    }

    /**
     * Acts on whatever overlay curScaleLayout last pointed at, not on a given page.
     */
    public void pointReadNoVoice(int index, int noVoiceStringId) {
        if (curScaleLayout != null) {
            curScaleLayout.pointReadNoVoice(index, noVoiceStringId);
        }
    }

    /**
     * Refreshes the pop-up the same way onRecordEnd does.
     */
    public void onScoreChange(RelativeLayout item) {
        if (!setCurScaleLayout(item)) return;
        curScaleLayout.updatePopUI(false);
    }

    public void showPop4Record(RelativeLayout item) {
        if (!setCurScaleLayout(item)) return;
        curScaleLayout.showPop4Record();
    }

    public void hidePopDelay1(RelativeLayout item) {
        if (!setCurScaleLayout(item)) return;
        curScaleLayout.hidePopDelay1();
    }

    public void hidePopDelay20(RelativeLayout item) {
        if (!setCurScaleLayout(item)) return;
        curScaleLayout.hidePopDelay20();
    }

    public void hidePopImmediately(RelativeLayout item) {
        if (!setCurScaleLayout(item)) return;
        curScaleLayout.hidePopImmediately();
    }

    /**
     * Retargets curScaleLayout as a side effect. A null item changes nothing, while an item with
     * no child at index 1 makes getChildAt return null and clears curScaleLayout, so OfCurPage
     * calls do nothing until it is set again.
     */
    private boolean setCurScaleLayout(RelativeLayout item) {
        if (item == null) return false;
        curScaleLayout = (AutoScaleLayout) item.getChildAt(kScaleLayoutIndex);
        if (curScaleLayout == null) return false;
        return true;
    }

    public void showHidePopClose(RelativeLayout item, boolean show) {
        if (!setCurScaleLayout(item)) return;
        curScaleLayout.showHidePopClose(show);
    }

    public void enableItemClickOfCurPage(boolean enable) {
        if (curScaleLayout != null) {
            curScaleLayout.enableItemClick(enable);
        }
    }


    public void stopAnimationOfCurPage() {
    }

    public void recordAtItemOfCurPage(int index) {
        if (curScaleLayout != null) {
            curScaleLayout.recordAtItem(index);
        }
    }

    public void selectItemOfCurPage(int index) {
        if (curScaleLayout != null) {
            curScaleLayout.selectItem(index);
        }
    }

    /**
     * Forwards to recordAtItem exactly as recordAtItemOfCurPage does.
     */
    public void updateRecordOfCurPage(int index) {
        if (curScaleLayout != null) {
            curScaleLayout.recordAtItem(index);
        }
    }

    public void startAnimationOfCurPage() {
        if (curScaleLayout != null) {
            curScaleLayout.startSelectedScaleAnimation();
        }
    }

    public void stopAnimationOfCurPageDelayed() {
    }

    /**
     * Empties the caller's picture list itself, so getCount drops to 0, and discards the cached
     * page view.
     */
    public void removeAll() {
        pictures.clear();
        cacheViewMap.clear();
    }

    /**
     * Keyed by view hashCode. If the view already has an entry, its consumer is invalidated and
     * replaced in place; otherwise a new entry is appended. The list is locked because bitmap
     * callbacks remove entries from it.
     */
    private iBitmapConsumer newBitmapCosumer(View view) {
        int viewId = view.hashCode();
        synchronized (mListViewCusmer) {
            for (BitmapCusumerItem item : mListViewCusmer) {
                if (item.viewID == viewId) {
                    item.consumer.invalid();
                    item.consumer = new NormalBitmapConsumer();
                    return item.consumer;
                }
            }
        }
        BitmapCusumerItem item = new BitmapCusumerItem();
        item.viewID = viewId;
        item.consumer = new NormalBitmapConsumer();
        synchronized (mListViewCusmer) {
            mListViewCusmer.add(item);
        }
        return item.consumer;
    }

    /**
     * Removes every entry for this view's hashCode; null entries are logged and skipped rather
     * than removed.
     */
    private void clearBitmapCosumer(View view) {
        int viewId = view.hashCode();
        synchronized (mListViewCusmer) {
            Iterator<BitmapCusumerItem> iterator = mListViewCusmer.iterator();
            while (iterator.hasNext()) {
                BitmapCusumerItem item = iterator.next();
                if (item == null) {
                    Log.v("wrong", "should not be null");
                    continue;
                }
                if (item.viewID == viewId) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Bitmap callback: forgets the view's consumer entry at once, then applies the bitmap on the
     * handler's thread.
     */
    private void loadBitmapIntoPage(RelativeLayout view, final PhotoView photoView, final AutoScaleLayout scaleLayout, Bitmap bitmap, final eLoadBitmapResult result) {
        clearBitmapCosumer(view);
        // The holder lets the runnable drop its own reference once the bitmap is handed over.
        final VeriableFinal<Bitmap> imgRef = new VeriableFinal<>(bitmap);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap photobitmap = imgRef.value;
                // A null bitmap means the load failed. The first failure in the adapter's lifetime
                // sends NotifyPhotoShowFailLoadImage with the load result, and the PhotoView is
                // cleared every time.
                if (photobitmap == null) {
                    if (!mNotifiedPhotoShowFailLoadImage) {
                        mNotifiedPhotoShowFailLoadImage = true;
                        Global.var.messageHandler.sendMessage(MessageID.NotifyPhotoShowFailLoadImage, result);
                    }
                    photoView.setImageBitmap(null);
                } else {
                    photoView.setImageBitmap(photobitmap);
                    // Only the holder's reference is dropped; the PhotoView and the overlay still
                    // hold the bitmap.
                    imgRef.set(null);//释放资源
                }
                // The overlay gets the same bitmap, or null when loading failed.
                scaleLayout.setPhotoShowBitmap(photobitmap);
            }
        });
    }

    /**
     * Per-position zoom from calcScaleSize; once a position has an entry it is never recomputed.
     */
    private Map<Integer, ScaleTempParam> scaleRecordMap = new HashMap<>();

    /**
     * Zoom for an image narrower than 70% of the screen width. Example in landscape: a 2000x1000
     * view and an 800x1000 bitmap give a target of 1400 ≥ 800; fitted to height 1000 the image is
     * 800 wide, so the scale is 1400/800 = 1.75, then clamped to the PhotoView's minimum and
     * maximum.
     */
    private void calcScaleSize(int position, PhotoView photoView, Bitmap photobitmap) {
        ScaleTempParam scaleTempParam = scaleRecordMap.get(position);
        if (scaleTempParam == null) {
            int orientation = context.getResources().getConfiguration().orientation;
            float screenWidth = photoView.getWidth();
            float screenHeight = photoView.getHeight();
            // In portrait the view's height is used as screen width and its width as screen
            // height.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                screenWidth = photoView.getHeight();
                screenHeight = photoView.getWidth();
            }
            float imageWidth = photobitmap.getWidth();
            float imageHeight = photobitmap.getHeight();
            float scaledScreenWidth = screenWidth * SCALE_SIZE_SCREEN_PERCENTAGE;
            // Images wider than the target store nothing, so they are computed again on every
            // call.
            if (scaledScreenWidth >= imageWidth) {
                if (imageHeight > imageWidth) {
                    float xxScaleSize = scaledScreenWidth / (screenHeight / imageHeight * imageWidth);
                    if (xxScaleSize < photoView.getMinimumScale()) {
                        xxScaleSize = photoView.getMinimumScale();
                    } else if (xxScaleSize > photoView.getMaximumScale()) {
                        xxScaleSize = photoView.getMaximumScale();
                    }
                    // Only position 0 in landscape is zoomed right away, animated and anchored at
                    // the top-left corner; isAnimOk is true only for position 0.
                    if (position == 0 && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        photoView.setScale(xxScaleSize, 0.0f, 0.0f, true);
                    }
                    scaleTempParam = new ScaleTempParam(xxScaleSize, position == 0 ? true : false);
                    scaleRecordMap.put(position, scaleTempParam);
                } else {
                    // Images at least as wide as they are tall store the minimum scale, with
                    // isAnimOk set to true.
                    scaleTempParam = new ScaleTempParam(photoView.getMinimumScale(), true);
                    scaleRecordMap.put(position, scaleTempParam);
                }
            }
        }
    }

    /**
     * Unlike the other per-item methods, this checks curScaleLayout after the call, so a null item
     * still updates the previously current overlay.
     */
    public void onTransChange(RelativeLayout item) {
        setCurScaleLayout(item);
        if (curScaleLayout == null) return;
        curScaleLayout.updateTrans();
    }

    /**
     * Caches only the page just removed, dropping any other, and removes its consumer entry so a
     * late bitmap result finds no entry for it.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object != null) {
            RelativeLayout view = (RelativeLayout) object;
            clearBitmapCosumer(view);
            cacheViewMap.clear();
            cacheViewMap.put(position, view);
            container.removeView(view);
        }
    }

    /**
     * Makes the given page's overlay and PhotoView current and refreshes its selection from the
     * recorded audio data.
     */
    public void onChangePage(RelativeLayout item) {
        if (item == null) return;
        curScaleLayout = (AutoScaleLayout) item.getChildAt(kScaleLayoutIndex);
        if (curScaleLayout != null) {
            curScaleLayout.updateSelect(mPointRecordAudioData);
        }
        curPhotoView = (PhotoView) item.getChildAt(kPhotoViewIndex);
    }

    /**
     * Like onChangePage but without the selection refresh; a null item keeps the current page.
     */
    public void updatePage(RelativeLayout item) {
        if (item != null) {
            curScaleLayout = (AutoScaleLayout) item.getChildAt(kScaleLayoutIndex);
            curPhotoView = (PhotoView) item.getChildAt(kPhotoViewIndex);
        }
    }

    /**
     * Pushes the chosen-point data to the given page's overlay and makes that overlay current.
     */
    public void updatePointReadCheckStatus(RelativeLayout item) {
        if (item != null) {
            curScaleLayout = (AutoScaleLayout) item.getChildAt(kScaleLayoutIndex);
            if (curScaleLayout != null) {
                curScaleLayout.updateAllCheckStatus(mPointChosenData);
            }
        }
    }

    /**
     * Stored for future pages and applied at once only to the current overlay; other existing
     * pages pick it up when instantiateItem runs for them again.
     */
    public void showHidePointRead(boolean show, boolean isUpdateImmediate) {
        mIsShowReadPoint = show;
        if (curScaleLayout != null) {
            curScaleLayout.showHidePointRead(show, isUpdateImmediate);
        }
    }

    /**
     * Read by instantiateItem and updatePointReadCheckStatus; existing pages are not updated here.
     */
    public void setPointChosenData(iPointChosenData pointChosenData) {
        mPointChosenData = pointChosenData;
    }

    public void setOnClickPointReadItem(iPointReadBtnListener onClickPointReadItem) {
        mOnClickPointReadItem = onClickPointReadItem;
    }

    /**
     * Clears pending callbacks on the given page's overlay without changing curScaleLayout.
     */
    public void resetLastPageMessage(RelativeLayout item) {
        if (item != null) {
            AutoScaleLayout scaleLayout = (AutoScaleLayout) item.getChildAt(kScaleLayoutIndex);
            if (scaleLayout != null)
                scaleLayout.removeAllCallBack();
        }
    }

    public void setPhotoViewScale(boolean enable, RelativeLayout item, int nowPage) {
    }

    /**
     * Computed zoom for one position plus the flag isAnimOk that calcScaleSize stores with it.
     */
    public class ScaleTempParam {
        public float scaleSize;
        public boolean isAnimOk;

        public ScaleTempParam(float scaleSize, boolean isAnimOk) {
            this.scaleSize = scaleSize;
            this.isAnimOk = isAnimOk;
        }
    }

    /**
     * Passed to the AutoScaleLayout constructor, so only pages built after this call receive it.
     */
    public void setOnSearchWordsListener(OnSearchWordsListener onSearchWordsListener) {
        this.onSearchWordsListener = onSearchWordsListener;
    }

    /**
     * Attached only while a page is built, so existing pages keep their previous tap listener.
     */
    public void setOnViewTapListener(OnViewTapListener onViewTapListener) {
        this.onViewTapListener = onViewTapListener;
    }

    /**
     * Stored for future pages and applied right away only to the current overlay.
     */
    public void showPointReadBlurView(boolean isShowBlurView) {
        mIsShowPointReadBlurView = isShowBlurView;
        if (curScaleLayout != null) {
            curScaleLayout.showPointReadBlurView(mIsShowPointReadBlurView);
        }
    }
}
