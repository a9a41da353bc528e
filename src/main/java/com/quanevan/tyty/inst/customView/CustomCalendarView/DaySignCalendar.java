/*
 * Draws one month of a sign-in calendar as a custom view. A rounded header strip shows seven
 * weekday names, followed by a 7x6 grid of day cells that starts on Sunday. Cells can also show
 * lunar text, days from the neighbouring months, a grey background before a minimum date, and dots
 * for marked dates. setConfig must run before the view is sized or drawn, because onSizeChanged
 * and onDraw both read the style it stores. onSizeChanged works out cell sizes and the cell edges
 * used for touches, and onDraw rebuilds dateGrid to map each cell to a yyyy-MM-dd string. When
 * selectable, a tap released in the same cell toggles that date in the signed set, reports it to
 * the listener and redraws.
 */
package com.quanevan.tyty.inst.customView.CustomCalendarView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quanevan.common.app.CommonApp;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;

import logging.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Locale;

import resource.ResourceUtils2;

import font.FontUtils;

/**
 * A single shared Paint has its color, style, text size and stroke width reset by many draw steps,
 * so each step sets what it needs before drawing.
 */
class DaySignCalendar extends View {
    //周日、周一、周二、周三、周四、周五、周六
    private String[] weekNames = {ResourceUtils2.getString(R.string.description_ri_week), ResourceUtils2.getString(R.string.description_yi_week), ResourceUtils2.getString(R.string.description_er_week), ResourceUtils2.getString(R.string.description_san_week), ResourceUtils2.getString(R.string.description_si_week), ResourceUtils2.getString(R.string.description_wu_week), ResourceUtils2.getString(R.string.description_liu_week)};

    /**
     * Drawn in place of the day number in the cell for the date captured by setConfig.
     */
    private String todayLabel =  ResourceUtils2.getString(R.string.button_jin);

    /**
     * Produces the yyyy-MM-dd strings used as keys in signedDates, dotDates and dateGrid and
     * compared with minDate and maxDate, so dates passed in from outside must use that same form
     * to match.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private DaySignCalendarView.CalendarStyle config;

    private LunarHelper lunarHelper;

    /**
     * Reused: setConfig loads the current time into it, then onDraw moves it to the first day of
     * the shown month and later to the month before.
     */
    private Calendar calendar = Calendar.getInstance(GlobalConfig.instance.defaultTimeZone);
    /**
     * Scratch calendar set to each drawn date in turn; isBeforeMin and isAfterMax read whatever
     * date it was last set to.
     */
    private GregorianCalendar gregorian = new GregorianCalendar();    // 每一天
    /**
     * Starts empty; setSignedDates stores the caller's set by reference, so taps add and remove
     * entries in that same set.
     */
    private HashSet<String> signedDates = new HashSet<>();            // 已签到日期
    /**
     * Null until setDotDates is called; while null, no dots are drawn.
     */
    private HashSet<String> dotDates;                                 // 带点标记的日期

    private Paint paint = new Paint();
    private Paint dotPaint = new Paint();

    /**
     * Both are zero until onSizeChanged runs.
     */
    private int cellHeight;
    private int cellWidth;
    /**
     * Height of the date text at calendarTextSize, used to place the lunar line and the no-lunar
     * offset.
     */
    private float textHeight;

    /**
     * year, month (0-based) and day hold the date captured in setConfig and mark the today cell;
     * they are not refreshed later.
     */
    private int year;
    private int month;
    private int day;
    private int monthIndex;

    /**
     * Both are yyyy-MM-dd bounds; a null or empty value turns off that check.
     */
    private String minDate;
    private String maxDate;

    //以下是坐标和日期的对应
    String[][] dateGrid = new String[7][6];
    /**
     * Left edges of the seven columns and top edges of the six rows, used only to find the touched
     * cell.
     */
    int[] columnX = new int[7];
    int[] rowY = new int[6];
    //能否选中
    private boolean selectable = false;

    /**
     * -1 means no cell is locked for the current gesture.
     */
    int selectedRow = -1;
    int selectedCol = -1;

    public DaySignCalendar(Context context) {
        super(context);
    }

    public DaySignCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DaySignCalendar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    void setConfig(DaySignCalendarView.CalendarStyle config) {
        this.config = config;

        // 初始化当前时间
        calendar.setTimeInMillis(CommonApp.session.clock.currentTimeMillis());

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        // dp(0.6f) converts 0.6 into pixels with the scaled density, rounded up by half a pixel.
        paint.setStrokeWidth(dp(0.6f));
        // The 0-based month count from January 1970 that setMonth stores and onDraw reads, e.g.
        // March 2024 gives 54*12+2 = 650.
        monthIndex = (year - 1970) * 12 + month;

        // With clickable set, the default View touch handling used when selectable is false still
        // consumes the gesture.
        setClickable(true);

        // lunarHelper exists only if showLunar was true here. onDraw reads it under the same
        // flag.
        if (config.showLunar) {
            lunarHelper = new LunarHelper();
        }
    }

    /**
     * An empty maxDate gives false without comparing. Otherwise the result is the negation of
     * isBefore, so a date the comparison does not place before maxDate, including maxDate itself,
     * counts as beyond it.
     */
    public boolean isAfterMax(String smaxDate) {
        boolean bRet = false;
        if (!TextUtils.isEmpty(maxDate)) {
            bRet = !DateUtils.dateFormat.isBefore(smaxDate, maxDate);//不早于maxDate即视为超出
        }
        return bRet;
    }


    /**
     * Formats the calendar to yyyy-MM-dd and applies the same test as the string form; onDraw
     * passes its scratch gregorian here.
     */
    public boolean isAfterMax(GregorianCalendar smaxDate) {
        boolean bRet = false;
        if (!TextUtils.isEmpty(maxDate)) {
            bRet = !DateUtils.dateFormat.isBefore(DateUtils.formatDate(smaxDate.getTime(), "yyyy-MM-dd"), maxDate);//不早于maxDate即视为超出
        }
        return bRet;
    }

    /**
     * Unlike isAfterMax the result is not negated: true only when minDate is set and isBefore
     * reports the date as earlier.
     */
    public boolean isBeforeMin(String sMinDate) {
        boolean bRet = false;//未在最小日期之前
        if (!TextUtils.isEmpty(minDate)) {
            bRet = DateUtils.dateFormat.isBefore(sMinDate, minDate);//要求sMinDate在minDate之前
        }
        return bRet;
    }

    public boolean isBeforeMin(GregorianCalendar sMinDate) {
        boolean bRet = false;//未在最小日期之前
        if (!TextUtils.isEmpty(minDate)) {
            bRet = DateUtils.dateFormat.isBefore(DateUtils.formatDate(sMinDate.getTime(), "yyyy-MM-dd"), minDate);//要求sMinDate在minDate之前
        }
        return bRet;
    }

    /**
     * Stores i - 1, so 651 becomes 650, which is March 2024 by the setConfig formula, then
     * schedules a redraw.
     */
    final void setMonth(int i) {
        monthIndex = i - 1;
        invalidate();
    }

    /**
     * Keeps the reference and redraws; passing null hides all dots.
     */
    public void setDotDates(HashSet<String> dotDates) {
        this.dotDates = dotDates;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(config.weekBackgroundColor);
        //画出背景圆角矩形
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), (int) config.weekHeight), FontUtils.getFontSize(32), FontUtils.getFontSize(32), paint);

        paint.setTextSize(config.weekTextSize);//设置文字尺寸
        // A quarter of the text height at weekTextSize, pushing the weekday names down from the
        // strip's centre.
        float weekMarginTop = measureTextHeight() / 4;

        //draw week 遍历7天的名字，画出周日到周六
        for (int i = 0; i < 7; i++) {
            if (i == 0 || i == 6) {
                paint.setColor(config.weekendTextColor);//工作日设置一种颜色，周六周日设置另一种颜色
            } else {
                paint.setColor(config.weekTextColor);
            }

            // x is the centre of column i; with cellWidth 100, column 2 is drawn at 250.
            canvas.drawText(weekNames[i],
                    cellWidth * (i + 0.5f),
                    weekMarginTop + config.weekHeight / 2,
                    paint);
        }

        paint.setColor(config.weekTextColor);
        //draw dates 先算本月1号是周几，周日开始
        int i = this.monthIndex;
        // For monthIndex 650: 650 / 12 = 54 gives 2024, and 650 % 12 = 2 gives March.
        int curYear = 1970 + i / 12; //1970是一个整年
        int j = i % 12; //月份 0-11
        calendar.set(curYear, j, 1);
        // DAY_OF_WEEK counts Sunday as 1. March 1, 2024 is a Friday (6), so offset is 5 and the
        // first five cells of row 0 are left for the previous month.
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - 1;//本月1号前空出的格数
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);//当前月的天数
        float subTop = 0f;
        // With no lunar line under the number, the date text moves down by a quarter text height
        // to sit nearer the middle of the cell.
        if (!config.showLunar) {
            subTop = textHeight / 4;
        }
        // A fresh grid on each draw stops cells from a previously shown month staying tappable;
        // cells outside the shown month stay null.
        dateGrid = new String[7][6];
        for (int day = 1; day <= days; day++) {
            // With offset 5, day 1 lands at column 5 row 0, and day 3 at column 0 row 1.
            int column = (day - 1 + offset) % 7;
            int row = (day - 1 + offset) / 7;
            int x = column * cellWidth + cellWidth / 2;
            // y is the cell centre shifted below the header by weekHeight.
            int y = row * cellHeight + cellHeight / 2 + (int) config.weekHeight + (int) subTop;
            try {
                gregorian.set(curYear, j, day);
                //算出每个坐标和日期的对应
                //为了后面点击的时候可以从坐标对应得到日期
                dateGrid[column][row] = dateFormat.format(gregorian.getTime());
                DateUtils.DateFormatHelper.isSameDayAsNow(dateFormat.format(gregorian.getTime()), true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //将最小日期之前的日期背景设置为灰色
            if (config.showDisabledCalendarBg) {
                // gregorian was just set to this day, so the check tests the cell being drawn; the
                // rectangle is inset by dp2 at top and bottom.
                if (isBeforeMin(gregorian)) {
                    paint.setColor(config.disabledCalendarBgColor);//设置canvas颜色

                    int dp2 = AppContext.AppFlags.screenAdapter.primary().scaledHeight(2, 2);

                    canvas.drawRect(new RectF(column * cellWidth, row * cellHeight + (int) config.weekHeight + dp2,
                            column * cellWidth + cellWidth, row * cellHeight + cellHeight + (int) config.weekHeight - dp2), paint);
                } else {
                    paint.setColor(config.weekTextColor);
                }
            }
            //isSigned表示这一天是否在已签到日期的集合中
            //根据这个画出选中后的效果
            boolean isSigned = false;
            if (signedDates != null) {
                paint.setStyle(Paint.Style.FILL);
                // Signed cells are filled with todayTextColor, and dotPaint is reset to that color
                // on every day so dots start from it.
                paint.setColor(config.todayTextColor);
                dotPaint.setColor(config.todayTextColor);
                paint.setStrokeWidth(2);
                gregorian.set(curYear, j, day);
                String dateFormatAfter = dateFormat.format(gregorian.getTime());

                if (signedDates.contains(dateFormatAfter)) {
                    // Mode 1 draws an inset rounded rectangle; any other value draws a circle.
                    if (config.selectedBgShapeMode == 1) {// 圆角矩形
                        int dp4 = AppContext.AppFlags.screenAdapter.primary().scaledWidth(4, 4);
                        int dp2 = AppContext.AppFlags.screenAdapter.primary().scaledHeight(2, 2);


                        int dp6 = AppContext.AppFlags.screenAdapter.secondary().scaledWidth(6, 6);
                        canvas.drawRoundRect(new RectF(column * cellWidth + dp4, row * cellHeight + (int) config.weekHeight + dp2,
                                column * cellWidth + cellWidth - dp4, row * cellHeight + cellHeight + (int) config.weekHeight - dp2), dp6, dp6, paint);
                    } else {// surely circle
                        // Radius is signSize / 2.2, so with signSize 110 the radius is 50. The
                        // centre is raised by subTop plus 2 px to stay over the number.
                        canvas.drawCircle(x, y - subTop - 2, config.signSize / 2.2f, paint);
                    }
                    isSigned = true;
                } else {
                    isSigned = false;
                }
            }
            //改变画笔颜色
            paint.setStyle(Paint.Style.FILL);
            // Resets color and stroke after the sign mark so the text steps start from a known
            // paint state.
            paint.setColor(config.signColor);
            paint.setStrokeWidth(dp(0.6f));

            // 内部农历
            if (config.showLunar) {
                if (isSigned) {
                    paint.setColor(config.signTextColor);
                } else {
                    paint.setColor(config.lunarTextColor);
                }
                // lunarHelper takes a 1-based month, hence j + 1; it exists only when showLunar
                // was set in setConfig.
                String lunar = lunarHelper.getLunarText(curYear, j + 1, day);
                paint.setTextSize(config.lunarTextSize);
                // The lunar line sits two-thirds of a text height below the date's baseline.
                canvas.drawText(lunar, x, y + textHeight * 2 / 3, paint);
            }
            //这里是日期文字
            if (isSigned) {
                paint.setColor(config.signTextColor);
                dotPaint.setColor(config.signTextColor);
            } else {
                if (isBeforeMin(gregorian)) {
                    paint.setColor(config.disabledCalendarTextColor);
                } else if (isAfterMax(gregorian)) {
                    paint.setColor(config.disabledCalendarTextColor);
                } else {
                    if (curYear == year && j == month && day == this.day) {
                        paint.setColor(config.todayTextColor);
                    } else {
                        paint.setColor(config.calendarTextColor);
                    }
                }
            }
            paint.setTextSize(config.calendarTextSize);
            //画出日期文字
            if (curYear == year && j == month && day == this.day) {
                canvas.drawText(todayLabel, x, y, paint);
            } else {
                canvas.drawText(String.valueOf(day), x, y, paint);
            }
            // 从这个里面获取 日历格子上红点的日期
            if (dotDates != null && dotDates.contains(dateFormat.format(gregorian.getTime()))) {
                if (!isSigned) {
                    // Signed cells keep the signTextColor set just above; unsigned cells use
                    // noSelectedPointColor.
                    dotPaint.setColor(config.noSelectedPointColor);//无任务完成日期索引的红点标记
                }
                // The paint now holds calendarTextSize, so the dot sits a third of the date text
                // height below the number, with a fixed 5.4 px radius.
                canvas.drawCircle(x, y + measureTextHeight()/3, 5.4f, dotPaint);
            }
        }

        //画上月和下月
        if (config.showOtherMonthDay) {

            // January wraps to December of the previous year. calendar is still on day 1, so
            // getActualMaximum gives the previous month's length.
            if (j == 0) {
                calendar.set(Calendar.YEAR, curYear - 1);
                calendar.set(Calendar.MONTH, 11);
                gregorian.set(Calendar.YEAR, curYear - 1);
                gregorian.set(Calendar.MONTH, 11);
            } else {
                calendar.set(Calendar.MONTH, j - 1);
                gregorian.set(Calendar.MONTH, j - 1);
            }

            int lastDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

            // Walks all 42 cells by position; only the leading offset cells and the cells after
            // offset + days are drawn, and dateGrid gets no entries for them.
            for (int day = 1; day <= 42; day++) {
                int column = ((day - 1) % 7);
                int row = ((day - 1) / 7);
                int cx = column * cellWidth + cellWidth / 2;
                int cy = row * cellHeight + cellHeight / 2 + (int) config.weekHeight + (int) subTop;
                if (day <= offset) {
                    if (config.showOtherMonthDay) {
                        // February 2024 has 29 days; with offset 5, cell 1 shows 29 - 5 + 1 = 25
                        // and cell 5 shows 29.
                        int showDay = lastDays - offset + day;
                        // gregorian's month was moved to the previous month above, so the min-date
                        // check sees the real date of this cell.
                        gregorian.set(Calendar.DAY_OF_MONTH, showDay);
                        //画上月的
                        if (this.config.showDisabledCalendarBg && isBeforeMin(gregorian)) {
                            paint.setColor(config.disabledCalendarBgColor);


                            int dp2 = AppContext.AppFlags.screenAdapter.primary().scaledHeight(2, 2);
                            canvas.drawRect(new RectF(column * cellWidth,
                                    row * cellHeight + (int) config.weekHeight + dp2,
                                    column * cellWidth + cellWidth,
                                    row * cellHeight + cellHeight + (int) config.weekHeight - dp2), paint);
                        }
                        //改颜色，改size，画数字
                        paint.setColor(config.otherMonthDayTextColor);
                        paint.setTextSize(config.calendarTextSize);
                        canvas.drawText(String.valueOf(showDay), cx, cy, paint);
                    }
                } else if (day > offset + days) {
                    if (config.showOtherMonthDay) {
                        // With offset 5 and 31 days, cell 37 shows 1 and cell 42 shows 6.
                        int showDay = day - offset - days;
                        // December wraps to January of the next year; gregorian is set each time
                        // because the leading cells changed it.
                        if (j == 11) {
                            gregorian.set(Calendar.YEAR, curYear + 1);
                            gregorian.set(Calendar.MONTH, 0);
                        } else {
                            gregorian.set(Calendar.YEAR, curYear);
                            gregorian.set(Calendar.MONTH, j + 1);
                        }
                        gregorian.set(Calendar.DAY_OF_MONTH, showDay);
                        //画下月，一个月42天，有6行
                        if (this.config.showDisabledCalendarBg && isBeforeMin(gregorian)) {
                            paint.setColor(config.disabledCalendarBgColor);

                            int dp2 = AppContext.AppFlags.screenAdapter.primary().scaledHeight(2, 2);
                            canvas.drawRect(new RectF(column * cellWidth,
                                    row * cellHeight + (int) config.weekHeight + dp2,
                                    column * cellWidth + cellWidth,
                                    row * cellHeight + cellHeight + (int) config.weekHeight - dp2), paint);
                        }

                        paint.setColor(config.otherMonthDayTextColor);
                        paint.setTextSize(config.calendarTextSize);
                        canvas.drawText(String.valueOf(showDay), cx, cy, paint);
                    }
                }
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Integer division drops remainders; a width of 1080 gives cellWidth 154 and leaves 2 px
        // unused.
        cellWidth = getWidth() / 7;
        cellHeight = (getHeight() - (int) config.weekHeight) / 6;
        paint.setTextSize(config.calendarTextSize);
        textHeight = measureTextHeight();
        // A signSize of 0 means automatic: it becomes the smaller cell side and is written back
        // into the shared config.
        if (config.signSize == 0) {
            config.signSize = Math.min(cellHeight, cellWidth);
        }
        //column
        for (int i = 0; i < columnX.length; i++) {
            columnX[i] = i * cellWidth;
        }
        //row
        float weekMarginTop = measureTextHeight() / 4;
        for (int i = 0; i < rowY.length; i++) {
            // With weekHeight 80, a margin of 10 and cellHeight 120, row 2 starts at 330.
            rowY[i] = (int) config.weekHeight + (int) weekMarginTop + cellHeight * i;
        }
    }

    // 传入null时保留原集合
    void setSignedDates(HashSet<String> signedDates) {
        // Does not redraw; a later invalidate or redraw shows the new set.
        if (signedDates != null) {
            this.signedDates = signedDates;
        }
    }

    /**
     * Expects yyyy-MM-dd and does not trigger a redraw.
     */
    public void setMinDate(String minDate) {
        this.minDate = minDate;
    }

    public void setMaxDate(String maxDate) {
        this.maxDate = maxDate;
    }

    /**
     * Optional; while null, toggles still change signedDates but nobody is told.
     */
    SignListener signListener;

    /**
     * date is the yyyy-MM-dd key; signed is true when it was added and false when removed.
     */
    public interface SignListener {
        void onSignChanged(String date, boolean signed);
    }

    public void setSignListener(SignListener signListener) {
        this.signListener = signListener;
    }


    /**
     * 用于显示选中标记
     * ev代表event，指屏幕事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Falls back to View's default handling, so no cell is locked and nothing is toggled.
        if (!selectable) {
            return super.onTouchEvent(ev);
        }
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //每次按下都重新锁定格子
                selectedRow = -1;
                selectedCol = -1;
                // Comparisons are strict, so a touch exactly on a cell edge locks nothing in that
                // axis.
                for (int i = 0; i < rowY.length; i++) {
                    //rowY记录了6个新的y坐标，把点击事件和他们对比，锁定row
                    if (y > rowY[i] && y < (rowY[i] + cellHeight)) {
                        selectedRow = i;
                    }
                }
                for (int i = 0; i < columnX.length; i++) {
                    //columnX记录了7个新的x坐标，把点击事件和他们对比，锁定column
                    if (x > columnX[i] && x < (columnX[i] + cellWidth)) {
                        selectedCol = i;
                    }
                }
                //如果两个都锁定了，获取这个dateGrid所包含的这个日期
                if (selectedRow >= 0 && selectedCol >= 0) {
                    LogUtils.debug("x:%d,y:%d", selectedCol, selectedRow);

                    // dateGrid is indexed [column][row]. Blank and neighbour-month cells are null,
                    // and returning false there means the view gets no more events for this
                    // gesture.
                    String mDate = dateGrid[selectedCol][selectedRow];
                    if (mDate == null) {
                        LogUtils.info("不存在");
                        return false;
                    }
                    LogUtils.info(mDate);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                //同样的判断坐标在不在新方块里
                if (selectedRow >= 0 && selectedCol >= 0) {
                    // Leaving the locked cell clears the selection, so the later ACTION_UP toggles
                    // nothing.
                    if (y > rowY[selectedRow] && y < rowY[selectedRow] + cellHeight) {
                        if (x > columnX[selectedCol] && x < columnX[selectedCol] + cellWidth) {
                            //在就返回true
                            return true;
                        }

                    }
                    selectedRow = -1;
                    selectedCol = -1;
                    return false;
                }
                // Reached when no cell was locked; the method then returns true at its end.
                break;
            case MotionEvent.ACTION_UP:
                if (selectedRow >= 0 && selectedCol >= 0) {
                    LogUtils.debug("x:%d,y:%d", selectedCol, selectedRow);

                    String mDate = dateGrid[selectedCol][selectedRow];
                    if (mDate == null) {
                        LogUtils.info("不存在");
                        return false;
                    }
                    LogUtils.info(mDate);

                    //监听点击
                    if (signedDates.contains(dateGrid[selectedCol][selectedRow])) {
                        signedDates.remove(dateGrid[selectedCol][selectedRow]);
                        if (signListener != null) {
                            signListener.onSignChanged(dateGrid[selectedCol][selectedRow], false);
                        }
                    } else if (!isBeforeMin(dateGrid[selectedCol][selectedRow]) && !isAfterMax(dateGrid[selectedCol][selectedRow])) {
                        //超出日期范围的不能选中
                        signedDates.add(dateGrid[selectedCol][selectedRow]);
                        if (signListener != null) {
                            signListener.onSignChanged(dateGrid[selectedCol][selectedRow], true);
                        }
                    }
                    invalidate();//重画日历格
                }
                // Returns true even when no cell was locked.
                return true;
        }
        return true;
    }

    private float measureTextHeight() {
        // Depends on the paint's current text size, so callers set the size first.
        return paint.descent() - paint.ascent();
    }

    private float dp(float value) {
        // At a scaled density of 3, 0.6 becomes 0.6 * 3 + 0.5 = 2.3.
        return value * getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f;
    }

    public void setSelectable(boolean selectable) {
        // False until set; touches are then handled as a plain clickable View.
        this.selectable = selectable;
    }
}
