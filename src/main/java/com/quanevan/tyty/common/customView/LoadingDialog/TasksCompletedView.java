/*
 * Draws a circular progress indicator with three parts: a filled disc, a ring arc that grows
 * clockwise from the top in proportion to progress out of 100, and a centred label. The label
 * reads a loading text below 1 and a whole percentage above that. Sizes and colours come from the
 * TasksCompletedView styleable attributes, are read once in the constructor and are baked into
 * three Paint objects, so they do not change afterwards. setProgress stores the value and requests
 * a redraw, and onDraw recomputes the centre from the current size each time.
 */
package com.quanevan.tyty.common.customView.LoadingDialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.quanevan.tyty.common.R;

import util.ResourceUtils2;

/**
 * 自定义的圆形进度条
 */
public class TasksCompletedView extends View {
    private Paint fillPaint, ringPaint, textPaint;
    private int circleColor;
    private int ringColor;

    private float radius;
    private float ringRadius;
    private float strokeWidth;
    /**
     * Uses the same 0 to 100 scale as maxProgress; a negative value hides the ring and the label
     * and leaves only the disc.
     */
    private float progress;

    private int centerX;
    private int centerY;
    private float textHeight;
    private float textWidth;
    private int maxProgress = 100; //环形的最大值
    /**
     * Index 0 is the label shown while progress is below 1; setProgressText replaces the whole
     * array.
     */
    private String[] progressTexts = new String[]{ResourceUtils2.getString(R.string.description_jzz),ResourceUtils2.getString(R.string.description_load_finish)};

    public TasksCompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 获取自定义属性和默认值
        initAttrs(context, attrs);
        //paints
        initPaints();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray mTypedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TasksCompletedView, 0, 0);

        // These defaults are raw pixel values, used when the attribute is absent from the XML.
        radius = mTypedArray.getDimension(R.styleable.TasksCompletedView_radius, 80);
        strokeWidth = mTypedArray.getDimension(R.styleable.TasksCompletedView_strokeWidth, 10);
        circleColor = mTypedArray.getColor(R.styleable.TasksCompletedView_circleColor, 0xFFFFFFFF);
        ringColor = mTypedArray.getColor(R.styleable.TasksCompletedView_ringColor, 0xFFFFFFFF);
        mTypedArray.recycle();

        // A stroke is centred on its path, so putting the path half a stroke outside the disc
        // makes the ring's inner edge meet the disc's edge: radius 80 and stroke 10 give a path at
        // 85 and a ring from 80 to 90.
        ringRadius=radius+strokeWidth/2;
    }

    private void initPaints() {
        // 内圆
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(circleColor);
        fillPaint.setStyle(Paint.Style.FILL);

        // 外层圆环
        ringPaint=new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);

        // 字体设置
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setARGB(0xFF, 0xFF, 0xFF, 0xFF);
        // Text scales with the disc, so radius 80 gives 40-pixel text; the line height measured
        // below is rounded up and used for vertical centring in onDraw.
        textPaint.setTextSize(radius / 2);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        textHeight= (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Recomputed on every draw so the drawing follows the view's current size.
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;

        canvas.drawCircle(centerX, centerY, radius, fillPaint);

        if (progress >= 0) {
            //绘制圆环
            RectF oval=new RectF();
            oval.left=(centerX-ringRadius);
            oval.top=(centerY-ringRadius);
            oval.right=ringRadius*2+(centerX-ringRadius);
            oval.bottom=ringRadius*2+(centerY-ringRadius);

            // The sweep is progress over maxProgress times 360 degrees, starting at the top;
            // progress 25 sweeps 90 degrees, a quarter of the ring.
            canvas.drawArc(oval,-90, (progress/maxProgress)*360,false, ringPaint);

            //绘制百分比值
            String text;
            // Below 1 the label is the loading text, below 10 the value rounded to a whole
            // percent, above 99.99 a fixed 100%, and otherwise the value plus 0.01 rounded, so
            // 45.7 reads 46%.
            if(progress<1){
                text = progressTexts[0];
            }else if(progress<10){
                text = String.format("%.0f%%", progress);
            }else if(progress>99.99){
                text = "100%";
            }else{
                text = String.format("%.0f%%", progress + 0.01);
            }
            // The text starts half its measured width left of centre, and its baseline sits a
            // quarter of the line height below centre, so the glyphs land roughly in the middle.
            textWidth=textPaint.measureText(text,0,text.length());
            //绘制文字或百分比值
            canvas.drawText(text, centerX-textWidth/2, centerY+textHeight/4, textPaint);
        }
    }

    /**
     * 外部更新进度显示
     */
    public void setProgress(float progress) {
        this.progress = progress;
        // postInvalidate lets this be called from a background thread; the redraw itself runs on
        // the UI thread.
        postInvalidate();
    }

    public void setProgressText(String[] texts){
        this.progressTexts=texts;
    }
}
