package com.quanevan.tyty.common.ui.doodle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import doodlecore.DoodleSurface;
import doodlecore.ItemColor;
import doodlecore.ItemShape;
import doodleitems.BaseDoodleItem;

/**
 * A stroke drawn with the finger: the free hand path, or for a shape pen the shape spanned from
 * where the touch began to where it is (a line, an arrow, a rectangle, an ellipse or a circle).
 */
public class StrokeItem extends BaseDoodleItem {

    private final Path path = new Path();
    private final float startX;
    private final float startY;
    private float endX;
    private float endY;

    public StrokeItem(DoodleSurface doodle, DoodlePen pen, ItemShape shape, ItemColor color, float size, float x, float y) {
        super(doodle, pen, shape, color, size);
        startX = endX = x;
        startY = endY = y;
        path.moveTo(x, y);
        updateCenter();
    }

    /** The touch moved on to x, y. */
    public void lineTo(float x, float y) {
        path.quadTo(endX, endY, (x + endX) / 2f, (y + endY) / 2f);
        endX = x;
        endY = y;
        updateCenter();
    }

    private void updateCenter() {
        centerX = (startX + endX) / 2f;
        centerY = (startY + endY) / 2f;
    }

    public Path getPath() {
        return path;
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = makePaint();
        if (shape == DoodleShape.LINE) {
            canvas.drawLine(startX, startY, endX, endY, paint);
        } else if (shape == DoodleShape.ARROW) {
            drawArrow(canvas, paint);
        } else if (shape == DoodleShape.HOLLOW_RECT || shape == DoodleShape.FILL_RECT) {
            canvas.drawRect(box(), paint);
        } else if (shape == DoodleShape.HOLLOW_ELLIPSE || shape == DoodleShape.FILL_ELLIPSE) {
            canvas.drawOval(box(), paint);
        } else if (shape == DoodleShape.HOLLOW_CIRCLE || shape == DoodleShape.FILL_CIRCLE) {
            float radius = (float) Math.hypot(endX - startX, endY - startY);
            canvas.drawCircle(startX, startY, radius, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
        }
    }

    private RectF box() {
        return new RectF(Math.min(startX, endX), Math.min(startY, endY), Math.max(startX, endX), Math.max(startY, endY));
    }

    private void drawArrow(Canvas canvas, Paint paint) {
        double angle = Math.atan2(endY - startY, endX - startX);
        float head = size * 3;
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawLine(startX, startY, endX, endY, paint);
        Path tip = new Path();
        tip.moveTo(endX, endY);
        tip.lineTo((float) (endX - head * Math.cos(angle - Math.PI / 6)), (float) (endY - head * Math.sin(angle - Math.PI / 6)));
        tip.lineTo((float) (endX - head * Math.cos(angle + Math.PI / 6)), (float) (endY - head * Math.sin(angle + Math.PI / 6)));
        tip.close();
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(tip, paint);
    }
}
