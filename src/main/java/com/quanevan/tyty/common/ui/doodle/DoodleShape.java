/*
 * Lists the drawing shapes an item can have and sets a Paint's style for them. config picks FILL
 * or STROKE, copy hands back the same constant, and drawHelpers draws nothing.
 */
package com.quanevan.tyty.common.ui.doodle;

import android.graphics.Canvas;
import android.graphics.Paint;

import doodlecore.BoardPageManager;
import doodlecore.DoodleItem;
import doodlecore.ItemShape;

public enum DoodleShape implements ItemShape {
    HAND_WRITE, // 手写
    ARROW, // 箭头
    LINE, // 直线
    FILL_CIRCLE, // 实心圆
    HOLLOW_CIRCLE, // 空心圆
    FILL_RECT, // 实心四边形
    HOLLOW_RECT, // 空心四边形
    FILL_ROUND_RECT, // 实心圆角四边形
    HOLLOW_ROUND_RECT, // 空心圆角四边形
    FILL_FIVE_START, // 实心五角形
    HOLLOW_FIVE_START, // 空心五角形
    FILL_TRIANGLE, // 实心三角形
    HOLLOW_TRIANGLE, // 空心三角形
    FILL_ELLIPSE, // 实心椭圆
    HOLLOW_ELLIPSE, // 空心椭圆
    FILL_PENTAGON, // 实心五边形
    HOLLOW_PENTAGON, // 空心五边形
    FILL_TRAPEZOID, // 实心梯形
    HOLLOW_TRAPEZOID, // 空心梯形
    FILL_FAN, // 实心扇形
    HOLLOW_FAN, // 空心扇形
    FILL_SQUARE, // 实心正方形
    HOLLOW_SQUARE; // 空心正方形

    @Override
    public void config(DoodleItem item, Paint paint) {

        // The test reads the item's own shape, not this constant, so every constant configures the
        // paint the same way for a given item. ARROW is filled along with every FILL_ shape, while
        // HAND_WRITE, LINE and the HOLLOW_ shapes, such as HOLLOW_FAN, reach the STROKE branch.
        if (item.getShape() == ARROW
                || item.getShape() == FILL_CIRCLE
                || item.getShape() == FILL_RECT
                || item.getShape() == FILL_ROUND_RECT
                || item.getShape() == FILL_FIVE_START
                || item.getShape() == FILL_TRIANGLE
                || item.getShape() == FILL_ELLIPSE
                || item.getShape() == FILL_PENTAGON
                || item.getShape() == FILL_TRAPEZOID
                || item.getShape() == FILL_FAN
                || item.getShape() == FILL_SQUARE
                ) {
            paint.setStyle(Paint.Style.FILL);
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void drawHelpers(Canvas canvas, BoardPageManager container) {
    }

    @Override
    public ItemShape copy() {
        // Enum constants are singletons with no fields, so returning the same instance serves as
        // the copy.
        return this;
    }
}
