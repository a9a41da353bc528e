package doodle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.view.MotionEvent;

import shape.DoodleShape2;

/**
 * The plain pen: a smooth line of the paint's width through the stroke's points.
 */
public class ButtonContainer extends DoodleShape2 {

    private final Path path = new Path();
    private float lastX, lastY;

    public ButtonContainer(Context context) {
    }

    @Override
    public void handleTouch(MotionEvent event, Canvas canvas) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                if (canvas != null) {
                    draw(canvas);
                }
                break;
        }
        lastX = x;
        lastY = y;
    }

    @Override
    public void draw(Canvas canvas) {
        if (paint != null) {
            canvas.drawPath(path, paint);
        }
    }
}
