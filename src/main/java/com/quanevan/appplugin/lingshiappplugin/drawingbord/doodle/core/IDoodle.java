package com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.DoodleSelectableItemBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.pen.PenManager;

import java.util.List;

/**
 * 涂鸦板: the items, the drawing tools (pen, shape, color, size, alpha, pen style), the view transform
 * (scale, translation, rotation), undo/redo, the background and saving.
 */
public interface IDoodle {

    float getUnitSize();

    void setDoodleRotation(int degree);

    int getDoodleRotation();

    void setDoodleScale(float scale, float pivotX, float pivotY);

    float getDoodleScale();

    void setPen(IDoodlePen pen);

    IDoodlePen getPen();

    void setPenStyle(PenManager.ePaintType paintType);

    IDoodlePenStyle getPenStyle();

    void setShape(IDoodleShape shape);

    IDoodleShape getShape();

    void setDoodleTranslation(float transX, float transY);

    void setDoodleTranslationX(float transX);

    float getDoodleTranslationX();

    void setDoodleTranslationY(float transY);

    float getDoodleTranslationY();

    void setSize(float paintSize);

    float getSize();

    void setmAlpha(int alpha);

    int getmAlpha();

    void setColor(IDoodleColor color);

    IDoodleColor getColor();

    void setFillColor(IDoodleColor color);

    /**
     * Fills the area of the same color around (x, y) and hands the filled area, as a bitmap of the
     * drawing's size, to the listener on the main thread (null when nothing could be filled).
     */
    void setFillColor(IDoodleColor color, float x, float y, iAsyncCallP1Listener<Bitmap> listener);

    IDoodleColor getFillColor();

    void setZoomerScale(float scale);

    float getZoomerScale();

    void setIsDrawableOutside(boolean isDrawableOutside);

    boolean isDrawableOutside();

    void setShowOriginal(boolean showOriginal);

    boolean isShowOriginal();

    void onSave();

    void onFinishBack();

    void clear();

    void topItem(IDoodleItem item);

    void bottomItem(IDoodleItem item);

    boolean undo(int step);

    boolean undo();

    boolean redo(int step);

    Bitmap getBitmap();

    Bitmap getDoodleBitmap();

    void refresh();

    void initAddItem(IDoodleItem item);

    void addItem(IDoodleItem item);

    void removeItem(IDoodleItem item);

    int getItemCount();

    List<IDoodleItem> getAllItem();

    int getRedoItemCount();

    int getUndoItemCount();

    List<IDoodleItem> getAllRedoItem();

    List<IDoodleItem> getUnRevertItemStack();

    void setDoodleMinScale(float minScale);

    float getDoodleMinScale();

    void setDoodleMaxScale(float maxScale);

    float getDoodleMaxScale();

    void setHasChanges(boolean hasChanges);

    void setLayerImgBitmap(Bitmap layerBitmap, Bitmap backgroundBitmap);

    void setBackgroundBitmap(int color);

    void setBackgroundBitmap(Bitmap backgroundBitmap);

    void setBackgroundBitmap(int[] colors);

    float getSizeOfHeight(float fixedHeight);

    float getCalculateHeightRatio();

    int getNoFullHeight();

    void getOverlapAfterMove(DoodleSelectableItemBase item, iAsyncCallP1Listener<PointF> listener);

    boolean hasOverlapAfterMove(IDoodleRect doodleRect);
}
