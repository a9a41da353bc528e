/*
 * Draws a horizontally scrollable grouped bar chart: each item gets two half-width bars, their
 * values above them and a wrapped label below, set against a y axis with four equal grid steps.
 * setChartData supplies the data and an optional two-entry legend, then triggers a redraw. onDraw
 * works out the rounded axis maximum, lays out the grid, axes and bars, and recomputes maxScroll
 * from the item count. Drags and flings change scrollX within [-maxScroll, 0]. onDraw cancels the
 * view's own scroll translation, so the axes and legend stay fixed and only the bars shift by
 * scrollX.
 */
package com.quanevan.tyty.customView.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import ScreenAdapter.DensityUtils;

import com.quanevan.tyty.common.R;

import java.util.List;


import resource.ResourceUtils2;

import font.FontUtils;

public class BarChartView extends View {
    /**
     * Items to plot; while this is null, onDraw draws nothing. Each item supplies firstValue,
     * secondValue and label.
     */
    private List<BarChartItem> chartData;
    private boolean showLegend;
    /**
     * Read at indexes 0 and 1 whenever showLegend is true, so it must then hold at least two
     * labels.
     */
    private List<String> legendLabels;


    //坐标系
    private int axisStrokeWidth = DensityUtils.scale(1);
    private int axisColor = ResourceUtils2.getColor(R.color.ls_bar_chart_line);

    private int leftPadding = density.DensityUtils.dpToPx(20);
    private int topPadding = DensityUtils.scaleHeight(30);
    private int rightPadding = DensityUtils.scaleWidth(30);
    private int bottomPadding = DensityUtils.scaleHeight(20);
    /**
     * Height of the band between the x axis and the bottom padding; the wrapped item labels sit in
     * it.
     */
    private int bottomAxisHeight = DensityUtils.scale(75);
    private int labelVerticalOffset = DensityUtils.scaleHeight(10);

    private int axisTextSize = FontUtils.getFontSize(getContext(), R.dimen.font_text_px_16);
    private int axisTextColor = ResourceUtils2.getColor(R.color.ls_moment_time);

    private int xLabelTextSize =FontUtils.getFontSize(getContext(), R.dimen.font_text_px_18);
    private int xLabelTextColor = ResourceUtils2.getColor(R.color.ls_moment_time);

    private int valueTextSize = density.DensityUtils.dpToPx(10);
    private int valueTextColor = ResourceUtils2.getColor(R.color.ls_new_color_sub_main);
    private int valueOffset = 	DensityUtils.scale(5);

    private int legendBoxSize = DensityUtils.scale(16);

    /**
     * Width of one item's pair of bars; each bar takes half of it, and labels wrap to this width.
     */
    private int barWidth = DensityUtils.scale(52);
    /**
     * Gap before each item's bars; one slot spans barWidth + barSpacing.
     */
    private int barSpacing = DensityUtils.scale(33);
    private int barColor = ResourceUtils2.getColor(R.color.ls_bar_chart_one);
    private int secondBarColor = ResourceUtils2.getColor(R.color.ls_bar_chart_two);

    private int gridColor = ResourceUtils2.getColor(R.color.ls_bar_chart_line);
    private int gridStrokeWidth = DensityUtils.scale(1);

    private int legendTextColor = ResourceUtils2.getColor(R.color.ls_color_live_shadow_gray);
    private int legendTextSize = FontUtils.getFontSize(getContext(), R.dimen.font_text_px_18);
    private int legendTextGap = DensityUtils.scale(10);
    private int legendSpacing = DensityUtils.scale(40);
    /**
     * Number of grid steps on the y axis; the axis maximum is rounded up to a multiple of this, so
     * each step is a whole number.
     */
    private final int yTickCount = 4;

    private Paint axisPaint;
    private TextPaint axisTextPaint;
    private TextPaint xLabelPaint;
    private TextPaint valueTextPaint;
    private Paint gridPaint;

    private Paint firstBarPaint;
    private Paint secondBarPaint;


    private Paint markerPaint;
    private TextPaint legendTextPaint;

    /**
     * Runs the fling animation; computeScroll polls it on each frame.
     */
    private Scroller scroller;//用来滑动的类
    private VelocityTracker velocityTracker;
    private float lastTouchX;
    /**
     * Pixel height of one grid step, recomputed on every draw.
     */
    private float gridStep;
    /**
     * Recomputed in onDraw and never negative; scrollX is kept within [-maxScroll, 0].
     */
    private int maxScroll;//下面标签可以滚动的范围

    public BarChartView(Context context) {
        this(context, null);
    }

    public BarChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        // 坐标轴
        axisPaint = new Paint();
        axisPaint.setStrokeWidth(axisStrokeWidth);
        axisPaint.setColor(axisColor);
        axisPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setAntiAlias(true);

        // 网格
        gridPaint = new Paint();
        gridPaint.setStrokeWidth(gridStrokeWidth);
        gridPaint.setColor(gridColor);
        gridPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setAntiAlias(true);

        // 文本
        axisTextPaint = new TextPaint();
        axisTextPaint.setAntiAlias(true);
        axisTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        axisTextPaint.setTextSize(axisTextSize);
        axisTextPaint.setColor(axisTextColor);

        //自定义标签
        xLabelPaint = new TextPaint();
        xLabelPaint.setAntiAlias(true);
        xLabelPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        xLabelPaint.setTextSize(xLabelTextSize);
        xLabelPaint.setColor(xLabelTextColor);

        //文字
        valueTextPaint = new TextPaint();
        valueTextPaint.setAntiAlias(true);
        valueTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        valueTextPaint.setTextSize(valueTextSize);
        valueTextPaint.setColor(valueTextColor);

        // 柱画笔
        firstBarPaint = new Paint();
        firstBarPaint.setColor(barColor);
        firstBarPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        firstBarPaint.setAntiAlias(true);

        secondBarPaint = new Paint();
        secondBarPaint.setColor(secondBarColor);
        secondBarPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        secondBarPaint.setAntiAlias(true);

        // 标记
        markerPaint = new Paint();
        markerPaint.setColor(barColor);
        markerPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        markerPaint.setAntiAlias(true);

        // legend 文本
        legendTextPaint = new TextPaint();
        legendTextPaint.setAntiAlias(true);
        legendTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        legendTextPaint.setTextSize(legendTextSize);
        legendTextPaint.setColor(legendTextColor);

        scroller = new Scroller(getContext());
    }


    /**
     * Returns the y-axis maximum: the largest first or second value, truncated to int and rounded
     * up to a multiple of yTickCount. Negative values never win because max starts at 0, and an
     * empty list gives 0. Example: a largest value of 37.6 truncates to 37; 37 % 4 is 1, so 3 is
     * added to give 40.
     */
    private int computeMaxValue(List<BarChartItem> data) {
        float max = 0;
        for (BarChartItem barChartItem : data) {
            max = Math.max(Math.max(barChartItem.firstValue, barChartItem.secondValue), max);
        }
        int maxInt = (int) max;
        // A positive maximum below 1 truncates to 0; raising it to yTickCount keeps valuePerGrid
        // at 1 instead of 0.
        if (maxInt == 0 && max > 0) {
            maxInt = yTickCount;
        }
        int remainder = maxInt % yTickCount;
        if (remainder != 0) {
            maxInt += (yTickCount - remainder);
        }
        return maxInt;
    }

    /**
     * Ends a drag by flinging at half the measured horizontal speed, bounded to the same
     * [-maxScroll, 0] range that drags use. If no move was recorded there is no tracker, and only
     * the null reset happens.
     */
    private void startFling() {
        if (velocityTracker != null) {
            // Units of 1000 give the velocity in pixels per second, the unit Scroller.fling
            // expects.
            velocityTracker.computeCurrentVelocity(1000);
            // Stops any running fling so the new one starts from the current scrollX.
            scroller.forceFinished(true);
            scroller.fling(
                    getScrollX(), 0,
                    (int) (velocityTracker.getXVelocity() * 0.5),
                    0,
                    -maxScroll, 0, 0, 0);
            // The tracker goes back to the pool and is nulled, so the next move obtains a fresh
            // one.
            velocityTracker.recycle();
        }
        velocityTracker = null;
    }

    @Override
    public void computeScroll() {
        // While a fling runs, this applies its next x position and posts another frame; the loop
        // ends once the scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (null == chartData) {
            return;
        }

        // Example: a largest value of 37 gives max 40 and valuePerGrid 10, so the grid lines are
        // labelled 10, 20, 30 and 40.
        int max = computeMaxValue(chartData);
        int valuePerGrid = max / yTickCount;
        // Measuring one digit more than the longest tick label leaves a one-character gap between
        // the labels and the y axis; this width also fixes where the y axis sits.
        int maxTextWidth = (int) axisTextPaint.measureText(max + "0");

        // 画边框
        int xLin = leftPadding + axisStrokeWidth / 2 + maxTextWidth;//y轴所在的线坐标
        int startY = topPadding;
        int maxX = width - rightPadding;
        // Bottom of the plot including the label band; the x axis sits bottomAxisHeight above it.
        int maxY = height - bottomPadding - axisStrokeWidth / 2;


        canvas.save();
        // The view's scroll already shifts the canvas by -scrollX. Translating it back keeps the
        // axes, grid and legend fixed, so only the bars move, because they add getScrollX() to
        // their own x.
        canvas.translate(getScrollX(), 0);
        if (showLegend) {
            // Places the legend box so its centre sits half of bottomPadding above the bottom
            // edge.
            int legendBoxY = (int) (height - (bottomPadding + legendBoxSize) / 2);
            Rect legendBoxRect = new Rect();
            legendBoxRect.left = leftPadding;
            legendBoxRect.top = legendBoxY;
            legendBoxRect.right = leftPadding + legendBoxSize;
            legendBoxRect.bottom = legendBoxY + legendBoxSize;
            canvas.drawRect(legendBoxRect, firstBarPaint);

            Paint.FontMetricsInt legendFm = legendTextPaint.getFontMetricsInt();
            // Offset from the text's vertical centre to its baseline; adding it to the box top,
            // plus a fixed 10 px, places the legend baseline.
            int legendv = (legendFm.bottom - legendFm.top) / 2 - legendFm.bottom;
            float legendTextY = legendBoxRect.top + legendv + 10;

            canvas.drawText(legendLabels.get(0), legendBoxRect.right + legendTextGap, legendTextY, legendTextPaint);

            //第二个legend
            legendBoxRect.left = (int) ((float) legendBoxRect.right + legendTextGap + legendTextPaint.measureText(legendLabels.get(0)) + legendSpacing);
            legendBoxRect.right = legendBoxRect.left + legendBoxSize;
            canvas.drawRect(legendBoxRect, secondBarPaint);

            canvas.drawText(legendLabels.get(1), legendBoxRect.right + legendTextGap, legendTextY, legendTextPaint);
        }

        // Splits the plot height between the top padding and the label band into yTickCount equal
        // steps.
        gridStep = (height - bottomPadding - topPadding - bottomAxisHeight) / (float) yTickCount;// 网格

        // 文本（y轴）、网格
        for (int i = 0; i < yTickCount + 1; i++) {
            // Tick 0 gets only its label; the x axis drawn below takes the place of its grid line.
            if (i == 0) {
                // When all values are zero or the data is empty, valuePerGrid is 0 and no tick
                // labels are drawn.
                if (valuePerGrid != 0) {
                    canvas.drawText("0",
                            xLin - (int) axisTextPaint.measureText("0" + "0"),
                            height - bottomPadding - bottomAxisHeight,
                            axisTextPaint);
                }
            } else {
                float yPos = height - bottomPadding - gridStep * i - bottomAxisHeight;
                if (valuePerGrid != 0) {
                    // Right-aligns the tick value one character-width left of the axis by
                    // subtracting the width of the text with an extra 0 appended.
                    canvas.drawText("" + valuePerGrid * i * getNumber(),
                            xLin - (int) axisTextPaint.measureText("" + valuePerGrid * i * getNumber() + "0"),
                            yPos,
                            axisTextPaint);
                }
                canvas.drawLine(xLin, yPos, maxX, yPos, gridPaint);
            }
        }

        //坐标轴
        canvas.drawLine(xLin, startY, xLin, maxY - bottomAxisHeight, axisPaint);//y轴
        canvas.drawLine(xLin, maxY - bottomAxisHeight, maxX, maxY - bottomAxisHeight, axisPaint);//x轴


        // 画柱状
        for (int i = 0; i < chartData.size(); i++) {
            // Slot i starts at the y axis plus i slot widths plus one leading gap, shifted by
            // scrollX (zero or negative). Example with barWidth 52 and barSpacing 33: item 2
            // starts 2*85+33 = 203 px right of the axis before scrolling.
            int left = leftPadding + axisStrokeWidth / 2 + maxTextWidth + (barWidth + barSpacing) * i + barSpacing + getScrollX();
            int cneterPos = left + barWidth / 2;//中间带
            int right = left + barWidth;
            // Slots lying wholly left of the axis, or starting past the right edge, are skipped
            // along with their label and values.
            if (right <= xLin) {
                // 数据在屏幕左边不可见，不画
                continue;
            }

            if (left >= maxX) {
                //数据超过右边界，不画
                continue;
            }
            // Converts a value to its height above the x axis as value * gridStep / valuePerGrid;
            // with gridStep 100 and valuePerGrid 10, a value of 25 rises 250 px.
            float top = height - bottomPadding - chartData.get(i).firstValue * gridStep / (getNumber() * valuePerGrid) - bottomAxisHeight;
            float top2 = height - bottomPadding - chartData.get(i).secondValue * gridStep / (getNumber() * valuePerGrid) - bottomAxisHeight;
            //限制下面字的范围
            canvas.clipRect(xLin, 0, maxX, maxY);

            // Zero or negative values get no bar; the first bar fills the slot's left half and the
            // second the right half.
            if (chartData.get(i).firstValue > 0) {
                drawBar(canvas, left, cneterPos, top, maxY - bottomAxisHeight, firstBarPaint);
            }
            if (chartData.get(i).secondValue > 0) {
                drawBar(canvas, cneterPos, right, top2, maxY - bottomAxisHeight, secondBarPaint);
            }

            // The label spans the full slot width under both bars.
            drawLabel(canvas, height, chartData.get(i).label, left);

            //画数据
            String firstTxt = String.valueOf((int) chartData.get(i).firstValue);
            float firstY = top - valueOffset;
            float firstTxtWidth = valueTextPaint.measureText(firstTxt);
            // Centres the text: half-bar width minus text width, halved.
            float firstLeft = left + (barWidth / 2f - firstTxtWidth) / 2;
            canvas.drawText(firstTxt, firstLeft, firstY, valueTextPaint);

            String secondTxt = String.valueOf((int) chartData.get(i).secondValue);
            float secondY = top2 - valueOffset;
            float secondTxtWidth = valueTextPaint.measureText(secondTxt);
            float secondLeft = cneterPos + (barWidth / 2f - secondTxtWidth) / 2;
            canvas.drawText(secondTxt, secondLeft, secondY, valueTextPaint);

        }

        // Scrollable distance is the total slot width of all items minus the width left between
        // the paddings and the tick-label column. Example: 20 items of 85 px make 1700; a 1080 px
        // view with 20 + 30 padding and a 40 px label column leaves 990, so maxScroll is 710.
        maxScroll = chartData.size() * (barWidth + barSpacing) - (getMeasuredWidth() - rightPadding - leftPadding - maxTextWidth);

        if (maxScroll < 0) {
            maxScroll = 0;
        }
        // When the data shrinks or the view grows, a scroll past the new limit is pulled back to
        // it.
        if (getScrollX() < -maxScroll) {
            scrollTo(-maxScroll, 0);
        }

        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                startFling();
                break;
            case MotionEvent.ACTION_MOVE:
                // The tracker is created lazily on the first move, so the down event itself is not
                // recorded.
                if (null == velocityTracker) {
                    velocityTracker = VelocityTracker.obtain();
                }
                if (null != velocityTracker) {
                    velocityTracker.addMovement(event);
                }


                //获取scrollX的副本值
                int scrollX = getScrollX();
                //获取x坐标移动距离
                float deltaX = event.getX() - lastTouchX;

                //赋值给临时变量；
                int tempX = (int) (scrollX + deltaX);


                tempX = Math.min(0, tempX);//不能大于0
                // Lower bound: the chart cannot scroll past its last item.
                tempX = Math.max(tempX, -maxScroll);

                scrollTo(tempX, 0);//最大不能移动这么大

                // Each move is measured from the previous event, so scrolling is incremental and
                // the content follows the finger.
                lastTouchX = event.getX();
                break;
            case MotionEvent.ACTION_DOWN:
                // Touching down stops a running fling, so the finger takes over at the current
                // position.
                scroller.forceFinished(true);
                if (null != velocityTracker) {
                    velocityTracker.clear();
                }
                lastTouchX = event.getX();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture settles with a fling, the same as a release.
                startFling();
                break;
        }
        // Redraws after every event so bar positions follow scrollX; returning true keeps the rest
        // of the gesture coming here.
        invalidate();
        return true;
    }

    /**
     * The bottom is passed as the x-axis y, so bars grow upward from it.
     */
    private void drawBar(Canvas canvas, float left, float right, float top, int bottom, Paint paint) {
        canvas.drawRect(left, top, right, bottom, paint);
    }

    /**
     * Wraps the label to barWidth with centred lines and draws it with its top-left at left, just
     * under the x axis. Labels taller than the label band are cut off by the plot clip.
     */
    private void drawLabel(Canvas canvas, int height, String label, int left) {
        StaticLayout layout = StaticLayout.Builder.obtain(label, 0, label.length(), xLabelPaint, barWidth)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .build();

        Paint.FontMetricsInt fm = xLabelPaint.getFontMetricsInt();
        // Offset from the text centre to its baseline; subtracting it and adding
        // labelVerticalOffset sets the layout's top below the axis line.
        int v = (fm.bottom - fm.top) / 2 - fm.bottom;
        float lableY = height - bottomAxisHeight - v - bottomPadding + labelVerticalOffset;
        canvas.save();
        canvas.translate(left, lableY);
        layout.draw(canvas);
        canvas.restore();
    }

    /**
     * Multiplier shared by the tick labels and the bar-height divisor, so both stay on the same
     * scale; at 1, labels show raw values.
     */
    private int getNumber() {
        return  1 ;
    }

    /**
     * Keeps View's default sizing, so wrap_content takes all the space the parent allows.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Also recolours the first legend box, which uses the same paint; the second bar colour is
     * unchanged.
     */
    public void setBarColor(int barColor) {
        this.barColor = barColor;
        firstBarPaint.setColor(barColor);
        markerPaint.setColor(barColor);
        invalidate();
    }

    /**
     * Requests no redraw; the new width applies to bars, label wrapping and maxScroll at the next
     * draw.
     */
    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
    }


    /**
     * Affects only the value numbers above the bars.
     */
    public void setBarTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
        valueTextPaint.setColor(valueTextColor);
        invalidate();
    }

    /**
     * Keeps the list reference as given and redraws. scrollX is left unchanged and is clamped to
     * the new maxScroll during that draw.
     */
    public void setChartData(List<BarChartItem> chartData, boolean showLegend, List<String> legendLabels) {
        this.chartData = chartData;
        this.showLegend = showLegend;
        this.legendLabels = legendLabels;
        invalidate();
    }
}
