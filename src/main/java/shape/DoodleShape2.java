package shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

/**
 * One stroke of a pen that draws in its own way: it is fed the touch events of the stroke, draws
 * into the doodle's canvas as the finger moves, and can draw the whole stroke again from what it
 * recorded, with the paint it was last given.
 */
public abstract class DoodleShape2 {

    protected Paint paint;

    public void applyPaint(Paint paint) {
        this.paint = paint;
    }

    public abstract void handleTouch(MotionEvent event, Canvas canvas);

    public abstract void draw(Canvas canvas);
}
