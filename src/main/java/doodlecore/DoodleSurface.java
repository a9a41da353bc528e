package doodlecore;

import android.graphics.Bitmap;

import com.quanevan.tyty.common.customView.pen.PenManager;
import com.quanevan.tyty.common.ui.doodle.DoodlePen;

/**
 * A view that items are drawn on: the tool settings new strokes take, and the page image it
 * draws over.
 */
public interface DoodleSurface {

    void setPen(DoodlePen pen);

    /** Adds an item that comes with the page. */
    void addItem(DoodleItem item);

    void setShape(ItemShape shape);

    void setColor(ItemColor color);

    void setSize(float size);

    /** The opacity of new strokes, in percent. */
    void setmAlpha(int alpha);

    void setPenStyle(PenManager.ePaintType style);

    /** The page image, and the layer drawn on it before (either may be null). */
    void setLayerImgBitmap(Bitmap bitmap, Bitmap layer);
}
