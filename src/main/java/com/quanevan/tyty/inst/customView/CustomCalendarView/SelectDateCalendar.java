/*
 * Draws one month as a 7-column, 6-row grid under a weekday header, and lets the user pick a start
 * and end date by tapping. onDraw lays out the days from the weekday of the 1st, stores each
 * cell's date string in cellDates, and paints circles for start, end and the days between.
 * onSizeChanged computes the cell edges that onTouchEvent uses to map a touch to a cell. A
 * completed tap updates startDate and endDate through selectStartDate and selectEndDate, then
 * notifies OnRangeChangeListener. initWithStyle must run before layout or drawing, because both
 * read styleAttrs.
 */
package com.quanevan.tyty.inst.customView.CustomCalendarView;

import toast.ToastUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;

import logging.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Locale;

import resources.ResourceUtils2;

import y9.FontUtils;

class SelectDateCalendar extends View {
    /**
     * cellDates is indexed [column][row]. A slot stays null when its cell holds no day of the
     * shown month, and onTouchEvent treats such cells as untappable. columnX and rowY hold each
     * cell's left and top edges, which onSizeChanged fills in.
     */
    String[][] cellDates = new String[7][6];
    int[] columnX = new int[7];
    int[] rowY = new int[6];

    private int currentDay;
    /**
     * These are the cell marks used in onDraw; -1 means the cell is unmarked.
     */
    final int STATE_START = 0;
    final int STATE_END = 1;
    final int STATE_IN_RANGE = 2;
    OnRangeChangeListener rangeListener;
    /**
     * The circle radius is signSize divided by this value; with signSize 100, the radius is about
     * 33.3.
     */
    float dotRadiusDivisor = 3;

    private int rowHeight, columnWidth;
    private float textHeight;
    private Paint paint = new Paint();

    private String[] weekNames = {
            ResourceUtils2.getString(R.string.description_ri_week),
            ResourceUtils2.getString(R.string.description_yi_week),
            ResourceUtils2.getString(R.string.description_er_week),
            ResourceUtils2.getString(R.string.description_san_week),
            ResourceUtils2.getString(R.string.description_si_week),
            ResourceUtils2.getString(R.string.description_wu_week),
            ResourceUtils2.getString(R.string.description_liu_week)};
    private String endDate;
    private int currentYear;
    private int currentMonth;
    private String todayString;
    private boolean canSelectRange;
    private String startDate;
    private HashSet<String> signRecords = new HashSet<>();
    /**
     * Produces the date strings that are compared with startDate, endDate and the entries stored
     * in cellDates.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private GregorianCalendar gregorianCalendar = new GregorianCalendar();
    private Calendar calendar = Calendar.getInstance();


    private SelectDateCalendarView.CalendarStyle styleAttrs;
    private int monthIndex;
    /**
     * Touch handling stays off until setTouchEnabled(true). Until then, touches go to View's
     * default handling.
     */
    private boolean touchEnabled = false;
    /**
     * This is the span limit used by selectEndDate; a value of 0 or less means there is no limit.
     */
    private int maxDays;

    public SelectDateCalendar(Context context) {
        super(context);
    }

    public SelectDateCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectDateCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Captures today's year, month and day once, so these values stay fixed for the life of the
     * view. monthIndex starts at today's month without the +1 shift that setMonthIndex removes.
     */
    void initWithStyle(SelectDateCalendarView.CalendarStyle style) {
        styleAttrs = style;
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        todayString = dateFormat.format(calendar.getTime());
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(spToPx(0.6f));

        monthIndex = (currentYear - 1970) * 12 + currentMonth;

        setClickable(true);
    }

    /**
     * Takes a shifted page index and removes the shift. Index 651 gives monthIndex 650, which
     * onDraw reads as 2024, month 2 (March). cellDates is reset so dates from the previous month
     * cannot be hit before the next draw fills the grid.
     */
    final void setMonthIndex(int index) {
        monthIndex = index - 1;
        cellDates = new String[7][6];
        invalidate();
    }

    /**
     * Null always succeeds and clears the end. Otherwise, when maxDays is positive, the span that
     * daysBetween gives from startDate must be below maxDays. With maxDays 30, a span of 29 is
     * stored, while 30 is refused, with an optional toast, and endDate is left unchanged.
     */
    public boolean selectEndDate(String date, boolean showToast){
        if(date!=null){
            int days = DateUtils.dateFormat.daysBetween(this.startDate,date);
            if(days >= maxDays && maxDays > 0){
                if(showToast){
                    ToastUtils.show(getContext(),ResourceUtils2.getString(R.string.message_tst_must_less_task_total_day));
                }
                return false;
            }
        }
        this.endDate = date;
        return true;
    }

    /**
     * Refuses dates before the start of today and leaves startDate unchanged. Null always succeeds
     * and clears the start.
     */
    public boolean selectStartDate(String date, boolean showToast){
        if(date != null && DateUtils.dateFormat.isBefore(date,DateUtils.dateFormat.getTodayStart())){
            if(showToast){
                ToastUtils.show(getContext(),ResourceUtils2.getString(R.string.message_tst_start_must_greater_than_today_again));
            }
            return false;
        }
        this.startDate = date;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws the header band, weekHeight tall, across the full width with rounded corners.
        paint.setColor(styleAttrs.weekBackgroundColor);
        canvas.drawRoundRect(new RectF(0, 0,
                getWidth(),
                (int) styleAttrs.weekHeight),
                FontUtils.getFontSize(32),FontUtils.getFontSize(32),paint
        );

        paint.setTextSize(styleAttrs.weekTextSize);
        paint.setColor(styleAttrs.weekTextColor);
        // A quarter of the text height is added to the band's midline so the weekday names sit
        // near its vertical center.
        float textY = getTextHeight() / 4f;
        for (int i = 0; i < 7; i++) {
            canvas.drawText(weekNames[i], columnWidth * (i + 0.5f), textY + styleAttrs.weekHeight / 2f, paint);
        }

        int tmpYear = monthIndex / 12 + 1970;
        int tmpMonth = monthIndex % 12;
        // DAY_OF_WEEK is 1 for Sunday, so offset counts the blank cells before the 1st, with
        // Sunday in column 0.
        calendar.set(tmpYear,tmpMonth,1);
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int maxDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        float baseLine = 0;
        // Without lunar text, each day number is pushed down by a quarter of textHeight.
        if (!styleAttrs.showLunar) {
            baseLine = textHeight / 4;
        }

        // The cell index is day - 1 + offset. If the 1st is a Wednesday (offset 3), day 1 sits at
        // column 3, row 0, and day 5 at index 7, which is column 0, row 1. The largest possible
        // index, 30 + 6 = 36, still fits in row 5.
        for (int i = 1; i <= maxDayOfMonth; i++) {
            int index = i - 1 + offset;
            int indexX = index % 7;
            int indexY = index / 7;
            int x = columnWidth * indexX + columnWidth / 2;
            int y = rowHeight * indexY + rowHeight / 2 + (int) styleAttrs.weekHeight + (int) baseLine;

            int signRecordState = -1;
            try {

                gregorianCalendar.set(tmpYear,tmpMonth,i);
                //缓存点击日期
                cellDates[indexX][indexY] = dateFormat.format(gregorianCalendar.getTime());
                //当前日期处理
                if (DateUtils.DateFormatHelper.isSameDayAsNow(dateFormat.format(gregorianCalendar.getTime()))) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(styleAttrs.signColor);
                    paint.setStrokeWidth(spToPx(0.6f));
                    canvas.drawCircle(x, y - baseLine - 2, styleAttrs.signSize / dotRadiusDivisor, paint);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            //点中文字背景
            signRecordState = -1;
            //选中开始
            if (!TextUtils.isEmpty(startDate)) {
                gregorianCalendar.set(tmpYear,tmpMonth,i);
                if(TextUtils.equals(dateFormat.format(gregorianCalendar.getTime()), startDate)){
                    signRecordState = STATE_START;
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(styleAttrs.signColor);
                    paint.setStrokeWidth(2);
                    canvas.drawCircle(x, y - baseLine - 2, styleAttrs.signSize / dotRadiusDivisor, paint);
                }

            }
            //选中结束时间
            if (!TextUtils.isEmpty(endDate)) {
                // The start cell keeps its start mark, so only other cells can become in-range or
                // end.
                if (signRecordState == -1) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setStrokeWidth(2);
                    gregorianCalendar.set(tmpYear,tmpMonth,i);
                    String record = dateFormat.format(gregorianCalendar.getTime());
                    // This range test is inclusive. The end cell first gets the range fill, then
                    // the block below repaints it in signColor as the end.
                    if(DateUtils.dateFormat.isNotAfter(startDate,record) && DateUtils.dateFormat.isNotAfter(record, endDate)){
                        signRecordState = STATE_IN_RANGE;
                        paint.setColor(styleAttrs.todayTextColor);
                        canvas.drawCircle(x, y - baseLine - 2, styleAttrs.signSize / dotRadiusDivisor, paint);
                    }
                    if(TextUtils.equals(record,endDate)){
                        signRecordState = STATE_END;
                        paint.setColor(styleAttrs.signColor);
                        canvas.drawCircle(x, y - baseLine - 2, styleAttrs.signSize / dotRadiusDivisor, paint);
                    }
                }

            }

            //文字颜色
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(styleAttrs.signColor);
            paint.setStrokeWidth(spToPx(0.6f));
            // Marked cells use signTextColor so the number stays readable on the fill. Both other
            // branches use calendarTextColor.
            if(signRecordState == STATE_START || signRecordState == STATE_END
                    || signRecordState == STATE_IN_RANGE){
                paint.setColor(styleAttrs.signTextColor);//选中日期文字颜色
            }else {
                //今日颜色
                if (tmpYear == currentYear && tmpMonth == currentMonth && i == currentDay) {
                    paint.setColor(styleAttrs.calendarTextColor);
                } else {
                    paint.setColor(styleAttrs.calendarTextColor);
                }
            }

            paint.setTextSize(styleAttrs.calendarTextSize);
            canvas.drawText(String.valueOf(i), x, y, paint);

            // Start and end cells get a label below the number. When start and end are the same
            // day, the start cell shows both labels joined by a slash.
            if (signRecordState == STATE_START || signRecordState == STATE_END) {
                float offsetY = styleAttrs.signSize / dotRadiusDivisor;
                String text;

                if(signRecordState == STATE_START){
                    if(TextUtils.equals(startDate, endDate)){
                        text =String.format("%s/%s", ResourceUtils2.getString(R.string.button_k_shi), ResourceUtils2.getString(R.string.button_j_shu));
                    }
                    else {
                        text =ResourceUtils2.getString(R.string.button_k_shi);
                    }
                }else {
                    text = ResourceUtils2.getString(R.string.button_j_shu);
                }
                paint.setColor(styleAttrs.lunarTextColor);
                paint.setTextSize(styleAttrs.lunarTextSize);
                canvas.drawText(text, x, (y + offsetY + textHeight / 2), paint);
            }

        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldWidth, int oldHeight) {
        // These are integer divisions. Width 700 and height 720 with weekHeight 60 give columns
        // 100 wide and rows 110 tall.
        columnWidth = getWidth() / 7;
        rowHeight = (getHeight() - (int) styleAttrs.weekHeight) / 6;

        paint.setTextSize(styleAttrs.calendarTextSize);
        textHeight = getTextHeight();

        // When signSize is 0, it falls back to the smaller side of a cell so the circles fit. This
        // writes into the style object shared with the caller.
        if (styleAttrs.signSize == 0) {
            styleAttrs.signSize = Math.min(rowHeight, columnWidth);
        }

        for (int i = 0; i < columnX.length; i++) {
            columnX[i] = columnWidth * i;
        }
        // 头部绘制偏移量
        float fontOffset = (getTextHeight() / 4);
        for (int i = 0; i < rowY.length; i++) {
            rowY[i] = rowHeight * i + (int) styleAttrs.weekHeight + (int) fontOffset;
        }
    }

    /**
     * Uses whatever text size paint has at the moment, so callers set that size first.
     */
    private float getTextHeight() {
        return paint.descent() - paint.ascent();
    }

    private float spToPx(float spValue) {
        final float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (spValue * fontScale + 0.5f);
    }

    int touchRow = -1, touchColumn = -1;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            // A touch counts only when it falls strictly inside a cell's edges. A touch on a
            // border or an empty cell returns false, which ends this gesture for the view.
            case MotionEvent.ACTION_DOWN:
                touchRow = touchColumn = -1;
                for (int i = 0; i < rowY.length; i++) {
                    if (y > rowY[i] && y < rowY[i] + rowHeight) {
                        touchRow = i;
                    }
                }
                for (int i = 0; i < columnX.length; i++) {
                    if (x > columnX[i] && x < columnX[i] + columnWidth) {
                        touchColumn = i;
                    }
                }
                if (touchRow < 0 || touchColumn < 0) {
                    return false;
                }
                LogUtils.logFormat("x:%d,y:%d", touchColumn, touchRow);
                String date = cellDates[touchColumn][touchRow];
                if (date != null) {
                    LogUtils.log(date);
                } else {
                    LogUtils.log("不存在");
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchRow >= 0 && touchColumn >= 0) {
                    // Sliding out of the pressed cell cancels the tap, so ACTION_UP will not
                    // select anything.
                    if (y <= rowY[touchRow] || y >= rowY[touchRow] + rowHeight
                            || x <= columnX[touchColumn] || x >= columnX[touchColumn] + columnWidth) {
                        touchRow = touchColumn = -1;
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchRow >= 0 && touchColumn >= 0) {
                    LogUtils.logFormat("x:%d,y:%d", touchColumn, touchRow);
                    String date2 = cellDates[touchColumn][touchRow];
                    if (date2 != null) {
                        LogUtils.log(date2);
                    } else {
                        LogUtils.log("不存在");
                        return false;
                    }
                    // The first tap sets the start, which is refused if it is before today. A tap
                    // strictly before the start becomes the new start and, if accepted, clears the
                    // end. A tap on or after the start sets the end when none exists. If an end
                    // already exists, the tap replaces it, unless canSelectRange is set, in which
                    // case a new range begins from this day.
                    if(TextUtils.isEmpty(startDate)){
                        selectStartDate(date2,true);
                    }else {
                        if(DateUtils.dateFormat.isNotAfter(date2,startDate)
                                && !TextUtils.equals(date2,startDate)){
                            if(selectStartDate(date2,true)){
                                selectEndDate(null,true);
                            }
                        }else {
                            if(TextUtils.isEmpty(endDate)){
                                selectEndDate(date2,true);
                            }else {
                                if(!canSelectRange){

                                    selectEndDate(date2,true);
                                }else {
                                    if(selectStartDate(date2,true)){
                                        selectEndDate(null,true);
                                    }
                                }
                            }
                        }
                    }

                    // The listener and the redraw run even when a selection was refused; in that
                    // case they report the unchanged values.
                    if(rangeListener != null){
                        rangeListener.onRangeChanged(startDate, endDate);
                    }
                    invalidate();
                }
                break;
            default:
                break;
        }
        return true;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    /**
     * These direct setters skip the today and maxDays checks done by selectStartDate and
     * selectEndDate, and they do not redraw.
     */
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setRangeListener(OnRangeChangeListener rangeListener) {
        this.rangeListener = rangeListener;
    }

    public void setMaxDays(int maxDays) {
        this.maxDays = maxDays;
    }

    public void setCanSelectRange(boolean canSelectRange) {
        this.canSelectRange = canSelectRange;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Either argument may be null; endDate is null, for example, after a new start clears it.
     */
    public interface OnRangeChangeListener {
        void onRangeChanged(String startDate,String endDate);
    }
}
