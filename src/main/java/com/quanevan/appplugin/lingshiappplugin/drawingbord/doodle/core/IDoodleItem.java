package com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core;

import android.graphics.Canvas;
import android.graphics.PointF;

/**
 * One item of a doodle, drawn in the doodle's (background bitmap's) coordinates.
 */
public interface IDoodleItem {

    void setDoodle(IDoodle doodle);

    IDoodle getDoodle();

    void setPen(IDoodlePen pen);

    IDoodlePen getPen();

    void setShape(IDoodleShape shape);

    IDoodleShape getShape();

    IDoodlePenStyle getPenStyle();

    void setSize(float size);

    float getSize();

    void setColor(IDoodleColor color);

    IDoodleColor getColor();

    /**
     * @param alpha 0 to 100
     */
    void setmAlpha(int alpha);

    int getmAlpha();

    /**
     * Top-left corner of the item in the doodle's coordinates.
     */
    void setLocation(float x, float y);

    PointF getLocation();

    void setItemRotate(float degree);

    float getItemRotate();

    void setScale(float scale);

    float getScale();

    void addItemListener(IDoodleItemListener listener);

    void removeItemListener(IDoodleItemListener listener);

    /**
     * Called once the item is in the doodle's item stack.
     */
    void onAdd();

    /**
     * Called once the item has left the doodle's item stack.
     */
    void onRemove();

    void draw(Canvas canvas);

    /**
     * Drawn after every item's draw, above all of them, and only on the view (not into saved images).
     */
    void drawAtTheTop(Canvas canvas);

    /**
     * Whether the item is drawn inside the doodle's clip (true) or may draw outside the picture.
     */
    boolean isNeedClipOutside();

    void refresh();
}
