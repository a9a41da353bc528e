package doodlecore;

import android.graphics.Paint;

/**
 * The colour a doodle item is drawn with: it sets the paint for the item, copies itself, and
 * gives itself as hex digits.
 */
public interface ItemColor {

    void config(DoodleItem item, Paint paint);

    ItemColor copy();

    String getHexString();
}
