/*
 * Hands out one drawing brush at a time and supplies static paint helpers. obtainBrush builds a
 * brush lazily, a SteelDoodleShape for steel and a ButtonContainer otherwise, applies the given
 * Paint once and keeps returning that brush until clearBrush. Every created brush stays in a list.
 * tintBitmap makes a tinted cut-out of a bitmap, and randomGradient picks one of eight shared
 * LinearGradients laid out on a 400 by 400 frame.
 */
package com.quanevan.tyty.common.customView.pen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import doodle.ButtonContainer;
import doodle.SteelDoodleShape;
import shape.DoodleShape2;

public class PenManager {
    private Context context;
    /**
     * Every brush created so far; clearBrush does not remove from it, so hasNoBrushes stays false
     * once obtainBrush has built one.
     */
    private List<DoodleShape2> brushes = new ArrayList<>();
    private DoodleShape2 currentBrush; // 笔刷

    public enum ePaintType {
        empty, // 占位，选择真实，正确，错误
        normal,// 正常模式，无渐变色
        colorful, // 彩色渐变
        hollow, // 空心
        carbon, // 刮灰
        steel,// 硬笔
        brush; // 笔刷

        public boolean needDrawStrategy() {
            return this == steel;
        }
    }

    public enum eStyleUsageTag {
        board, // 白板里使用
        zhihui // 智慧幼教
    }

    public PenManager(Context context) {
        this.context = context;
    }

    /**
     * Once a brush exists, ePaint and drawPaint are ignored until clearBrush runs, so changing the
     * type needs clearBrush first.
     */
    public DoodleShape2 obtainBrush(ePaintType ePaint, Paint drawPaint) {
        if (currentBrush == null) {
            if (ePaint == ePaintType.steel) {
                currentBrush = new SteelDoodleShape(context);
            } else {
                currentBrush = new ButtonContainer(context);
            }
            currentBrush.applyPaint(drawPaint);
            brushes.add(currentBrush);
        }

        return currentBrush;
    }

    public DoodleShape2 getBrush() {
        return currentBrush;
    }

    public boolean hasNoBrushes() {
        return brushes.size() == 0;
    }

    public void clearBrush() {
        currentBrush = null;
    }

    public static Bitmap tintBitmap(Bitmap inputBitmap, int tintColor) {

        // A mutable ARGB_8888 copy lets the Canvas draw into it while keeping an alpha channel.
        Bitmap outputBitmap = inputBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas();
        canvas.setBitmap(outputBitmap);

        Paint paint = new Paint();

        paint.setColor(tintColor);
        canvas.drawPaint(paint);

        paint = new Paint();
        paint.setFilterBitmap(true);
        // DST_OUT keeps the tint only where the input is transparent. Output alpha is tint alpha
        // times (1 - input alpha), so an opaque input pixel ends fully transparent and a fully
        // transparent one keeps the tint.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawBitmap(inputBitmap, 0f, 0f, paint);

        return outputBitmap;
    }

    private static int[] colors = new int[5];
    private static float[] stops = new float[colors.length];

    static {
        colors[0] = Color.RED;
        colors[1] = Color.GREEN;
        colors[2] = Color.BLUE;
        colors[3] = Color.YELLOW;
        colors[4] = Color.CYAN;

        // Evenly spaced stops: with five colors the step is 0.25, giving 0, 0.25, 0.5, 0.75 and
        // 1.0. The last stop is forced to 1.0 so float accumulation cannot leave it short.
        float scaleLen = 1.0f / (colors.length - 1);
        float index = 0;
        for (int i = 0; i < stops.length; ++i, index += scaleLen)
            stops[i] = index;
        stops[stops.length - 1] = 1.0f;
    }

    /**
     * Each gradient runs between two points of a 400 by 400 frame, and MIRROR reflects the colors
     * beyond those points. These instances are shared by every caller.
     */
    private static LinearGradient gradientDiagonalDown = new LinearGradient(0, 0, 400, 400, colors, stops, Shader.TileMode.MIRROR);
    private static LinearGradient gradientSlantLeft = new LinearGradient(100, 0, 300, 400, colors, stops, Shader.TileMode.MIRROR);
    private static LinearGradient gradientVerticalCenter = new LinearGradient(200, 0, 200, 400, colors, stops, Shader.TileMode.MIRROR);
    private static LinearGradient gradientSlantRight = new LinearGradient(300, 0, 100, 400, colors, stops, Shader.TileMode.MIRROR);
    private static LinearGradient gradientDiagonalUp = new LinearGradient(400, 0, 0, 400, colors, stops, Shader.TileMode.MIRROR);
    private static LinearGradient gradientHorizontalUpper = new LinearGradient(400, 100, 0, 300, colors, stops, Shader.TileMode.MIRROR);
    private static LinearGradient gradientHorizontalCenter = new LinearGradient(400, 200, 0, 200, colors, stops, Shader.TileMode.MIRROR);
    private static LinearGradient gradientHorizontalLower = new LinearGradient(400, 300, 0, 100, colors, stops, Shader.TileMode.MIRROR);
    private static LinearGradient[] gradients = new LinearGradient[]{gradientDiagonalDown,
            gradientSlantLeft,
            gradientVerticalCenter,
            gradientSlantRight,
            gradientDiagonalUp,
            gradientHorizontalUpper,
            gradientHorizontalCenter,
            gradientHorizontalLower};

    public static LinearGradient randomGradient() {
        Random r = new Random();
        // The bound 8 matches the eight entries of gradients; a new Random is created on each
        // call.
        int index = r.nextInt(8);
        return gradients[index];
    }
}
