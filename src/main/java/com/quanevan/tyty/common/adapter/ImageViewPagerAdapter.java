/*
 * Builds one page view per index for an Android ViewPager and loads each page's image in the
 * background. Each page is a RelativeLayout holding a PhotoView as child 0 and an AutoScaleLayout
 * overlay as child 1. The overlay gets a fresh page model with that page's point-read entry, and
 * the bitmap result is posted back to the handler thread and pushed into both views. Most public
 * methods take a page layout, point currentLayout at its overlay and forward one call; the rest
 * act on whichever overlay was bound last, so their effect depends on call order. Load tasks are
 * tracked per view hash in loadSlots, where a repeat request for the same layout cancels the
 * earlier task.
 */
package com.quanevan.tyty.common.adapter;

import android.content.Context;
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

import pointread.AudioPlaybackListener;
import pointread.PageChangeListener;
import pointread.PointDataAdapter;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.photoview.OnViewTapListener;

import action.ActionKeys;

import com.quanevan.service.media.model.SPagePointRead;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ScaleLayout.AutoScaleLayout;
import com.quanevan.tyty.common.model.cache.bitmap.eLoadBitmapResult;
import com.quanevan.tyty.common.tools.LayoutConfig;

import github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import picture.BitmapLoader;
import picture.BitmapTask;
import picture.CoverImage;

import holder.ShowHolder;

import pointread.ChoosePointListener;
import photoshow.PhotoShowPageModel;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ScaleLayout.iPointReadBtnListener;
import listener.ScaleListener;

import audio.AudioControlView;

public class ImageViewPagerAdapter extends PagerAdapter {
    //region public bought_view
    /**
     * 初始化
     */
    public ImageViewPagerAdapter(Context context, AudioPlaybackListener source, ArrayList<CoverImage> pageList, ArrayList<SPagePointRead> pagePointReads) {
        // The lists are stored by reference, not copied, so getCount reflects later changes the
        // caller makes to pageList.
        this.context = context;
        this.pageList = pageList;
        this.pagePointReads = pagePointReads;
        recycledViews = new SparseArray<>();
        // This single AudioControlView is handed to rebuildItems for every page this adapter
        // builds.
        bitmapLoader = new AudioControlView(context);
        // The wrapped source is applied to each overlay in instantiateItem and again in
        // unbindLayout.
        pointReadApi = new PointDataAdapter(source);
    }

    /**
     * Same as the first constructor, but it also keeps layoutConfig, which every new
     * AutoScaleLayout receives; with the first constructor it stays null.
     */
    public ImageViewPagerAdapter(Context context, AudioPlaybackListener source, ArrayList<CoverImage> pageLis, ArrayList<SPagePointRead> pagePointReads, LayoutConfig layoutConfig) {
        this.context = context;
        this.pageList = pageLis;
        this.pagePointReads = pagePointReads;
        recycledViews = new SparseArray<>();
        bitmapLoader = new AudioControlView(context);
        pointReadApi = new PointDataAdapter(source);
        this.layoutConfig = layoutConfig;
    }

    /**
     * Only here does pointReadEnabled become true, and it stays true even if a null listener is
     * passed later. Pages already built keep the old flag in their model until they are
     * instantiated again.
     */
    public void setChoosePointListener(ChoosePointListener choosePointListener) {
        pointReadEnabled = true;
        this.choosePointListener = choosePointListener;
    }
    /**
     * The listener is captured only when an AutoScaleLayout is constructed, so reused layouts keep
     * the one they were built with.
     */
    public void setScaleListener(ScaleListener listener){
        this.scaleListener = listener;
    }

    /**
     * Applied only to newly created PhotoViews; a reused layout keeps its earlier tap listener.
     */
    public void setTapListener(OnViewTapListener listener) {
        this.tapListener = listener;
    }
    
    /**
     * view数量
     */
    @Override
    public int getCount() {
        return pageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the layout itself as the page key, so identity comparison is
        // enough.
        return view == o;
    }

    /**
     * 初始化
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // An out-of-range position adds no view and returns null, which destroyItem ignores.
        if (position >= getCount()||position<0) {
            return null;
        }

        // recycledViews holds at most the one layout destroyed last, keyed by its position. For
        // example, destroying page 3 stores it under 3 with tag 3, so instantiating 3 again reuses
        // it, while instantiating 4 builds a new layout.
        RelativeLayout layout = recycledViews.get(position);

        if( (layout == null) || ((int)layout.getTag() != position) ){
            layout = new RelativeLayout(container.getContext());
            PhotoView photoView = new PhotoView(container.getContext());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            photoView.setLayoutParams(params);
            // The PhotoView must go in at photoIndex 0 before the overlay goes in at layoutIndex
            // 1, because every later getChildAt lookup relies on that order.
            layout.addView(photoView, photoIndex);
            if (tapListener != null) {
                photoView.setOnViewTapListener(tapListener);
            }

            AutoScaleLayout chooseLayout;
            chooseLayout = new AutoScaleLayout(container.getContext(), layoutConfig, scaleListener);
            // A new overlay starts from the adapter's current scaleEnabled and fullscreen values,
            // since later setter calls reach only currentLayout.
            chooseLayout.updateBlur(scaleEnabled, false);
            chooseLayout.setTextMode(fullscreen);
            RelativeLayout.LayoutParams chooseLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            chooseLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            chooseLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            chooseLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            chooseLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            chooseLayout.setLayoutParams(chooseLayoutParams);
            layout.addView(chooseLayout, layoutIndex);

            // The overlay supplies the listener for the photo's matrix changes, linking the two
            // children for the life of the layout.
            photoView.setOnMatrixChangeListener(chooseLayout.bindPhotoView(photoView));
        }

        // get items
        CoverImage pageData = pageList.get(position);

        //加载文字等
        currentLayout = (AutoScaleLayout) layout.getChildAt(layoutIndex);
        final PhotoView photoView = (PhotoView) layout.getChildAt(photoIndex);
        // A new model is made on every call, including for a reused layout, so stale selection
        // state is not carried over.
        currentPageModel = new PhotoShowPageModel();
        // point is null when pagePointReads is null or shorter than pageList. With 5 pages and 3
        // entries, positions 3 and 4 get null.
        currentPageModel.point = pagePointReads != null && pagePointReads.size() > position ? pagePointReads.get(position) : null;
        currentPageModel.selectIndex = position;
        currentPageModel.pointEnabled = pointReadEnabled;
        currentPageModel.bLockPoint = false;
        currentLayout.setPhotoShowPageModel(currentPageModel);

        currentLayout.rebuildItems(bitmapLoader);

        // getDrawingRect uses the view's scroll offset and size, so a layout that has not been
        // laid out yet yields an empty 0,0,0,0 rect.
        Rect rect = new Rect();
        layout.getDrawingRect(rect);
        RectF rectF = new RectF(rect);

        currentLayout.setMatrixMode(scaleEnabled);
        currentLayout.onMatrixChanged(rectF);

        // These listeners are reapplied on every call, so a reused layout picks up whatever
        // pageListener, button and choose listeners are current.
        currentLayout.applyPointReadData(pointReadApi);
        currentLayout.applyChooseState(pageListener);
        currentLayout.setPointBtnClick(pointBtnListener);
        currentLayout.setChoosePointReadItemListener(choosePointListener);

        // The callback captures these exact views rather than currentLayout, which may point at
        // another page by the time the load finishes.
        final RelativeLayout pageLayout = layout;
        final AutoScaleLayout chooseitem = currentLayout;
        // obtainLoader cancels any earlier task for this same layout object, so a reused layout
        // never has two tracked loads at once.
        pageData.loadBitmap(obtainLoader(pageLayout),
                (bmp, result) -> onBitmapLoaded(pageLayout, photoView, chooseitem, bmp, result));

        // The tag is what the reuse check at the top reads back as an int.
        layout.setTag(position);

        // Index 0 inserts the page beneath any existing children of the container.
        container.addView(layout, 0);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The layout's load slot is dropped, so its next obtainLoader call creates a fresh slot.
        if( object != null ){
            RelativeLayout layout = (RelativeLayout)object;
            removeSlotFor(layout);
            // Clearing before putting keeps only this layout. For example, destroying 2 and then 5
            // leaves only 5 available for reuse.
            recycledViews.clear();
            recycledViews.put(position, layout);
            container.removeView(layout);
        }
    }

    /**
     * Acts on the last bound overlay, which may not be the page currently shown.
     */
    public void setPageLocked(boolean isLocked) {
        if( currentLayout != null ){
            currentLayout.setItemsAudio(isLocked);
        }
    }

    /**
     * 页更换时
     */
    public void onPageStart(RelativeLayout layout) {
        // Binding repoints currentLayout at this page, so later calls without a layout argument
        // also target it.
        if( !bindCurrentLayout(layout) ){
            return;
        }
        currentLayout.delayHide();
    }

    public void onPageStop(RelativeLayout layout) {
        if( !bindCurrentLayout(layout) ){
            return;
        }
        currentLayout.delayHideLong();
    }

    public void onPageEnd(RelativeLayout layout) {
        if( !bindCurrentLayout(layout) ){
            return;
        }
        currentLayout.hideNow();
    }

    public void onPageSelected(boolean isSelByClick, RelativeLayout layout, int index) {
    }

    public void onDetached() {
    }

    public void onDataChanged() {
    }

    /**
     * Unlike the other page methods, this one leaves currentLayout unchanged.
     */
    public void releaseLayout(RelativeLayout layout) {
        if( layout == null ){
            return;
        }
        AutoScaleLayout chooseLayout = (AutoScaleLayout) layout.getChildAt(layoutIndex);
        if( chooseLayout == null ){
            return;
        }
        chooseLayout.cancelHide();
    }

    public void setInitialPage(int initialPoint) {
        if( currentLayout != null ){
            currentLayout.selectIndex(initialPoint);
        }
    }

    public void setPageIndex(int index) {
        if( currentLayout != null ){
            currentLayout.setItemSelected(index);
        }
    }

    /**
     * The flag is inverted on the way down: needIntercept true calls setIntercept(false).
     */
    public void setInterceptTouch(RelativeLayout layout, boolean needIntercept) {
        if( !bindCurrentLayout(layout) ){
            return;
        }
        currentLayout.setIntercept(!needIntercept);
    }

    public void setPageListener(PageChangeListener pageListener) {
        this.pageListener = pageListener;
    }
    /**
     * If the layout has no second child, getChildAt returns null and currentLayout becomes null.
     */
    public void bindLayout(RelativeLayout layout){
        if(layout != null) {
            currentLayout = (AutoScaleLayout) layout.getChildAt(layoutIndex);
            if(currentLayout != null)
                currentLayout.applyChooseState(pageListener);
        }
    }
    /**
     * The overlay is released before the point-read data is reapplied, and the photo child is
     * remembered in currentPhotoView.
     */
    public void unbindLayout(RelativeLayout layout){
        if(layout != null) {
            currentLayout= (AutoScaleLayout) layout.getChildAt(layoutIndex);
            if(currentLayout != null) {
                currentLayout.release();
                currentLayout.applyPointReadData(pointReadApi);
            }
            currentPhotoView = (PhotoView) layout.getChildAt(photoIndex);
        }
    }

    /**
     * disableScroll and resetScrollLock both pass false; only enableScroll passes true.
     */
    public void disableScroll(RelativeLayout layout) {
        if( !bindCurrentLayout(layout) ){
            return;
        }
        currentLayout.refreshIfCurrent(false);
    }
    public void enableScroll(RelativeLayout layout) {
        if( !bindCurrentLayout(layout) ){
            return;
        }
        currentLayout.refreshIfCurrent(true);
    }
    public void resetScrollLock(RelativeLayout layout){
        if( !bindCurrentLayout(layout) ){
            return;
        }
        currentLayout.refreshIfCurrent(false);
    }

    public void clearPageState(RelativeLayout layout) {
        // The boolean result is ignored, but checking currentLayout afterwards gives the same
        // early return, plus a return when it was already null before the call.
        bindCurrentLayout(layout);
        if( currentLayout == null ){
            return;
        }
        currentLayout.refreshBubbleIfVisible();
    }

    /**
     * isStart is kept for pages built later, while isWord is not stored and reaches only the
     * current overlay.
     */
    public void setScaleEnabled(boolean isStart, boolean isWord){
        this.scaleEnabled = isStart;
        if(currentLayout != null){
            currentLayout.updateBlur(isStart, isWord);
        }
    }

    public void setChooseEnabled(RelativeLayout layout, boolean isEnabled){
        if(!bindCurrentLayout(layout))
            return;
        currentLayout.setCloseVisible(isEnabled);
    }


    /**
     * Stored so that new overlays start in the same text mode, and applied at once to the current
     * overlay.
     */
    public void setFullscreen(boolean isFullscreen){
        this.fullscreen = isFullscreen;
        if(currentLayout != null){
            currentLayout.setTextMode(isFullscreen);
        }
    }

    public void resetSelection(RelativeLayout layout){
        if(!bindCurrentLayout(layout)) {
            return;
        }
        currentLayout.restartAutoFlow();
    }

    public void onPageRecycle(RelativeLayout layout) {
        if( !bindCurrentLayout(layout) ){
            return;
        }
        currentLayout.onConfigChanged();
    }

    /**
     * Starts the flow on the last bound overlay, whereas resetSelection binds a given layout and
     * restarts it.
     */
    public void resetScale(){
        if(currentLayout != null){
            currentLayout.startAutoFlow();
        }
    }

    /**
     * A null layout returns false and leaves currentLayout as it was. A layout without a second
     * child sets currentLayout to null and returns false.
     */
    private boolean bindCurrentLayout(RelativeLayout layout){
        if(layout == null)
            return false;
        currentLayout = (AutoScaleLayout) layout.getChildAt(layoutIndex);
        return currentLayout != null;
    }

    public void setPointBtnListener(iPointReadBtnListener pointBtnListener){
        this.pointBtnListener = pointBtnListener;
    }
    //endregion

    //region private bought_view
    private void onBitmapLoaded(RelativeLayout layout, PhotoView photoView, AutoScaleLayout chooseItem, Bitmap bmp, eLoadBitmapResult result) {
        // The finished task's slot is removed before the view update is queued.
        removeSlotFor(layout);
        ShowHolder<Bitmap> showRef = new ShowHolder<>(bmp);
        // View changes are posted to mainHandler, which runs them on the looper of the thread that
        // created the adapter.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = showRef.value;
                if (bitmap == null) {
                    // retried is shared by all pages, so only the first failed load sends
                    // LOAD_BITMAP_FAILED and later failures on any page send nothing.
                    if( !retried ){
                        retried = true;
                        AppContext.instance.messenger.send(ActionKeys.LOAD_BITMAP_FAILED, result);
                    }
                }
                if(bitmap != null) {
                    photoView.setImageBitmap(bitmap);
                    showRef.set(null);
                }
                else{
                    // A null result still clears the photo and passes null to the overlay, so a
                    // reused layout does not keep an old page's image.
                    photoView.setImageBitmap(null);
                }
                chooseItem.setPhotoShowBitmap(bitmap);
            }
        });
    }

    /**
     * Matches slots by the view's hashCode and removes every slot with that token; null entries
     * are logged and skipped.
     */
    private void removeSlotFor(View owner) {
        int token = owner.hashCode();
        synchronized (loadSlots) {
            Iterator<LoadSlot> slots = loadSlots.iterator();
            while (slots.hasNext()) {
                LoadSlot slot = slots.next();
                if(slot == null) {
                    Log.v("wrong","should not be null");
                    continue;
                }
                if (slot.viewHash == token) {
                    slots.remove();
                }
            }
        }
    }

    /**
     * For layout A, the first call appends a slot. A second call cancels that task and swaps in a
     * new BitmapTask in place, so the list still holds one slot for A.
     */
    private BitmapLoader obtainLoader(View owner) {
        LoadSlot slot;
        int token = owner.hashCode();
        synchronized (loadSlots) {
            Iterator<LoadSlot> it = loadSlots.iterator();
            while (it.hasNext() ) {
                slot = it.next();
                if (slot.viewHash == token) {
                    // a new bitmap load task was requested, cancel the previous one
                    slot.loader.cancel();
                    slot.loader = new BitmapTask();
                    return slot.loader;
                }
            }
        }
        slot = new LoadSlot();
        slot.viewHash = token;
        slot.loader = new BitmapTask();
        synchronized (loadSlots) {
            loadSlots.add(slot);
        }
        return slot.loader;
    }

    /**
     * Pairs a view's hash with the load task currently tracked for it.
     */
    static class LoadSlot {
        int viewHash;
        BitmapTask loader;
    }
    //endregion

    //region 属性
    private Context context;
    /**
     * 页面list
     */
    private ArrayList<CoverImage> pageList;
    private static final int layoutIndex = 1;
    private static final int photoIndex = 0;
    /**
     * Every read or change of this list is done while holding its lock.
     */
    private ArrayList<LoadSlot> loadSlots = new ArrayList<>();
    private Handler mainHandler = new Handler();
    /**
     * Set once by the first failed bitmap load and never cleared in this class.
     */
    private boolean retried;

    private boolean zoomEnabled = true;

    private OnViewTapListener tapListener = null;
    private ScaleListener scaleListener = null;
    private View.OnTouchListener touchListener = null;
    private iPointReadBtnListener pointBtnListener = null;
    private boolean scaleEnabled = false;
    /**
     * Filled only by destroyItem and read only by instantiateItem.
     */
    private SparseArray<RelativeLayout> recycledViews;
    /**
     * The shared target of most public methods; it is reassigned by instantiateItem and by every
     * method that binds a layout.
     */
    private AutoScaleLayout currentLayout;
    private PhotoView currentPhotoView;
    private PhotoShowPageModel currentPageModel;
    private AudioControlView bitmapLoader;
    private AudioPlaybackListener pointReadApi;
    private ArrayList<SPagePointRead> pagePointReads;
    private LayoutConfig layoutConfig;
    private ChoosePointListener choosePointListener = null;
    private boolean pointReadEnabled;
    private PageChangeListener pageListener;
    private boolean fullscreen = false;
    private Map<Integer, Object> tagMap = new HashMap<>();
    //endregion
}
