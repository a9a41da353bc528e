package doodle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import shape.DoodleShape2;

/**
 * The hard pen: a line whose width follows the speed of the finger, full paint width when slow
 * and down to a third of it when fast, changing gradually from point to point.
 */
public class SteelDoodleShape extends DoodleShape2 {

    /** Distance per event (px) at or above which the line is thinnest. */
    private static final float FAST = 40f;

    private final List<float[]> points = new ArrayList<>(); // x, y, width
    private final Paint segmentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SteelDoodleShape(Context context) {
        segmentPaint.setStyle(Paint.Style.STROKE);
        segmentPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void handleTouch(MotionEvent event, Canvas canvas) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                points.clear();
                points.add(new float[]{x, y, baseWidth()});
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (points.isEmpty()) {
                    points.add(new float[]{x, y, baseWidth()});
                    break;
                }
                float[] last = points.get(points.size() - 1);
                float distance = (float) Math.hypot(x - last[0], y - last[1]);
                float target = baseWidth() * (1f - 2f / 3f * Math.min(1f, distance / FAST));
                float[] point = {x, y, (last[2] + target) / 2f};
                points.add(point);
                if (canvas != null) {
                    drawSegment(canvas, last, point);
                }
                break;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        for (int i = 1; i < points.size(); i++) {
            drawSegment(canvas, points.get(i - 1), points.get(i));
        }
    }

    private float baseWidth() {
        return paint != null ? paint.getStrokeWidth() : 1f;
    }

    private void drawSegment(Canvas canvas, float[] from, float[] to) {
        if (paint != null) {
            segmentPaint.setColor(paint.getColor());
            segmentPaint.setShader(paint.getShader());
            segmentPaint.setXfermode(paint.getXfermode());
        }
        segmentPaint.setStrokeWidth(to[2]);
        canvas.drawLine(from[0], from[1], to[0], to[1], segmentPaint);
    }
}
