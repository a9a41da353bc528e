package span;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Draws the drawable (with the bounds it was given) in place of the text it spans, centred on the
 * line.
 */
public class DrawableSpan extends ImageSpan {

    public DrawableSpan(Drawable drawable) {
        super(drawable, ImageSpan.ALIGN_CENTER);
    }
}
