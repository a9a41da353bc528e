package doodlecore;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The shape a doodle item is drawn as: it sets the paint's style for the item and may draw helper
 * marks on the board.
 */
public interface ItemShape {

    void config(DoodleItem item, Paint paint);

    void drawHelpers(Canvas canvas, BoardPageManager container);

    ItemShape copy();
}
