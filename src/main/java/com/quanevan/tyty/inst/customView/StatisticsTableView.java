/*
 * Draws a bar chart of percentage values, with an optional y-axis title, x and y axes, five dashed
 * guide lines, a label under each bar and its whole-number percentage above it. Bars are kept in
 * insertion order and laid out left to right. onMeasure sizes the view from the bar count and the
 * minimum item size read in initAttributes. onDraw recomputes every position from the measured
 * size and the current font metrics on each pass. addItem, setItemValue and setYTitle change state
 * and then ask for a new layout or a redraw.
 */
package com.quanevan.tyty.inst.customView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import density.DensityUtils;
import font.FontUtils;

import layout.LayoutSelector;

import resource.ResourceUtils;

public class StatisticsTableView extends View {
    private Paint paint;
    private TextPaint textPaint;

    private int yTitleTextSize;//Y轴的标题
    private int itemTextSize;//X轴 每个柱体标题
    private String yTitle = "";


    /**
     * Bars in drawing order, from left to right; a bar's index here is the index that setItemValue
     * expects.
     */
    private List<BarItem> items = new ArrayList<>();
    private int strokeWidth = DensityUtils.dpToPx(2);

    /**
     * Inset on all sides, equal to twice the stroke width, that keeps the axes and text off the
     * edges.
     */
    private float padding = strokeWidth * 2;


    /**
     * One bar: its label text, its fill colour, and a value read as a percentage of the chart
     * height.
     */
    public class BarItem {
        String label;
        BarColor color;
        float value;

        public BarItem(String label, BarColor color, float value) {
            setValues(label, color, value);
        }

        public void setValues(String label, BarColor color, float value) {
            this.label = label;
            this.color = color;
            // Only the upper bound is clamped, so 120 is stored as 100. A negative value is kept
            // as it is, and onDraw then skips its bar but still prints its text.
            this.value = value > 100 ? 100 : value;
        }
    }

    public static class BarColor {
        int color;

        public BarColor(@ColorInt int color) {
            this.color = color;
        }

        public int getColor() {
            return color;
        }
    }

    public StatisticsTableView(Context context) {
        this(context, null);
    }

    public StatisticsTableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatisticsTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // The defaults apply when the XML leaves an attribute out: 100px minimum item width and
        // 800px minimum height.
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.StatisticsTableView, defStyleAttr, 0);
        itemMinWidth = a.getDimensionPixelSize(R.styleable.StatisticsTableView_itemMinWidth, 100);
        itemMinHeight = a.getDimensionPixelSize(R.styleable.StatisticsTableView_itemMinHeight, 800);
        yTitleTextSize = a.getDimensionPixelSize(R.styleable.StatisticsTableView_yTitleTextSize, FontUtils.getFontSize(context, LayoutSelector.select(R.dimen.font_text_t5, R.dimen.font_size_t3)));
        itemTextSize = a.getDimensionPixelSize(R.styleable.StatisticsTableView_itemTextSize, FontUtils.getFontSize(context, R.dimen.text_content_small_font));
        a.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint();
    }

    /**
     * requestLayout is needed as well as invalidate, because the measured width grows with the
     * number of items when the width is not EXACTLY.
     */
    public void addItem(String label, BarColor color, float value) {
        items.add(new BarItem(label, color, value));
        requestLayout();
        invalidate();
    }

    /**
     * The size does not change here, so a redraw is enough. The index must already exist, or
     * List.get throws IndexOutOfBoundsException.
     */
    public void setItemValue(int index, float value) {
        BarItem item = items.get(index);
        item.setValues(item.label, item.color, value);
        invalidate();
    }

    /**
     * Room reserved under the x axis for the labels. It is recomputed on every draw, as ascent
     * plus (ascent + descent) of the item text paint.
     */
    private float labelHeight;//itemTextSize的高度

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        textPaint.setTypeface(FontUtils.typeface);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(yTitleTextSize);
        Paint.FontMetrics fm1 = textPaint.getFontMetrics();

        if (!TextUtils.isEmpty(yTitle)) {
            textPaint.setColor(ResourceUtils.getColor(R.color.ls_new_color_main));
            textPaint.setTextAlign(Paint.Align.LEFT);
            // The title starts 6 × strokeWidth to the right of the inset, clear of the y axis. Its
            // baseline sits one line height (leading + ascent) below the top inset.
            canvas.drawText(yTitle, padding + strokeWidth + 5 * strokeWidth, padding + (Math.abs(fm1.leading) + Math.abs(fm1.ascent)), textPaint);
        }

        textPaint.setTextSize(itemTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm0 = textPaint.getFontMetrics();
        float rectF_paddingTop = Math.abs(fm0.ascent);
        float textHeight = Math.abs(fm0.ascent) + Math.abs(fm0.descent);
        int item_top_margin = DensityUtils.scaleWidth(10);
        labelHeight = rectF_paddingTop + textHeight;

        // Y position of the x axis: the bottom inset plus the label band, measured up from the
        // bottom edge.
        float baseY = getMeasuredHeight() - padding - labelHeight;

        //可用宽度
        float mWidth = getMeasuredWidth() - 2 * padding;

        paint.setColor(ResourceUtils.getColor(LayoutSelector.select(R.color.ls_color_course_place_text, R.color.ls_new_color_assist)));
        //划x轴
        canvas.drawLine(padding, baseY, getMeasuredWidth() - padding, baseY, paint);
        //划y轴
        canvas.drawLine(padding, (getMeasuredHeight() - padding) + strokeWidth / 2 - labelHeight, padding, padding, paint);

        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ResourceUtils.getColor(LayoutSelector.select(R.color.ls_color_gray, R.color.ls_new_color_assist)));
        // With no items only the axes and the title are drawn. This also keeps the divisions below
        // away from a zero count.
        if (items.size() == 0) return;
        float text_topOffset = Math.abs(fm1.top) + Math.abs(fm1.bottom);

        //每个柱体的宽
        int rowWidth = (int) ((mWidth / (items.size() + 0.5)) / 2);
        //柱体间距
        int bottomSpaceWidth = (int) (mWidth - (items.size() * rowWidth)) / (items.size() + 1);
        //计算出每个矩形的左边right和右边left
        float rectF_left;

        // Vertical offset that moves the label baseline so the text sits in the label band below
        // the axis.
        float textY = (textHeight - (fm0.ascent + fm0.descent)) / 2;
        float base_baseY = (getMeasuredHeight() - padding - strokeWidth / 2 - labelHeight);
        // Pixel height that stands for 100%. It is what remains after the insets, the stroke, the
        // label band and room for the value text above the tallest bar.
        float highest = (getMeasuredHeight() - 2 * padding - strokeWidth - labelHeight - 2 * text_topOffset - (Math.abs(fm0.top) - Math.abs(fm0.bottom)));//最高的高度

        //画辅助线
        int auxiliaryLine_NUM = 5;//辅助线条数
        Paint auxiliaryLine_paint = new Paint();
        auxiliaryLine_paint.setStyle(Paint.Style.FILL);
        auxiliaryLine_paint.setColor(ResourceUtils.getColor(R.color.ls_color_course_place_text));
        auxiliaryLine_paint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
        // The guide lines sit at 20%, 40% … 100% of the highest bar height, measured from the bar
        // base.
        for (int i = 1; i <= auxiliaryLine_NUM; i++) {
            canvas.drawLine(padding, (base_baseY - highest * i / auxiliaryLine_NUM), getMeasuredWidth() - padding, (base_baseY - highest * i / auxiliaryLine_NUM), auxiliaryLine_paint);

        }

        for (int i = 0; i < items.size(); i++) {
            /*矩形*/
            rectF_left = (int) (padding + bottomSpaceWidth * (i + 1) + rowWidth * i);
            float rectF_right = rectF_left + rowWidth;

            //矩形
            BarColor barColor = items.get(i).color;
            // The top of the bar is scaled from the value. For example, value 50 with highest 600
            // puts the top 300px above base_baseY.
            float rectF_top = base_baseY - highest * items.get(i).value / 100 * 1;


            // Zero and negative values draw no bar, but their label and percentage text below are
            // still drawn.
            if (items.get(i).value > 0) {
                paint.setStrokeWidth(strokeWidth * 2);
                @SuppressLint("DrawAllocation") RectF rectF = new RectF(rectF_left, rectF_top, rectF_right, getMeasuredHeight() - padding - labelHeight);
                paint.setColor(barColor.getColor());
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(rectF, DensityUtils.scale(10), DensityUtils.scale(10), paint);
                // A plain rectangle over the lower half covers the rounded bottom corners, so only
                // the top of the bar looks rounded.
                canvas.drawRect(rectF.left, (rectF.top + rectF.bottom) / 2, rectF.right, rectF.bottom, paint);
            }

            //柱体上面的值
            @SuppressLint("DefaultLocale") String text = (int) items.get(i).value + "%";
            //标题
            textPaint.setColor(ResourceUtils.getColor(R.color.ls_color_light));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(items.get(i).label, rectF_left + rowWidth / 2, baseY + rectF_paddingTop + textY, textPaint);

            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(ResourceUtils.getColor(R.color.ls_new_color_assist));
            // Both orientations print the value above the bar. Landscape also draws a short tick
            // down from the x axis at the bar's centre.
            if (AppConfig.isPortrait()) {
                canvas.drawText(text, (rectF_left + rowWidth / 2), rectF_top - fm0.descent - item_top_margin, textPaint);
            } else {
                canvas.drawText(text, (rectF_left + rowWidth / 2), rectF_top - fm0.descent - item_top_margin, textPaint);
                float startX = rectF_left + rowWidth / 2;
                textPaint.setStrokeWidth(strokeWidth);
                textPaint.setColor(ResourceUtils.getColor(R.color.ls_color_course_place_text));
                canvas.drawLine(startX, (getMeasuredHeight() - labelHeight - padding), startX, getMeasuredHeight() - labelHeight + DensityUtils.scale(10), textPaint);
            }


        }
    }


    private int itemMinWidth;
    private int itemMinHeight;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode != MeasureSpec.EXACTLY) {
            // Without an EXACTLY width, each bar takes 1.5 × itemMinWidth plus half an item extra.
            // For example, 3 bars at 100px give strokeWidth + 450 + 50. The parent's AT_MOST size
            // is not applied.
            widthSize = strokeWidth + items.size() * (itemMinWidth * 3 / 2) + itemMinWidth / 2;
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = itemMinHeight;
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * A null or empty title is skipped when drawing, because onDraw checks it with
     * TextUtils.isEmpty.
     */
    public void setYTitle(String yTitle) {
        this.yTitle = yTitle;
        invalidate();
    }
}
