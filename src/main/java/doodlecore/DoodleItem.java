package doodlecore;

import android.graphics.Canvas;

import com.quanevan.tyty.common.ui.doodle.DoodlePen;

/**
 * One drawn element of a doodle: a stroke or a shape, drawn with a colour and a shape.
 */
public interface DoodleItem {

    ItemShape getShape();

    /** The surface the item belongs to. */
    DoodleSurface getDoodle();

    DoodlePen getPen();

    void setPen(DoodlePen pen);

    ItemColor getColor();

    void setColor(ItemColor color);

    /** The opacity in percent. */
    void setmAlpha(int alpha);

    /** Where the item stands, in the doodle bitmap's pixels, and how much it is enlarged. */
    float getCenterX();

    float getCenterY();

    float getScale();

    /** Whether the user can drag the item after it is placed. */
    boolean isMovable();

    /** Whether undo takes the item back; items that stay through undo return false. */
    boolean isUndoable();

    /** Called when the item joins the surface, and when it leaves it. */
    void onAdd();

    void onRemove();

    void draw(Canvas canvas);
}
