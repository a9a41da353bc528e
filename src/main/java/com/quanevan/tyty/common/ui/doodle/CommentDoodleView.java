/*
 * Hosts a doodle layer over an image and keeps its items in two lists: undoStack for items whose
 * isUndoable() is true and redoStack for those that are not. allItems is rebuilt from both after
 * every add or remove, and MovableItem entries are also registered with an ItemBoundsManager.
 * setLayerImgBitmap turns the first bitmap into doodleBitmap, centred on a white canvas with the
 * view's aspect ratio, and the second into backgroundBitmap at the same size, recording each
 * image's left offset. Because itemBounds is only built there, it has to run before any movable
 * item is added. exportLayer then crops and renders drawn strokes to a PNG in the background, and
 * sends marks, text and recordings as normalised parameters through listener.onSave.
 */
package com.quanevan.tyty.common.ui.doodle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.LoadingDialog.LoadingDialogView;
import com.quanevan.tyty.common.model.cache.bitmap.BitmapUtils;

import density.DensityUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.ScreenUtils;

import doodlemodel.BoundedItem;
import ea.DoodleInfo;
import doodle.DoodleParam;
import doodle.DoodleTouchDetector;
import doodle.TextItem;

import doodlebounds.ItemBoundsManager;

import doodleapi.BoundsCheckable;
import doodlecore.DoodleCallback;
import doodlecore.DoodleItem;

import upload.FinishCallback;
import upload.ResultCallback2;

import marks.CheckStrikeItem;

import java.util.ArrayList;
import java.util.List;

public class CommentDoodleView extends DoodleView {
    /**
     * Null until setLayerImgBitmap first runs, then sized to doodleBitmap; until then
     * isItemInBounds returns false and onItemPositionChanged does nothing, while adding a movable
     * item would dereference null.
     */
    ItemBoundsManager itemBounds;
    /**
     * Undoable items in add order; undo takes its slice from the end.
     */
    private final List<DoodleItem> undoStack = new ArrayList<>();
    /**
     * Holds only items that are not undoable; undo never touches it, and only removeItem and clear
     * take items out.
     */
    private final List<DoodleItem> redoStack = new ArrayList<>();
    /**
     * X where the scaled first image starts inside doodleBitmap, reported by centerBitmapOnCanvas;
     * toItemParam subtracts it so cx is measured from the image's left edge.
     */
    float offsetLeft;
    /**
     * X where the second image starts inside backgroundBitmap, reported by fitBitmapToView;
     * exportLayer uses it as the crop start whenever a background exists.
     */
    float offsetRight;

    protected Bitmap sourceBitmap;

    protected Bitmap sourceBitmapRight;
    /**
     * Latched across successive size changes in onDoodleSizeChanged: set on a widening while fully
     * on screen, cleared on a narrowing while fully on screen.
     */
    boolean keepFitScale = false;
    float allScale = 1;
    /**
     * Multiplier for the margins in positionTextItem; stays 1 unless setCalculateHeightRatio
     * changes it.
     */
    float calculateHeightRatio = 1;

    @Override
    public float getCalculateHeightRatio() {
        return calculateHeightRatio;
    }

    public float getOffset() {
        return offsetLeft;
    }

    private DoodleTouchDetector touchDetector;

    /** The detector that reads each touch before the view draws, and hears of item changes. */
    public void setDefaultTouchDetector(DoodleTouchDetector touchDetector) {
        this.touchDetector = touchDetector;
        touchDetector.attach(this);
    }

    /** The detector reads each touch first; the view still draws, moves or pans with it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super.onTouchEvent stands first in the ||, so it runs for every event whatever the
        // detector returned; before setDefaultTouchDetector only super sees touches.
        boolean detected = touchDetector != null && touchDetector.onTouchEvent(event);
        return super.onTouchEvent(event) || detected;
    }

    /** Removes the items of the class given, other than item, so that item stands alone. */
    public void replaceItemOfType(Class<? extends DoodleItem> cls, DoodleItem item) {
        // removeItem clears and refills allItems, so the loop walks a copy taken before any
        // removal.
        for (DoodleItem old : new ArrayList<>(allItems)) {
            if (cls.isInstance(old) && old != item) {
                removeItem(old);
            }
        }
    }

    /** The layer drawn on the page before (the second bitmap of setLayerImgBitmap), or null. */
    public Bitmap getmLayerBitmap() {
        return sourceBitmapRight;
    }

    /** How many items stand on the page. */
    public int getItemCount() {
        return allItems.size();
    }

    /** Takes every item off the page and zooms back to the fitted size. */
    public void reset() {
        // clear empties both local stacks before the base clear; the scale goes back to 1 with
        // focus (0, 0).
        clear();
        setDoodleScale(1f, 0, 0);
    }

    @Override
    protected void initBitmap() {
        // Created only once; a bitmap already set, for example by setLayerImgBitmap, is kept. The
        // view must already have a non-zero width and height, since createBitmap rejects zero
        // sizes.
        if (doodleBitmap == null) {
            doodleBitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                    Bitmap.Config.ARGB_8888);
            doodleBitmap.eraseColor(getContext().getResources().getColor(R.color.transparent));
        }
    }

    @Override
    public List<DoodleItem> getUnRevertItemStack() {
        return redoStack;
    }

    public boolean getHasChanges() {
        return hasChanges;
    }

    @Override
    public int getUndoItemCount() {
        return undoStack.size();
    }

    /**
     * Both coordinates are divided by doodleBitmap height, so they are in image-height units; with
     * height 1024, offsetLeft 100 and centre (612, 512), cx = 512/1024 = 0.5 and cy = 0.5. Any
     * item type other than the three handled returns null.
     */
    private DoodleItemParam toItemParam(DoodleItem item) {
        if (item instanceof CheckStrikeItem) {
            DoodleItemParam itemParam = new DoodleItemParam();
            itemParam.type = ((CheckStrikeItem) item).isCheckmark() ? "Checkmark" : "Strikeout";
            itemParam.cx = (item.getCenterX() - offsetLeft) / doodleBitmap.getHeight();
            itemParam.cy = item.getCenterY() / doodleBitmap.getHeight();
            itemParam.scale = item.getScale();
            return itemParam;
        } else if (item instanceof RecordItem) {
            DoodleItemParam itemParam = new DoodleItemParam();
            itemParam.type = "Record";
            itemParam.cx = (item.getCenterX() - offsetLeft) / doodleBitmap.getHeight();
            itemParam.cy = item.getCenterY() / doodleBitmap.getHeight();
            itemParam.scale = item.getScale();
            itemParam.audio = ((RecordItem) item).audioPath;
            itemParam.audioDuration = ((RecordItem) item).getAudioDuration();
            return itemParam;
        } else if (item instanceof TextItem) {
            DoodleItemParam itemParam = new DoodleItemParam();
            itemParam.type = "Text";
            itemParam.cx = (item.getCenterX() - offsetLeft) / doodleBitmap.getHeight();
            itemParam.cy = item.getCenterY() / doodleBitmap.getHeight();
            itemParam.scale = item.getScale();
            itemParam.text = ((TextItem) item).getText();
            itemParam.textColor = item.getColor().getHexString();
            return itemParam;
        }
        return null;
    }

    /**
     * Used only by redo for eraser items while isOptimizingEraser is true. It differs from
     * addItemInternal by calling redraw instead of invalidateLayer and refresh, by always calling
     * onUndoStateChanged and by not telling the touch detector.
     */
    private void appendItem(DoodleItem item) {
        if (item == null) {
            throw new RuntimeException("item is null");
        }
        if (this != item.getDoodle()) {
            throw new RuntimeException("the object Doodle is illegal");
        }
        if (allItems.contains(item)) {
            throw new RuntimeException("the item has been added");
        }

        if (item.isMovable()) {
            // isMovable() true is taken to mean the item is a MovableItem; anything else fails the
            // cast.
            this.itemBounds.addItem((MovableItem) item);
        }

        if (item.isUndoable()) {
            undoStack.add(item);
            listener.onUndoRedoChanged(undoStack.size() > 0, undoneItems.size() > 0);
        } else {
            redoStack.add(item);
        }

        // allItems must mirror the stacks before onAdd runs and before the redraw reads the list.
        rebuildItemList();

        item.onAdd();
        this.addedItems.add(item);
        redraw();
        onUndoStateChanged(allItems.size(), undoneItems.size());
    }

    /**
     * Undoes the newest min(undoStack.size(), undoCount) items. The slice is copied first because
     * removeItem mutates undoStack while the loop runs. Items are taken newest first and each is
     * inserted at index 0, so undoing [a, b, c] leaves undoneItems as [a, b, c].
     */
    @Override
    public boolean undo(int undoCount) {
        if (undoStack.isEmpty()) {
            return false;
        }
        // Zero undoes nothing but still notifies the listener and returns true; a negative count
        // puts the subList start past its end, which throws.
        int count = Math.min(undoStack.size(), undoCount);
        List<DoodleItem> tempItems = new ArrayList<>(undoStack.subList(undoStack.size() - count, undoStack.size()));
        for (int i = tempItems.size() - 1; i >= 0; i--) {
            DoodleItem item = tempItems.get(i);
            // Each item enters undoneItems before removeItem runs, so the listener call inside
            // removeItem already reports redo as available.
            undoneItems.add(0, item);
            // removeItem also calls onUndoStateChanged, so every undo marks the view as changed.
            removeItem(item);
        }

        listener.onUndoRedoChanged(undoStack.size() > 0, undoneItems.size() > 0);
        return true;
    }

    /**
     * Set true by onUndoStateChanged, cleared by the export's background step or setHasChanges;
     * exportLayer writes nothing while it is false.
     */
    private boolean hasChanges;

    /**
     * Takes a boxed Float so it fits the ResultCallback2<Float> method reference passed in
     * setLayerImgBitmap.
     */
    private void setOffsetLeft(Float offsetLeft) {
        this.offsetLeft = offsetLeft;
    }

    private void setOffsetRight(Float offsetRight) {
        this.offsetRight = offsetRight;
    }

    public CommentDoodleView(Context applicationContext, DoodleInfo doodleInfo, String sessionId,
                             boolean degradePerformance, DoodleCallback callback) {
        super(applicationContext, doodleInfo, sessionId,
                degradePerformance, callback);
    }

    public void markItemsToOptimizeDrawing(List<DoodleItem> items) {
        // Without optimizeDrawing every mark or unmark call is ignored.
        if (!optimizeDrawing) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            DoodleItem item = items.get(i);
            if (!optimizedItems.contains(item)) {
                optimizedItems.add(item);
                // Only items currently on the page force layer 2 to be redrawn; refresh still runs
                // once after the loop even if nothing was new.
                if (allItems.contains(item)) {
                    invalidateLayer(2);
                }
            }
        }
        refresh();
    }

    public void unmarkItemsToOptimizeDrawing(List<DoodleItem> items) {
        if (!optimizeDrawing) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            DoodleItem item = items.get(i);
            // Items that were marked but are no longer on the page are released once unmarked;
            // unmarked items that were never in the set are skipped.
            if (optimizedItems.remove(item)) {
                if (allItems.contains(item)) {
                    invalidateLayer(2);
                } else {
                    releaseItem(item);
                }
            }
        }
        refresh();
    }

    @Override
    public void markItemToOptimizeDrawing(DoodleItem item) {
        if (!optimizeDrawing) {
            return;
        }
        // Unlike the list version, a duplicate is only logged, and the layer is still invalidated
        // and refreshed.
        if (!optimizedItems.contains(item)) {
            optimizedItems.add(item);
        } else {
            LSLogUtils.d("DoodleView", "markItemToOptimizeDrawing: The item has been added");
        }
        if (allItems.contains(item)) {
            invalidateLayer(2);
        }
        refresh();
    }

    /**
     * 向当前层（临时层）添加新元素，并清空可重做的元素。
     *
     * @param item 新添加的元素
     */
    @Override
    public void addNewItem(DoodleItem item) {
        // Clearing undoneItems first means any new item ends the redo chain; byDrawing true leaves
        // onUndoStateChanged uncalled here.
        undoneItems.clear();
        addItemInternal(item, true);
    }

    @SuppressLint("StaticFieldLeak")
    public void exportLayer(FinishCallback callback) {
        // A second call during a running save returns without calling the callback at all.
        if (isSaving) {
            return;
        }
        if (!hasChanges) {
            // With nothing changed the callback gets false and no file or listener call is made.
            if (callback != null) {
                callback.onFinish(false);
            }
            return;
        }
        // The dialog is shown on the calling thread and dismissed in onPostExecute.
        LoadingDialogView loadingDialogView = new LoadingDialogView(getContext());
        loadingDialogView.setCancelable(false);
        loadingDialogView.show();

        isSaving = true;
        new AsyncTask<Void, Void, DoodleParam>() {
            @SuppressLint("WrongThread")
            @Override
            protected DoodleParam doInBackground(Void... voids) {
                DoodleParam doodleParam = new DoodleParam();
                // setLayerImgBitmap sets layerId to null, so after a new image the parameters
                // carry no layerId.
                if (!TextUtils.isEmpty(layerId)) {
                    doodleParam.layerId = layerId;
                }
                doodleParam.orientation = getCurrentOrientation().getValue();
                if (hasDrawing()) {
                    int viewWidth = doodleBitmap.getWidth();
                    int viewHeight = doodleBitmap.getHeight();
                    // The crop starts at the image's left margin and ends the same distance from
                    // the right edge; with viewWidth 1600 and offsetLeft 300 it spans 300 to 1300,
                    // giving a width of 1000. A start at or past half the width makes the width
                    // zero or negative and createBitmap throws.
                    float startWidth = backgroundBitmap == null ? offsetLeft : offsetRight;
                    float endWidth = viewWidth - startWidth;
                    Bitmap coverBitmap = Bitmap.createBitmap((int) (endWidth - startWidth),
                            viewHeight, Bitmap.Config.ARGB_8888);
                    if (coverBitmap != null) {
                        // Padding of 6 scaled units, divided by the centre scale to get bitmap
                        // pixels; half of it goes on each side of every movable item's bounds.
                        int minWidthDiff = (int) (DensityUtils.scaleHeight(6) / getCenterScale());
                        float minWidth = startWidth;
                        float maxWidth = endWidth;
                        // Widens [minWidth, maxWidth] so every MovableItem plus its half padding
                        // fits; minWidth only decreases and maxWidth only increases.
                        for (DoodleItem item : allItems) {
                            if (item instanceof MovableItem) {
                                MovableItem element = (MovableItem) item;
                                if (element.getBounds().left - minWidthDiff / 2.0F < minWidth) {
                                    minWidth = element.getBounds().left - minWidthDiff / 2.0F;
                                }
                                if (element.getBounds().right + minWidthDiff / 2.0F > maxWidth) {
                                    maxWidth = element.getBounds().right + minWidthDiff / 2.0F;
                                }
                            }
                        }
                        // How far items reach past each side. The smaller side is grown to match,
                        // keeping the image centred: start 300, end 1300 and an item reaching 250
                        // give diff1 50, diff2 0, so maxWidth becomes 1350.
                        int diff1 = (int) (startWidth - minWidth);
                        int diff2 = (int) (maxWidth - endWidth);
                        //左边和右边一样不需要修复
                        if (diff1 > diff2) {//补右边
                            maxWidth = endWidth + diff1; //max往右取多一些，左右一样
                        } else if (diff1 < diff2) {//补左边
                            minWidth = startWidth - diff2; //min往左取多一些，左右一样
                        }
                        // The widened range is clamped to doodleBitmap, so clamping can make it
                        // asymmetric again.
                        if (minWidth < 0) {
                            minWidth = 0;
                        }
                        if (maxWidth > viewWidth) {
                            maxWidth = viewWidth;
                        }
                        boolean isRepaired = false;
                        // When the range grew, the bitmap is rebuilt with the full padding added
                        // and the canvas is shifted by half of it. Continuing the example with
                        // padding 10: width 1110 and translation -245.
                        if (minWidth < startWidth || maxWidth > endWidth) {
                            isRepaired = true;
                            coverBitmap = Bitmap.createBitmap((int) (maxWidth - minWidth + minWidthDiff),
                                    viewHeight, Bitmap.Config.ARGB_8888);
                        }
                        Canvas layerCanvas = new Canvas(coverBitmap);
                        layerCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                        // The background is drawn before the translation, so it is scaled to the
                        // cover height and centred in cover coordinates rather than moving with
                        // the items.
                        if (backgroundBitmap != null) {
                            drawScaledBitmap(backgroundBitmap, coverBitmap, layerCanvas, null);
                        }
                        layerCanvas.translate(isRepaired ? (-minWidth + minWidthDiff / 2f) : -minWidth, 0);
                        layerCanvas.drawColor(Color.TRANSPARENT);

                        for (DoodleItem item : allItems) {
                            // These kinds are not rasterised; they travel only as parameters in
                            // doodleParam.
                            if (item instanceof CheckStrikeItem || item instanceof TextItem || item instanceof RecordItem) {
                                DoodleItemParam sdKItem = toItemParam(item);
                                if (sdKItem != null) {
                                    doodleParam.addItem(sdKItem);
                                }
                                continue;
                            }

                            // Eraser items that are not StrokeItem are left out of the image. For
                            // strokes the CLEAR_ERASER pen is used only for this draw; pen, colour
                            // from getBitmap() and alpha are then reset so the on-screen item
                            // keeps drawing as ERASER.
                            if (item.getPen() == DoodlePen.ERASER) {
                                if (item instanceof StrokeItem) {//橡皮擦采用清除模式
                                    item.setPen(DoodlePen.CLEAR_ERASER);
                                    item.draw(layerCanvas);
                                    item.setPen(DoodlePen.ERASER);
                                    item.setColor(new DoodleColor(getBitmap()));
                                    item.setmAlpha(getmAlpha());
                                }
                            } else {
                                item.draw(layerCanvas);
                            }
                        }
                    }

                    // Only reached when hasDrawing() is true; otherwise imagePath stays unset and
                    // only the item parameters are sent.
                    layerPath = saveBitmap(coverBitmap, makeLayerFilePath());
                    doodleParam.imagePath = layerPath;
                }
                // Cleared on the background thread before onPostExecute runs; changes made during
                // the save and before this line are also cleared.
                hasChanges = false;
                return doodleParam;
            }

            @Override
            protected void onPostExecute(DoodleParam doodleParam) {
                // Runs on the main thread; isSaving is cleared first so a new export can start.
                // The callback gets true even when no image was written.
                isSaving = false;
                loadingDialogView.dismiss();
                listener.onSave(CommentDoodleView.this, doodleParam, () -> {
                });
                if (callback != null) {
                    callback.onFinish(true);
                }
            }
        }.execute();
    }

    private String makeLayerFilePath() {
        // With no prefix the name goes under doodleDir with "layer_" and a fresh id, and is also
        // stored in layerPath, which exportLayer overwrites with saveBitmap's result. With a
        // prefix the id is appended directly to it.
        if (layerPathPrefix == null || TextUtils.isEmpty(layerPathPrefix)) {
            layerPath = AppContext.AppFlags.doodleDir + "layer_" + AppContext.Session.idGenerator.nextId() + ".png";
            return layerPath;
        }
        return layerPathPrefix + AppContext.Session.idGenerator.nextId() + ".png";
    }

    /**
     * Returns null when any argument is null. The source is scaled uniformly so its height equals
     * the cover's height, then centred horizontally. With a 800x600 source and a 1000x1200 cover
     * the factor is 2, the scaled width 1600 and poseX -300, so both sides are cropped equally.
     */
    private Bitmap drawScaledBitmap(Bitmap sourceImg, Bitmap coverBitmap, Canvas coverCanvas, ResultCallback2<Float> result) {
        if (sourceImg == null || coverBitmap == null || coverCanvas == null) {
            return null;
        }
        int beforeWidth = sourceImg.getWidth();
        int beforeHeight = sourceImg.getHeight();
        int afterWidth = coverBitmap.getWidth();
        int afterHeight = coverBitmap.getHeight();
        float scaleWidth = (float) afterHeight / beforeHeight;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleWidth);

        Bitmap newbm = Bitmap.createBitmap(sourceImg, 0, 0, beforeWidth, beforeHeight, matrix, true);
        float poseX = 0;
        try {
            poseX = (afterWidth - newbm.getWidth()) / 2.0f;
            coverCanvas.drawBitmap(newbm, poseX, 0, null);
        } finally {
            if (!newbm.isRecycled()) {
                newbm.recycle();
            }
            // The result callback is called in finally, so it fires even if drawing throws, with
            // poseX still 0 if the throw came before it was set.
            if (result != null) {
                result.onResult(poseX);
            }
        }

        Log.e("newWidth", "newWidth" + coverBitmap.getWidth());
        Log.e("newHeight", "newHeight" + coverBitmap.getHeight());
        return coverBitmap;
    }

    /**
     * 处理父控件变动时候， 画布的缩放问题
     *
     * @param w    The current width of this view.
     * @param h    The current height of this view.
     * @param oldw The old width of this view.
     * @param oldh The old height of this view.
     */
    @Override
    protected void onDoodleSizeChanged(int w, int h, int oldw, int oldh) {
        // Sizes with a zero side are ignored. The first usable size runs initSize and onReady
        // once; later sizes rerun initSize and adjust the zoom.
        if (w > 0 && h > 0) {
            if (!isReady) {
                initSize();
                listener.onReady(this);
                isReady = true;
            } else {
                initSize();

                Rect rect = new Rect();
                getGlobalVisibleRect(rect);

                int[] size = ScreenUtils.getScreenSize(getContext(), true);
                // True when the view's visible rect lies within the screen width, i.e. the view is
                // not pushed partly off screen.
                boolean isContainerAll = rect.left >= 0 && rect.right <= size[0];


                // oldw/w is below 1 only when the view got wider: 800 to 1000 gives 0.8, which
                // becomes both the minimum and current scale around the bitmap centre while
                // keepFitScale holds.
                float scale = (float) oldw / w;
                if (scale < 1) {//放大时触发
                    if (isContainerAll) {
                        keepFitScale = true;
                    }
                    if (keepFitScale) {
                        setDoodleMinScale(scale);
                        setDoodleScale(scale, (float) getBitmap().getWidth() / 2, (float) getBitmap().getHeight() / 2);
                    } else {
                        setDoodleMinScale(1);
                    }

                } else {//缩小时触发
                    if (isContainerAll) {
                        keepFitScale = false;
                    }
                    // Narrowing while latched and partly off screen uses w/oldw instead, e.g. 1000
                    // to 800 gives 0.8. An unchanged width also lands in this branch.
                    if (keepFitScale && !isContainerAll) {
                        float maxScale = (float) w / oldw;
                        setDoodleMinScale(maxScale);
                        setDoodleScale(maxScale, (float) getBitmap().getWidth() / 2, (float) getBitmap().getHeight() / 2);
                    } else {
                        setDoodleMinScale(1);
                    }
                }

                redraw();
            }
        }
    }

    public void clearMarkedItems() {
        // Only empties the set; nothing is invalidated, refreshed or released.
        optimizedItems.clear();
    }

    @Override
    protected void restoreItem(DoodleItem item) {
        // byDrawing false makes addItemInternal call onUndoStateChanged, so restored items mark
        // the view as changed.
        addItemInternal(item, false);
    }

    @Override
    public void onUndoStateChanged(int undoCount, int redoCount) {
        // Both counts are ignored; any call sets hasChanges true and notifies the listener.
        this.hasChanges = true;
        listener.onHasChanges(true);
    }

    /**
     * 删除元素
     */
    @Override
    public void removeItem(DoodleItem item) {
        boolean removed;
        // The stack is chosen by isUndoable(). allItems is rebuilt, and for undoable items the
        // listener is notified, even when the item was not found.
        if (item.isUndoable()) {
            removed = undoStack.remove(item);
            listener.onUndoRedoChanged(undoStack.size() > 0, undoneItems.size() > 0);
        } else {
            removed = redoStack.remove(item);
        }

        rebuildItemList();

        // An item absent from its stack stops here: no bounds update, change flag or detector
        // call.
        if (!removed) {
            return;
        }

        if (item instanceof MovableItem) {
            this.itemBounds.removeItem((MovableItem) item);
        }

        onUndoStateChanged(allItems.size(), undoneItems.size());

        optimizedItems.remove(item);
        addedItems.remove(item);
        item.onRemove();
        invalidateLayer(2);
        refresh();
        if (touchDetector != null) {
            touchDetector.onItemChanged(item, false);
        }
    }

    @Override
    public void onItemPositionChanged(MovableItem movableItem, @NonNull ResultCallback2<PointF> cb) {
        // While itemBounds is null the callback is never called.
        if (null != this.itemBounds) {
            this.itemBounds.onItemMoved(movableItem, cb);
        }
    }

    @Override
    public void clear() {
        // Both stacks are emptied before the base clear; allItems is not rebuilt here.
        undoStack.clear();
        redoStack.clear();

        super.clear();
    }

    /**
     * Throws on null, on an item owned by another doodle and on a duplicate. byDrawing true
     * (addNewItem) skips onUndoStateChanged, while false (restoreItem) calls it. The touch
     * detector is told last, after refresh.
     */
    protected void addItemInternal(DoodleItem item, boolean byDrawing) {
        if (item == null) {
            throw new RuntimeException("item is null");
        }
        if (this != item.getDoodle()) {
            throw new RuntimeException("the object Doodle is illegal");
        }
        if (allItems.contains(item)) {
            throw new RuntimeException("the item has been added");
        }

        if (item.isMovable()) {
            this.itemBounds.addItem((MovableItem) item);
        }

        if (item.isUndoable()) {
            undoStack.add(item);
            listener.onUndoRedoChanged(undoStack.size() > 0, undoneItems.size() > 0);
        } else {
            redoStack.add(item);
        }

        rebuildItemList();

        item.onAdd();
        addedItems.add(item);
        invalidateLayer(4);

        if (!byDrawing) {
            onUndoStateChanged(allItems.size(), undoneItems.size());
        }
        refresh();
        if (touchDetector != null) {
            touchDetector.onItemChanged(item, true);
        }
    }

    private void rebuildItemList() {
        // Undoable items always come before non-undoable ones, whatever their add times;
        // exportLayer draws in this order and positionTextItem scans it from the end.
        allItems.clear();
        allItems.addAll(undoStack);
        allItems.addAll(redoStack);
    }

    @Override
    public boolean redo(int redoCount) {
        // Items come from the head of undoneItems, the oldest of the last undo: undoing [a, b, c]
        // then redo(1) restores a. A count of zero or less returns true without restoring anything
        // if the list is non-empty.
        if (undoneItems.isEmpty()) {
            return false;
        }
        for (int i = 0; i < redoCount; i++) {
            if (undoneItems.isEmpty()) {
                break;
            }
            DoodleItem redoItem = undoneItems.remove(0);
            // Eraser items go through appendItem only while isOptimizingEraser is true; all other
            // items are re-added through restoreItem.
            if (redoItem.getPen() == DoodlePen.ERASER) {
                if (isOptimizingEraser()) {
                    appendItem(redoItem);
                } else {
                    restoreItem(redoItem);
                }
            } else {
                restoreItem(redoItem);
            }
        }
        return true;
    }

    /**
     * The candidates are the spot one item-height below the last BoundedItem in allItems, kept
     * only if it fits inside the bounds, then slots down the left margin. The first candidate in
     * bounds is applied; if none is, the first candidate is used.
     */
    public void positionTextItem(Class cls, MovableItem movableItem) {
        List<PointF> pointFList = new ArrayList<>();
        for (int j = allItems.size() - 1; j >= 0; j--) {
            DoodleItem preItem = allItems.get(j);
            // Only the BoundedItem nearest the end of allItems is considered, because of the break
            // below.
            if (preItem instanceof BoundedItem) {//靠前的
                PointF point = new PointF();
                RectF rectF = ((BoundedItem) preItem).getBounds();
                // Aligns the new item's left edge with that item's left edge and its top one frame
                // height below its bottom; subtracting the frame origin converts edge positions
                // into a location.
                point.set(rectF.left - movableItem.frame.left, rectF.bottom - movableItem.frame.bottom + movableItem.frame.height());//下面空一行
                if (point.y + movableItem.getBounds().height() < itemBounds.bounds.bottom &&
                        point.x + movableItem.getBounds().width() < itemBounds.bounds.right) {
                    pointFList.add(point);
                }
                break;
            }
        }
        // Half of 38 scaled units, converted by the centre scale and the height ratio; it is the
        // top margin of the slot column.
        float margin = AppContext.AppFlags.screenAdapter.getScaler().scale(38) / 2.0f / getCenterScale() * getCalculateHeightRatio();
        // Number of item-height slots under the margin: margin 19, item height 60 and view height
        // 600 give 9 slots at y 19, 79 and so on up to 499.
        int maxColumn = (int) ((getHeight() - margin) / movableItem.getBounds().height());
        for (int i = 0; i < maxColumn; i++) {
            PointF pointF = new PointF(DensityUtils.scaleWidth(20) / getCenterScale() * getCalculateHeightRatio(), movableItem.getBounds().height() * i + margin);
            pointFList.add(pointF);
        }

        boolean placed = false;
        // The first candidate that isItemInBounds accepts wins, so the spot under the previous
        // item is preferred to the margin slots.
        for (PointF pointF : pointFList) {
            movableItem.setLocation(pointF.x, pointF.y);
            if (isItemInBounds(movableItem)) {
                placed = true;
                break;
            }
        }

        if (!placed) {
            if (pointFList.size() > 0) {
                PointF pointF = pointFList.get(0);
                movableItem.setLocation(pointF.x, pointF.y);
            } else {
                // Reached only with no candidates, i.e. no earlier BoundedItem fitted and no slot
                // fits the view height; the item goes to the top-left default spot.
                float top = AppContext.AppFlags.screenAdapter.getScaler().scale(38) / 2.0f;
                movableItem.setLocation(DensityUtils.scaleWidth(20) / getCenterScale() / getCalculateHeightRatio() * getCalculateHeightRatio(), top);
            }
        }
    }

    public void setCalculateHeightRatio(float calculateHeightRatio) {
        // Read by positionTextItem and returned by the overridden getCalculateHeightRatio.
        this.calculateHeightRatio = calculateHeightRatio;
    }

    @Override
    public void setHasChanges(boolean hasChanges) {
        if (this.hasChanges != hasChanges) {
            this.hasChanges = hasChanges;
        }
        // The listener hears the value on every call, even when it did not change.
        listener.onHasChanges(hasChanges);
    }

    @Override
    public void setLayerImgBitmap(Bitmap bitmap, Bitmap bitmap2) {
        // The first bitmap is handled before the second because fitBitmapToView sizes its output
        // from doodleBitmap. Passing only the second needs a doodleBitmap already present.
        if (bitmap != null) {
            this.sourceBitmap = bitmap;
            doodleBitmap = centerBitmapOnCanvas(bitmap, this::setOffsetLeft);
        }
        if (bitmap2 != null) {
            this.sourceBitmapRight = bitmap2;
            this.backgroundBitmap = fitBitmapToView(bitmap2, this::setOffsetRight);
        }
        // Built once; later calls only move its bounds in the block below.
        if (this.itemBounds == null) {
            this.itemBounds = new ItemBoundsManager(new RectF(0.0F, 0.0F, this.doodleBitmap.getWidth(), this.doodleBitmap.getHeight()));
        }

        // With both arguments null nothing is reset; otherwise the canvas, scale, bounds and
        // layout are refreshed and layerId is cleared.
        if (bitmap != null || bitmap2 != null) {
            resetCanvas();
            this.allScale = getAllScale();
            this.itemBounds.setBounds(0.0F, 0.0F, this.doodleBitmap.getWidth(), this.doodleBitmap.getHeight());
            this.updateState(false);
            refreshLayout();
            layerId = null;
        }
    }

    /**
     * Output height is the source height clamped to 1024–2048, and width follows the view's aspect
     * ratio. A 600x800 source in a 2:1 view gives 2048x1024; the source is scaled by 1.28 to 768
     * wide and placed at startX 640, which becomes offsetLeft.
     */
    private Bitmap centerBitmapOnCanvas(Bitmap srcBitmap, ResultCallback2<Float> result) {
        int srcHeight = srcBitmap.getHeight();
        int srcWidth = srcBitmap.getWidth();
        Log.e("width", "width:" + srcWidth);
        Log.e("height", "height:" + srcHeight);
        int newHeight = Math.max(Math.min(srcHeight, 2048), 1024);
        float ratio = (float) getWidth() / (float) getHeight();
        int newWidth = (int) (ratio * newHeight);
        Bitmap newBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

        Bitmap needReDraw;
        float scaleRatio = newHeight / (float) srcHeight;
        boolean needRecycle = false;
        // Only the resized copy is recycled after drawing; when no scaling is needed the caller's
        // bitmap is drawn as is and left alone.
        if (scaleRatio == 1F) {
            needReDraw = srcBitmap;
        } else {
            needRecycle = true;
            needReDraw = BitmapUtils.resizeBitmap(srcBitmap, (int) (srcWidth * scaleRatio), newHeight, BitmapUtils.ScalingLogic.FIT);
        }
        try {
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawColor(Color.WHITE);
            float startX = (newWidth - needReDraw.getWidth()) / 2f;
            if (result != null) {
                result.onResult(startX);
            }
            canvas.drawBitmap(needReDraw, startX, 0, null);
        } finally {
            if (needRecycle) {
                if (!needReDraw.isRecycled()) {
                    needReDraw.recycle();
                }
            }
        }

        Log.e("newWidth", "newWidth" + newBitmap.getWidth());
        Log.e("newHeight", "newHeight" + newBitmap.getHeight());
        return newBitmap;
    }

    /**
     * Output matches doodleBitmap's size with no fill, so uncovered areas stay transparent. A
     * 500x1000 source on 2048x1024 is scaled by 1.024 to 512 wide and placed at poseX 768, which
     * becomes offsetRight.
     */
    private Bitmap fitBitmapToView(Bitmap srcBitmap, ResultCallback2<Float> result) {
        int srcWidth = srcBitmap.getWidth();
        int srcHeight = srcBitmap.getHeight();
        Log.e("width", "width:" + srcWidth);
        Log.e("height", "height:" + srcHeight);
        int newWidth = doodleBitmap.getWidth();
        int newHeight = doodleBitmap.getHeight();
        Bitmap newBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

        float scaleRatio = newHeight / (float) srcHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleRatio, scaleRatio);

        Bitmap newbm = Bitmap.createBitmap(srcBitmap, 0, 0, srcWidth, srcHeight, matrix, true);
        float poseX = 0;
        try {
            Canvas canvas = new Canvas(newBitmap);
            poseX = (newWidth - newbm.getWidth()) / 2.0f;
            canvas.drawBitmap(newbm, poseX, 0, null);
        } finally {
            if (result != null) {
                result.onResult(poseX);
            }
        }

        Log.e("newWidth", "newWidth" + newBitmap.getWidth());
        Log.e("newHeight", "newHeight" + newBitmap.getHeight());
        return newBitmap;
    }

    @Override
    public float designToPixel(float value) {
        // 720 design units span doodleBitmap's height; with height 1024, a value of 36 becomes
        // 51.2.
        return (value / 720.0F) * doodleBitmap.getHeight();
    }

    public boolean isItemInBounds(BoundsCheckable check) {
        if (this.itemBounds != null) {
            return this.itemBounds.isInBounds(check);
        }
        return false;
    }

    @Override
    public void setSize(float size) {
        // The base receives size divided by the centre scale: size 10 at centre scale 2 becomes 5.
        super.setSize(size / getCenterScale());
    }
}
