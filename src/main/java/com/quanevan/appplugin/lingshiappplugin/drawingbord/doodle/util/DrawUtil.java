package com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.util;

import android.graphics.PointF;

/**
 * Geometry helpers of the doodle.
 */
public class DrawUtil {

    /**
     * Rotates (x, y) by degree (clockwise on screen) about (px, py) and writes the result into
     * coords. Example: (10, 0) by 90 about (0, 0) gives (0, 10).
     */
    public static PointF rotatePoint(PointF coords, float degree, float x, float y, float px, float py) {
        double radians = Math.toRadians(degree);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        float dx = x - px;
        float dy = y - py;
        coords.x = px + dx * cos - dy * sin;
        coords.y = py + dx * sin + dy * cos;
        return coords;
    }
}
