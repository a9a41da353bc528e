package doodleapi;

import android.graphics.RectF;

/**
 * Something whose place on the page can be checked against the page's bounds.
 */
public interface BoundsCheckable {

    RectF getBounds();
}
