package com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodle;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleItem;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleShape;

/**
 * 涂鸦形状: the free-hand stroke, or a figure spanned by the stroke's start and end points, drawn as
 * an outline (HOLLOW_*, LINE) or filled (FILL_*).
 */
public enum DoodleShape implements IDoodleShape {
    HAND_WRITE, // 手绘
    LINE, // 直线
    HOLLOW_SQUARE, FILL_SQUARE, // 正方形: side of the larger span, from the start point
    HOLLOW_CIRCLE, FILL_CIRCLE, // 圆: centre at the start point, through the end point
    HOLLOW_TRIANGLE, FILL_TRIANGLE, // 三角形: apex at the top middle of the span
    HOLLOW_PENTAGON, FILL_PENTAGON, // 五边形
    HOLLOW_ELLIPSE, FILL_ELLIPSE, // 椭圆
    HOLLOW_ROUND_RECT, FILL_ROUND_RECT, // 圆角矩形
    HOLLOW_FAN, FILL_FAN, // 扇形: centre at the start point, a quarter circle around the end point
    HOLLOW_RECT, FILL_RECT, // 矩形
    HOLLOW_TRAPEZOID, FILL_TRAPEZOID, // 梯形: the top side half the bottom one
    HOLLOW_FIVE_START, FILL_FIVE_START; // 五角星

    public boolean isFill() {
        return name().startsWith("FILL_");
    }

    @Override
    public void config(IDoodleItem item, Paint paint) {
        paint.setStyle(isFill() ? Paint.Style.FILL : Paint.Style.STROKE);
    }

    @Override
    public void drawHelpers(Canvas canvas, IDoodle doodle) {
    }

    @Override
    public IDoodleShape copy() {
        return this;
    }

    /**
     * Writes the figure spanned from (sx, sy) to (ex, ey) into path. HAND_WRITE has no figure.
     */
    public void buildPath(Path path, float sx, float sy, float ex, float ey) {
        path.reset();
        RectF rect = new RectF(Math.min(sx, ex), Math.min(sy, ey), Math.max(sx, ex), Math.max(sy, ey));
        float radius = (float) Math.hypot(ex - sx, ey - sy);
        switch (this) {
            case LINE:
                path.moveTo(sx, sy);
                path.lineTo(ex, ey);
                break;
            case HOLLOW_SQUARE:
            case FILL_SQUARE: {
                float side = Math.max(Math.abs(ex - sx), Math.abs(ey - sy));
                float x = ex >= sx ? sx + side : sx - side;
                float y = ey >= sy ? sy + side : sy - side;
                path.addRect(Math.min(sx, x), Math.min(sy, y), Math.max(sx, x), Math.max(sy, y), Path.Direction.CW);
                break;
            }
            case HOLLOW_CIRCLE:
            case FILL_CIRCLE:
                path.addCircle(sx, sy, radius, Path.Direction.CW);
                break;
            case HOLLOW_TRIANGLE:
            case FILL_TRIANGLE:
                path.moveTo(rect.centerX(), rect.top);
                path.lineTo(rect.right, rect.bottom);
                path.lineTo(rect.left, rect.bottom);
                path.close();
                break;
            case HOLLOW_PENTAGON:
            case FILL_PENTAGON:
                addStar(path, rect, 5, 1);
                break;
            case HOLLOW_ELLIPSE:
            case FILL_ELLIPSE:
                path.addOval(rect, Path.Direction.CW);
                break;
            case HOLLOW_ROUND_RECT:
            case FILL_ROUND_RECT: {
                float r = Math.min(rect.width(), rect.height()) / 5;
                path.addRoundRect(rect, r, r, Path.Direction.CW);
                break;
            }
            case HOLLOW_FAN:
            case FILL_FAN: {
                float angle = (float) Math.toDegrees(Math.atan2(ey - sy, ex - sx));
                path.moveTo(sx, sy);
                path.arcTo(new RectF(sx - radius, sy - radius, sx + radius, sy + radius), angle - 45, 90);
                path.close();
                break;
            }
            case HOLLOW_RECT:
            case FILL_RECT:
                path.addRect(rect, Path.Direction.CW);
                break;
            case HOLLOW_TRAPEZOID:
            case FILL_TRAPEZOID: {
                float inset = rect.width() / 4;
                path.moveTo(rect.left + inset, rect.top);
                path.lineTo(rect.right - inset, rect.top);
                path.lineTo(rect.right, rect.bottom);
                path.lineTo(rect.left, rect.bottom);
                path.close();
                break;
            }
            case HOLLOW_FIVE_START:
            case FILL_FIVE_START:
                addStar(path, rect, 5, 0.382f);
                break;
            default:
                break;
        }
    }

    /**
     * A regular polygon (innerRatio 1) or star with the given number of points, inscribed in the
     * ellipse of rect, its first point at the top.
     */
    private static void addStar(Path path, RectF rect, int points, float innerRatio) {
        float cx = rect.centerX(), cy = rect.centerY();
        float rx = rect.width() / 2, ry = rect.height() / 2;
        int corners = innerRatio == 1 ? points : points * 2;
        for (int i = 0; i < corners; i++) {
            double angle = -Math.PI / 2 + i * 2 * Math.PI / corners;
            float ratio = (innerRatio != 1 && i % 2 == 1) ? innerRatio : 1;
            float x = cx + (float) Math.cos(angle) * rx * ratio;
            float y = cy + (float) Math.sin(angle) * ry * ratio;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
    }
}
