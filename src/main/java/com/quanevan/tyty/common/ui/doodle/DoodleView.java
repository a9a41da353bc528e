package com.quanevan.tyty.common.ui.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.quanevan.tyty.common.customView.pen.PenManager;
import com.quanevan.tyty.common.model.cache.bitmap.eBitmapOrientation;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import density.DensityUtils;
import doodlecore.DoodleCallback;
import doodlecore.DoodleItem;
import doodlecore.DoodleSurface;
import doodlecore.ItemColor;
import doodlecore.ItemShape;
import ea.DoodleInfo;
import upload.ResultCallback2;

/**
 * A page to draw on: the page image (doodleBitmap) fitted into the view and centred, the layer
 * saved before (backgroundBitmap) over it, and the items drawn on top, in page pixels. A drag with
 * the brush or eraser draws a stroke, a drag with the finger pen moves the page. Items are kept in
 * allItems in drawing order; undone ones wait in undoneItems for redo. With optimizeDrawing (a
 * slow device) the finished items are kept in a cached layer, redrawn only when invalidateLayer
 * says so, and the items marked in optimizedItems are drawn over it on each frame.
 */
public abstract class DoodleView extends View implements DoodleSurface {

    protected final List<DoodleItem> allItems = new ArrayList<>();
    protected final List<DoodleItem> undoneItems = new ArrayList<>();
    protected final List<DoodleItem> addedItems = new ArrayList<>();
    protected final List<DoodleItem> optimizedItems = new ArrayList<>();
    protected final boolean optimizeDrawing;
    protected final DoodleInfo doodleInfo;
    protected final String sessionId;
    protected DoodleCallback listener;

    protected Bitmap doodleBitmap;
    protected Bitmap backgroundBitmap;
    protected String layerPath;
    protected String layerId;
    protected String layerPathPrefix;
    protected boolean isSaving;
    protected boolean isReady;

    private DoodlePen pen = DoodlePen.BRUSH;
    private ItemShape shape = DoodleShape.HAND_WRITE;
    private ItemColor color = new DoodleColor(com.quanevan.tyty.common.customView.DoodleView.DEFAULT_PAINT_COLOR);
    private float size = DensityUtils.scale(com.quanevan.tyty.common.customView.DoodleView.DEFAULT_PAINT_SIZE);
    private int alpha = 100;
    private PenManager.ePaintType penStyle = PenManager.ePaintType.normal;
    private eBitmapOrientation currentOrientation = eBitmapOrientation.OrientationUp;
    private boolean hasChanges;

    private float centerScale = 1f;
    private float centerTransX;
    private float centerTransY;
    private float scale = 1f;
    private float minScale = 1f;
    private float transX;
    private float transY;

    private Bitmap layerBitmap;
    private boolean layerDirty = true;
    private StrokeItem currentStroke;
    private boolean editMode;
    private MovableItem draggedItem;
    private float lastTouchX;
    private float lastTouchY;

    public DoodleView(Context context, DoodleInfo doodleInfo, String sessionId, boolean degradePerformance, DoodleCallback callback) {
        super(context);
        this.doodleInfo = doodleInfo;
        this.sessionId = sessionId;
        this.optimizeDrawing = degradePerformance;
        this.listener = callback;
    }

    // ---- size and scale ----

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        onDoodleSizeChanged(w, h, oldw, oldh);
    }

    /** The view has a new size; the first non-zero size makes the surface ready. */
    protected void onDoodleSizeChanged(int w, int h, int oldw, int oldh) {
        if (w > 0 && h > 0) {
            initSize();
            if (!isReady) {
                isReady = true;
                if (listener != null) {
                    listener.onReady(this);
                }
            }
            refresh();
        }
    }

    /** Makes a blank page the size of the view when no page image was set. */
    protected void initBitmap() {
        if (doodleBitmap == null && getWidth() > 0 && getHeight() > 0) {
            doodleBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            doodleBitmap.eraseColor(Color.WHITE);
        }
    }

    /** Fits the page into the view: the scale that shows it whole, and the margins that centre it. */
    protected void initSize() {
        initBitmap();
        if (doodleBitmap == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        int bw = doodleBitmap.getWidth();
        int bh = doodleBitmap.getHeight();
        centerScale = Math.min((float) getWidth() / bw, (float) getHeight() / bh);
        centerTransX = (getWidth() - bw * centerScale) / 2f;
        centerTransY = (getHeight() - bh * centerScale) / 2f;
        if (layerBitmap == null || layerBitmap.getWidth() != bw || layerBitmap.getHeight() != bh) {
            layerBitmap = optimizeDrawing ? Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888) : null;
        }
        invalidateLayer(2);
    }

    /** The page back at its fitted size and place. */
    protected void resetCanvas() {
        scale = 1f;
        minScale = 1f;
        transX = 0f;
        transY = 0f;
        layerBitmap = null;
        initSize();
    }

    public float getCenterScale() {
        return centerScale;
    }

    /** The fitted scale times the user's zoom: page pixels to view pixels. */
    public float getAllScale() {
        return centerScale * scale;
    }

    public Bitmap getBitmap() {
        return doodleBitmap;
    }

    /** Zooms to scale (no less than the minimum), keeping the page point px, py where it is. */
    public void setDoodleScale(float scale, float px, float py) {
        float target = Math.max(scale, minScale);
        float screenX = centerTransX + transX + px * centerScale * this.scale;
        float screenY = centerTransY + transY + py * centerScale * this.scale;
        this.scale = target;
        transX = screenX - centerTransX - px * centerScale * target;
        transY = screenY - centerTransY - py * centerScale * target;
        refresh();
    }

    public void setDoodleMinScale(float minScale) {
        this.minScale = minScale;
        if (scale < minScale) {
            scale = minScale;
        }
    }

    /** The heights of the page's design and of its display differ by this ratio; 1 here. */
    public float getCalculateHeightRatio() {
        return 1f;
    }

    /** Design sizes are page pixels here. */
    public float designToPixel(float value) {
        return value;
    }

    // ---- drawing ----

    public void refresh() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    /** The cached layer must be drawn again (2: items changed, 4: an item was added). */
    protected void invalidateLayer(int flag) {
        layerDirty = true;
    }

    public void redraw() {
        invalidateLayer(2);
        refresh();
    }

    protected void refreshLayout() {
        requestLayout();
        refresh();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (doodleBitmap == null) {
            return;
        }
        int count = canvas.save();
        canvas.translate(centerTransX + transX, centerTransY + transY);
        float all = getAllScale();
        canvas.scale(all, all);
        canvas.drawBitmap(doodleBitmap, 0, 0, null);
        if (backgroundBitmap != null) {
            canvas.drawBitmap(backgroundBitmap, 0, 0, null);
        }
        if (optimizeDrawing && layerBitmap != null) {
            if (layerDirty) {
                layerBitmap.eraseColor(Color.TRANSPARENT);
                Canvas layerCanvas = new Canvas(layerBitmap);
                for (DoodleItem item : allItems) {
                    if (!optimizedItems.contains(item)) {
                        item.draw(layerCanvas);
                    }
                }
                layerDirty = false;
            }
            canvas.drawBitmap(layerBitmap, 0, 0, null);
            for (DoodleItem item : allItems) {
                if (optimizedItems.contains(item)) {
                    item.draw(canvas);
                }
            }
        } else {
            for (DoodleItem item : allItems) {
                item.draw(canvas);
            }
        }
        if (currentStroke != null) {
            currentStroke.draw(canvas);
        }
        canvas.restoreToCount(count);
    }

    private float toPageX(float x) {
        return (x - centerTransX - transX) / getAllScale();
    }

    private float toPageY(float y) {
        return (y - centerTransY - transY) / getAllScale();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (doodleBitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggedItem = editMode ? itemAt(toPageX(x), toPageY(y)) : null;
                if (draggedItem != null) {
                    markItemToOptimizeDrawing(draggedItem);
                } else if (!editMode && pen.drawsStroke()) {
                    ItemColor strokeColor = pen == DoodlePen.ERASER ? new DoodleColor(doodleBitmap) : color;
                    currentStroke = new StrokeItem(this, pen, pen == DoodlePen.ERASER ? DoodleShape.HAND_WRITE : shape,
                            strokeColor, size, toPageX(x), toPageY(y));
                    currentStroke.setmAlpha(alpha);
                }
                lastTouchX = x;
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (draggedItem != null) {
                    float all = getAllScale();
                    draggedItem.setLocation(draggedItem.getLeft() + (x - lastTouchX) / all,
                            draggedItem.getTop() + (y - lastTouchY) / all);
                } else if (currentStroke != null) {
                    currentStroke.lineTo(toPageX(x), toPageY(y));
                } else if (pen == DoodlePen.FINGER) {
                    transX += x - lastTouchX;
                    transY += y - lastTouchY;
                }
                lastTouchX = x;
                lastTouchY = y;
                refresh();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (draggedItem != null) {
                    MovableItem item = draggedItem;
                    draggedItem = null;
                    optimizedItems.remove(item);
                    onItemPositionChanged(item, p -> {
                        item.setLocation(p.x, p.y);
                        redraw();
                    });
                    setHasChanges(true);
                } else if (currentStroke != null) {
                    StrokeItem stroke = currentStroke;
                    currentStroke = null;
                    addNewItem(stroke);
                }
                break;
        }
        return true;
    }

    // ---- items ----

    /** The page point (doodle bitmap pixels) under the view point x, y. */
    public PointF toPagePoint(float x, float y) {
        return new PointF(toPageX(x), toPageY(y));
    }

    /** The topmost movable item under the view point x, y (view pixels), or null. */
    public MovableItem findItemAt(float x, float y) {
        return itemAt(toPageX(x), toPageY(y));
    }

    /** The topmost movable item under the page point, or null. */
    private MovableItem itemAt(float x, float y) {
        for (int i = allItems.size() - 1; i >= 0; i--) {
            DoodleItem item = allItems.get(i);
            if (item instanceof MovableItem && ((MovableItem) item).contains(x, y)) {
                return (MovableItem) item;
            }
        }
        return null;
    }

    /**
     * In edit mode a drag moves the item under the finger (or the page, with the finger pen)
     * instead of drawing.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /** An item that comes with the page, such as a saved mark. */
    @Override
    public void addItem(DoodleItem item) {
        addNewItem(item);
    }

    public int getRedoItemCount() {
        return undoneItems.size();
    }

    /** A new item: nothing undone can be redone after it. */
    public void addNewItem(DoodleItem item) {
        undoneItems.clear();
        restoreItem(item);
    }

    /** Puts an item (new or redone) on top of the others. */
    protected void restoreItem(DoodleItem item) {
        allItems.add(item);
        item.onAdd();
        addedItems.add(item);
        invalidateLayer(4);
        onUndoStateChanged(getUndoItemCount(), undoneItems.size());
        refresh();
    }

    public void removeItem(DoodleItem item) {
        if (!allItems.remove(item)) {
            return;
        }
        optimizedItems.remove(item);
        addedItems.remove(item);
        item.onRemove();
        invalidateLayer(2);
        onUndoStateChanged(getUndoItemCount(), undoneItems.size());
        refresh();
    }

    /** An item no longer drawn lets go of what it holds. */
    protected void releaseItem(DoodleItem item) {
        addedItems.remove(item);
    }

    /** Takes back the newest undoable items, at most undoCount; false when there is none. */
    public boolean undo(int undoCount) {
        boolean undone = false;
        for (int i = allItems.size() - 1; i >= 0 && undoCount > 0; i--) {
            DoodleItem item = allItems.get(i);
            if (item.isUndoable()) {
                undoneItems.add(0, item);
                removeItem(item);
                undoCount--;
                undone = true;
            }
        }
        return undone;
    }

    /** Puts back the items last undone, at most redoCount; false when there is none. */
    public boolean redo(int redoCount) {
        if (undoneItems.isEmpty()) {
            return false;
        }
        for (int i = 0; i < redoCount && !undoneItems.isEmpty(); i++) {
            restoreItem(undoneItems.remove(0));
        }
        return true;
    }

    /** The items undo does not take back. */
    public List<DoodleItem> getUnRevertItemStack() {
        List<DoodleItem> items = new ArrayList<>();
        for (DoodleItem item : allItems) {
            if (!item.isUndoable()) {
                items.add(item);
            }
        }
        return items;
    }

    public int getUndoItemCount() {
        return allItems.size() - getUnRevertItemStack().size();
    }

    public boolean hasDrawing() {
        return !allItems.isEmpty();
    }

    public void clear() {
        for (DoodleItem item : new ArrayList<>(allItems)) {
            item.onRemove();
        }
        allItems.clear();
        undoneItems.clear();
        optimizedItems.clear();
        addedItems.clear();
        invalidateLayer(2);
        onUndoStateChanged(0, 0);
        refresh();
    }

    /** With optimizeDrawing, the item is drawn on each frame instead of from the cached layer. */
    public void markItemToOptimizeDrawing(DoodleItem item) {
        if (optimizeDrawing && !optimizedItems.contains(item)) {
            optimizedItems.add(item);
            invalidateLayer(2);
            refresh();
        }
    }

    /** With optimizeDrawing, erasing is cached like the other items. */
    public boolean isOptimizingEraser() {
        return optimizeDrawing;
    }

    public void onUndoStateChanged(int undoCount, int redoCount) {
        if (listener != null) {
            listener.onUndoRedoChanged(undoCount > 0, redoCount > 0);
        }
    }

    /** A dragged item's place; the page keeps no limits here, so it stays where it is. */
    public void onItemPositionChanged(MovableItem movableItem, ResultCallback2<PointF> cb) {
        cb.onResult(new PointF(movableItem.getLeft(), movableItem.getTop()));
    }

    public void setHasChanges(boolean hasChanges) {
        this.hasChanges = hasChanges;
        if (listener != null) {
            listener.onHasChanges(hasChanges);
        }
    }

    public boolean hasChanges() {
        return hasChanges;
    }

    protected void updateState(boolean hasChanges) {
        setHasChanges(hasChanges);
    }

    /** Writes the bitmap as PNG; the path, or null when it could not be written. */
    protected String saveBitmap(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) ? path : null;
        } catch (IOException e) {
            return null;
        }
    }

    // ---- tools and page ----

    @Override
    public void setLayerImgBitmap(Bitmap bitmap, Bitmap layer) {
        if (bitmap != null) {
            doodleBitmap = bitmap;
        }
        backgroundBitmap = layer;
        resetCanvas();
        refresh();
    }

    public eBitmapOrientation getCurrentOrientation() {
        return currentOrientation;
    }

    public void setCurrentOrientation(eBitmapOrientation orientation) {
        this.currentOrientation = orientation;
    }

    @Override
    public void setPen(DoodlePen pen) {
        this.pen = pen;
    }

    public DoodlePen getPen() {
        return pen;
    }

    @Override
    public void setShape(ItemShape shape) {
        this.shape = shape;
    }

    public ItemShape getShape() {
        return shape;
    }

    @Override
    public void setColor(ItemColor color) {
        this.color = color;
    }

    public ItemColor getColor() {
        return color;
    }

    @Override
    public void setSize(float size) {
        this.size = size;
    }

    public float getSize() {
        return size;
    }

    @Override
    public void setmAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getmAlpha() {
        return alpha;
    }

    @Override
    public void setPenStyle(PenManager.ePaintType style) {
        this.penStyle = style;
    }

    public PenManager.ePaintType getPenStyle() {
        return penStyle;
    }
}
