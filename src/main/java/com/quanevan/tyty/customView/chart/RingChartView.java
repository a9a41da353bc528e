/*
 * Draws a ring chart whose segments are proportional to item values, with center text and an
 * optional unit line below it. setData copies the item list, gives each item a color, start angle,
 * sweep and percent measured against a total, then starts one animator per item that grows its
 * sweep from zero. onDraw reads those item fields on every frame. The total is either summed from
 * the values or fixed by the caller. The ChartItem objects are the caller's own, so their color
 * and angle fields are overwritten. The view's size comes from the diameter, ring width and shadow
 * radius, not from the parent's measure specs.
 */
package com.quanevan.tyty.customView.chart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.quanevan.service.media.model.eTaskType;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.inst.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import density.DensityUtils;

import resources.ResourceUtils2;

import y9.FontUtils;

public class RingChartView extends View {

    /**
     * An item with no task type takes the color at its list index, counted over all items. More
     * than eight items in a list wrap around to the start of this array.
     */
    public static final int[] SEGMENT_COLORS = {
            Color.parseColor("#FF28EA58"),
            Color.parseColor("#FF0B8BFF"),
            Color.parseColor("#66DAD9"),
            Color.parseColor("#9092FF"),
            Color.parseColor("#A0E491"),
            Color.parseColor("#6BD9AC"),
            Color.parseColor("#75A2FF"),
            Color.parseColor("#6BD9AC")
    };

    /**
     * Default sizes. The constructor's readAttributes then overwrites diameter, ringWidth and
     * contentTextSize with attribute values or its own defaults, so among these only shadowRadius
     * and unitTextSize keep their initializers.
     */
    private int diameter = AppConfig.AppFlags.screen.getSizeHelper().scale(150);
    private final int shadowRadius = AppConfig.AppFlags.screen.getSizeHelper().scale(6);
    private float ringWidth = AppConfig.AppFlags.screen.getSizeHelper().scale(30);
    private float contentTextSize = FontUtils.getFontSize(25);
    private float unitTextSize = FontUtils.getFontSize(24);
    /**
     * Square that the ring's stroke center line follows. It is inset by half the ring width so the
     * whole stroke fits, and it is built once in initPaints from the sizes read at construction.
     */
    private RectF arcRect;
    private String backRingColor = "#14000000";
    private String centerText = "TASK";
    private String unitText;
    private Paint backPaint;
    private Paint progressPaint;
    private Paint centerTextPaint;
    private Paint unitTextPaint;
    private List<ChartItem> items = new ArrayList<>();
    /**
     * Denominator for every angle and percent. While it is zero, onDraw draws no segment.
     */
    private float totalValue = 0;
    /**
     * The two-argument setData sets this, and the single-argument setData clears it. While true,
     * item values are not summed into totalValue.
     */
    private boolean totalFixed = false;
    /**
     * Center of arcRect. The center texts are drawn at this x and placed vertically relative to
     * this y.
     */
    private float centerX;
    private float centerY;
    /**
     * When true, every segment is drawn in themeColor and the center text becomes the first item's
     * percent.
     */
    private boolean showCenterPercentage = false;
    private boolean showUnitText;
    private int themeColor = ResourceUtils2.getColor(R.color.ls_color_theme_blue);
    private boolean showBackArc = false;

    public RingChartView(Context context) {
        this(context, null);
    }

    public RingChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * readAttributes must run before initPaints, because the arc rectangle, the center point and
     * the stroke widths are computed from the ring width and diameter that it reads.
     */
    public RingChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaints();
    }

    /**
     * Attributes missing from the XML fall back to 30, 150 and 25 scaled by DensityUtils. unitText
     * stays null when the string attribute is absent.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RingChartView);
        this.ringWidth = ta.getDimension(R.styleable.RingChartView_back_ring_width, DensityUtils.scale(30));
        this.diameter = (int) ta.getDimension(R.styleable.RingChartView_diameter, DensityUtils.scale(150));
        this.contentTextSize = ta.getDimension(R.styleable.RingChartView_content_textSize, DensityUtils.scale(25));
        this.showUnitText = ta.getBoolean(R.styleable.RingChartView_is_need_unit, false);
        this.unitText = ta.getString(R.styleable.RingChartView_string_unit);
        ta.recycle();
    }

    /**
     * Works in two passes over the list. The first pass assigns colors and, unless the total is
     * fixed, adds each value to totalValue. The second pass needs that finished total for angles
     * and percents. A null or empty list changes nothing. A zero total keeps the colors but sets
     * no angles or percents.
     */
    private void assignColorsAndAngles(List<ChartItem> itemList) {
        if (itemList == null || itemList.size() == 0) return;

        // Assign colors and calculate total value
        for (int i = 0; i < itemList.size(); i++) {
            ChartItem item = itemList.get(i);
            if (!totalFixed) totalValue += item.getValue();

            // A typed item takes a fixed color for its task type, so the same type looks the same
            // in every chart. Any type not listed uses the default task color.
            if (ChartItem.getItemType(item) != null) {
                int mColor;
                switch (ChartItem.getItemType(item)) {
                    case book:
                        mColor = ResourceUtils2.getColor(R.color.ls_color_taskType_book);
                        break;
                    case read:
                        mColor = ResourceUtils2.getColor(R.color.ls_color_taskType_read);
                        break;
                    case listen:
                        mColor = ResourceUtils2.getColor(R.color.ls_color_taskType_listen);
                        break;
                    case exam:
                        mColor = ResourceUtils2.getColor(R.color.ls_color_taskType_exam);
                        break;
                    case custom:
                        mColor = ResourceUtils2.getColor(R.color.ls_color_taskType_custom);
                        break;
                    case examinationPaper:
                        mColor = ResourceUtils2.getColor(R.color.ls_color_taskType_examination_paper);
                        break;
                    case chatProduction:
                        mColor = ResourceUtils2.getColor(R.color.ls_color_taskType_chat_production);
                        break;
                    default:
                        mColor = ResourceUtils2.getColor(R.color.ls_color_taskType_default);
                        break;
                }
                item.setColor(mColor);
            } else {
                item.setColor(SEGMENT_COLORS[i % SEGMENT_COLORS.length]);
            }
        }
        // Returning here avoids dividing by zero; onDraw skips every arc while the total is zero
        // anyway.
        if (totalValue == 0) return;
        // Assign start angles
        float startAngle = 270;
        for (int i = 0; i < itemList.size(); i++) {
            ChartItem item = itemList.get(i);
            item.setStartAngle(startAngle);
            // With a fixed total the sweeps add up to 360 × (sum of values) / total. A total
            // larger than the sum leaves part of the ring empty, and a smaller one makes segments
            // overlap.
            float angle = 360 * (item.getValue() / totalValue);
            float percent = item.getValue() / totalValue;
            item.setPercent(percent);
            item.setSweep(angle);
            startAngle -= angle;
        }
    }

    private void initPaints() {

        // Define progress rectangle
        arcRect = new RectF();
        // The stroke is centered on the rectangle's edge, so insetting by half the ring width puts
        // the outer edge at 0 and at diameter + ringWidth. Example: diameter 150 and ring width 30
        // give a rect from 15 to 165 and a center at 90.
        arcRect.left = ringWidth / 2;
        arcRect.top = ringWidth / 2;
        arcRect.right = (diameter + ringWidth / 2);
        arcRect.bottom = (diameter + ringWidth / 2);
        centerX = (diameter + ringWidth) / 2;
        centerY = (diameter + ringWidth) / 2;

        // Paint for background
        backPaint = new Paint();
        backPaint.setAntiAlias(true);
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(ringWidth);
        backPaint.setColor(Color.parseColor(backRingColor));
        backPaint.setStrokeCap(Paint.Cap.ROUND);
        // Paint for progress bar
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(ringWidth);
        // 设置progressPaint 阴影
        progressPaint.setShadowLayer(shadowRadius, shadowRadius, shadowRadius, Color.parseColor("#26333333"));

        // center text Paint
        centerTextPaint = new Paint();
        centerTextPaint.setAntiAlias(true);
        centerTextPaint.setDither(true);
        centerTextPaint.setTextSize(contentTextSize);
        centerTextPaint.setColor(ResourceUtils2.getColor(R.color.ls_color_theme_blue));//给一个默认值
        centerTextPaint.setTextAlign(Paint.Align.CENTER);
        // This is evaluated once in the constructor, when showCenterPercentage is still false, so
        // the width is 8. setShowCenterPercentage does not change it.
        centerTextPaint.setStrokeWidth(showCenterPercentage ? 12 : 8);

        // 单位 Paint
        unitTextPaint = new Paint();
        unitTextPaint.setAntiAlias(true);
        unitTextPaint.setDither(true);
        unitTextPaint.setTextSize(unitTextSize);
        unitTextPaint.setColor(ResourceUtils2.getColor(R.color.ls_new_color_assist));
        unitTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Converts the animated value to degrees with the same total as assignColorsAndAngles, so at
     * the end of the animation the sweep equals the one computed there. The start angle is not
     * animated, so each segment grows from its fixed start.
     */
    private void onSegmentAnimated(ChartItem item, ValueAnimator updatedAnimator) {
        // Update value at segment index
        item.setSweep((float) updatedAnimator.getAnimatedValue() / totalValue * 360);
        // Re draw the view
        invalidate();
    }


    /**
     * Starts one 1000 ms animator per item, all at the same time, each running from 0 to that
     * item's value. Every update rewrites that item's sweep and redraws the view. The start angles
     * must already be set by assignColorsAndAngles.
     */
    private void startAnimations() {
        for (int i = 0; i < items.size(); i++) {
            ChartItem item = items.get(i);
            ValueAnimator animator = ValueAnimator.ofFloat(0, item.getValue());
            animator.setDuration(1000);
            animator.setTarget(ChartItem.getItemValue(item));
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    onSegmentAnimated(item, animation);
                }
            });
            animator.start();
        }
    }

    /**
     * Draws the optional full background ring, then each segment's arc, then the center text and,
     * when enabled, the unit text below it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw back
        if (showBackArc) {
            canvas.drawArc(arcRect, 0, 360, false, backPaint);
        }

        // Draw sectors
        for (int i = 0; i < items.size(); i++) {
            ChartItem item = items.get(i);
            // Percentage mode paints every segment in the theme color with rounded ends. Otherwise
            // each segment uses the color chosen in assignColorsAndAngles.
            if (showCenterPercentage) {
                progressPaint.setColor(themeColor);
                progressPaint.setStrokeCap(Paint.Cap.ROUND);
            } else {
                progressPaint.setColor(item.getColor());
            }


            // 总的时间为 0 的时候 就不用绘制
            if (totalValue == 0) break;

            // A negative sweep draws counterclockwise from the start angle, which matches the
            // decreasing start angles.
            canvas.drawArc(arcRect, item.getStartAngle(), -item.getSweep(), false, progressPaint);
        }

        // This overwrites the centerText field, so text set through setCenterText is not restored
        // when percentage mode is turned off.
        if (showCenterPercentage && !items.isEmpty()) {
            // Percentage mode shows only the first item's percent. With no items, the current
            // center text is kept.
            centerText = items.get(0).getPercentText();
        }

        // With a unit line, the main text's baseline sits a quarter of the text size above center.
        // Without one, its baseline sits half the text size below center.
        if (showUnitText)
            canvas.drawText(centerText, centerX, centerY - contentTextSize / 4, centerTextPaint);
        else
            canvas.drawText(centerText, centerX, centerY + contentTextSize / 2, centerTextPaint);

        // The unit's baseline sits below the center by half the content text size plus half the
        // unit text size.
        if (showUnitText)
            canvas.drawText(unitText, centerX, centerY + contentTextSize / 2 + unitTextSize / 2, unitTextPaint);

    }

    /**
     * Ignores the measure specs and always requests a square of diameter + ring width + 2 × shadow
     * radius. With 150, 30 and 6 that is 192 × 192.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (diameter + ringWidth + shadowRadius * 2);
        int height = (int) (diameter + ringWidth + shadowRadius * 2);
        setMeasuredDimension(width, height);
    }

    /**
     * 中心文字 设置
     */
    public void setCenterText(String centerText) {
        this.centerText = centerText;
        invalidate();
    }

    /**
     * Replaces the items and rebuilds the total from their values before computing angles and
     * starting the animations. The list is copied, but the ChartItem objects are shared with the
     * caller and get their fields overwritten.
     */
    public void setData(List<ChartItem> itemList) {
        items.clear();
        items.addAll(itemList);
        // The total is rebuilt from item values.
        totalFixed = false;
        totalValue = 0;
        assignColorsAndAngles(itemList);
        startAnimations();
    }

    public void setShowBackArc(boolean showBackArc) {
        this.showBackArc = showBackArc;
        invalidate();
    }

    public void setShowCenterPercentage(boolean showCenterPercentage) {
        this.showCenterPercentage = showCenterPercentage;
        invalidate();
    }

    public void setShowUnitText(boolean showUnitText) {
        this.showUnitText = showUnitText;
        invalidate();
    }

    /**
     * 以总时长为圆环总时长
     */
    public void setData(List<ChartItem> itemList, float totalTime) {
        // The total is set before angles are assigned, so each sweep is value / totalTime × 360
        // regardless of the item sum. A totalTime of zero leaves every segment undrawn.
        totalFixed = true;
        totalValue = totalTime;

        items.clear();
        items.addAll(itemList);
        assignColorsAndAngles(itemList);
        startAnimations();
    }

    /**
     * One segment. Label, value and optional task type come from the caller; color, start angle,
     * sweep and percent are written by the view.
     */
    public static class ChartItem {
        private String label;
        private float value;
        private float sweep;
        private int color;
        private float startAngle;
        private float percent;
        private eTaskType type;

        public ChartItem(String label, float value) {
            this.label = label;
            this.value = value;
        }

        public ChartItem(String label, float value, eTaskType type) {
            this.label = label;
            this.value = value;
            this.type = type;
        }

        /**
         * Rounds down, so a percent of 0.256 gives "25%" and 0.999 gives "99%". percent stays 0,
         * which gives "0%", when the total was zero.
         */
        public String getPercentText() {
            float percentage = percent * 100;
            DecimalFormat format = new DecimalFormat("0");
            format.setRoundingMode(RoundingMode.FLOOR);
            return format.format(percentage) + "%";
        }

        static eTaskType getItemType(ChartItem item) {
            return item.type;
        }

        static float getItemValue(ChartItem item) {
            return item.value;
        }

        public float getSweep() {
            return sweep;
        }

        public int getColor() {
            return color;
        }

        public float getStartAngle() {
            return startAngle;
        }

        public float getValue() {
            return value;
        }

        public void setSweep(float sweep) {
            this.sweep = sweep;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setStartAngle(float startAngle) {
            this.startAngle = startAngle;
        }

        public void setPercent(float percent) {
            this.percent = percent;
        }
    }
}
