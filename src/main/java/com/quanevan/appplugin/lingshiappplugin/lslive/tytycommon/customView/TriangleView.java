/*
 * Draws a filled, anti-aliased isosceles triangle that spans the whole view, with its apex at the
 * top center and its base along the bottom edge. The paint is set up once in init, and the path is
 * rebuilt from the current width and height on every draw, so the shape stretches with the view.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 动态的画一个等腰三角形
 */
public class TriangleView extends View {
    private Paint paint = new Paint();

    public TriangleView(Context context) {
        this(context, null);
    }

    public TriangleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TriangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setColor(Color.parseColor("#4D505050"));//设置画笔颜色
        paint.setStyle(Paint.Style.FILL);    //设置填充样式
        paint.setAntiAlias(true);//设置抗锯齿
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path path = new Path();
        int width = getWidth();
        int high = getHeight();
        path.moveTo(width / 2f, 0);// 此点为多边形的起点
        // The path goes from the apex to the bottom-right and then the bottom-left corner. For
        // example, a 100x50 view gives the points (50,0), (100,50) and (0,50).
        path.lineTo(width, high);
        path.lineTo(0, high);
        path.close(); // 使这些点构成封闭的多边形
        canvas.drawPath(path, paint);
    }
}
