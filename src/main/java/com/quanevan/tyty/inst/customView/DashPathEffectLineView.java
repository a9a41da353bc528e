/*
 * Draws one horizontal dashed line across the full width at the vertical middle of the view. The
 * color comes from the dashPathEffectLineView_bgColor attribute, defaulting to
 * ls_main_page_but_color1. Dashes are 6 units on and 3 off, converted to pixels through the app's
 * screen metrics.
 */
package com.quanevan.tyty.inst.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import util.ResourceUtils2;

/*************
 描述：使用DashPathEffect实现虚线。步骤：

 1，定义paint及其相关的参数，进行实现虚线，
 2，进行height/2画一条虚线
 **************/
public class DashPathEffectLineView extends View {
    private Paint paint;
    /**
     * Field initializers run before the constructor body, so both dash lengths are already in
     * pixels when initPaint builds the effect.
     */
    private int DASH_LINE_ON_LENGTH = AppContext.appFlags.screen.getMetrics().toPixels(6);//虚线的长度
    private int DASH_LINE_OFF_LENGTH = AppContext.appFlags.screen.getMetrics().toPixels(3); //虚线和之间的间距
    private int lineColor = ResourceUtils2.getColor(R.color.ls_main_page_but_color1);

    public DashPathEffectLineView(Context context) {
        this(context, null);
    }

    public DashPathEffectLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashPathEffectLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DashPathEffectLineView);
            // When the attribute is absent, the color resource loaded at field initialization is
            // kept.
            lineColor = typedArray.getColor(R.styleable.DashPathEffectLineView_dashPathEffectLineView_bgColor, lineColor);
            typedArray.recycle();
        }
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(lineColor);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke width is 5 raw pixels, not scaled by screen metrics like the dash lengths.
        paint.setStrokeWidth(5);//设置线的宽度
        // The interval array alternates drawn length and gap, and phase 0 starts the line with a
        // full dash at x = 0.
        paint.setPathEffect(new DashPathEffect(new float[]{DASH_LINE_ON_LENGTH, DASH_LINE_OFF_LENGTH}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //在Y轴的一半画线
        canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, paint);
    }

}
