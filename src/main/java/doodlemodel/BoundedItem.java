package doodlemodel;

import android.graphics.RectF;

/**
 * A doodle item that takes up a box on the page (text, marks, records), as opposed to a stroke.
 */
public interface BoundedItem {

    RectF getBounds();
}
