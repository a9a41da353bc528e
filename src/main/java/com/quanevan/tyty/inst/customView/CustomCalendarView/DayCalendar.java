/*
 * Draws one month as a band of week titles above a six-by-seven grid of day numbers, with optional
 * neighbouring-month days, lunar text and mark icons, and turns taps on the grid into day
 * selections. applyStyle must run first: it sets today's date, the displayed and selected month,
 * the gesture detector and the scaled mark bitmaps, and onSizeChanged and onDraw read the style it
 * stores. The month shown is held as monthIndex, a count of months from January 1970, which
 * setMonthIndex sets together with displayYear and displayMonth. Taps go from onTouchEvent to the
 * gesture detector, whose single-tap handler maps the cell back to a date, stores it as selected
 * and calls DayClickListener.
 */
package com.quanevan.tyty.inst.customView.CustomCalendarView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import com.quanevan.tyty.inst.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

import resource.ResourceUtils2;

class DayCalendar extends View {


    /**
     * Calendar instance
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * Today's information
     */
    private int todayYear, todayMonth, todayDay;

    /**
     * Selected information
     */
    private int selectedYear, selectedMonth, selectedDay;

    /**
     * Display information
     */
    private int displayMonth, displayYear;

    /**
     * Month's index
     */
    private int monthIndex;

    /**
     * Seven titles drawn left to right; column 0 lines up with Calendar.SUNDAY because cell
     * offsets are computed as DAY_OF_WEEK - 1.
     */
    private String mWeekString[] = {ResourceUtils2.getString(R.string.description_ri_week), ResourceUtils2.getString(R.string.description_yi_week),
                                    ResourceUtils2.getString(R.string.description_er_week), ResourceUtils2.getString(R.string.description_san_week),
                                    ResourceUtils2.getString(R.string.description_si_week), ResourceUtils2.getString(R.string.description_wu_week),
                                    ResourceUtils2.getString(R.string.description_liu_week)
    };

    /**
     * Paint object
     */
    private Paint paint = new Paint();


    private GestureDetectorCompat mGestureDetector;
    private int cellWidth, cellHeight;

    /**
     * Some offsets
     */
    private float textHeight;

    private DayClickListener clickListener;
    private Bitmap markBitmap, unmarkBitmap;
    /**
     * Keys are yyyy-MM-dd strings; a true value draws markBitmap and a false value draws
     * unmarkBitmap.
     */
    private HashMap<String, Boolean> markedDates;
    /**
     * Distance along each axis from a cell centre to the mark icon's centre, computed in
     * onSizeChanged.
     */
    private float markRadius;

    private LunarHelper lunarHelper;

    private DayCalendarView.CalendarStyle style;

    public DayCalendar(Context context) {
        super(context);
    }

    public DayCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DayCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Same pattern as the markedDates keys, so the lookups in drawMarkIcon can match them.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private GregorianCalendar mGregorianCalendar = new GregorianCalendar();
    private GestureDetector.OnGestureListener mGestureDetectorListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            return super.onDown(e);
        }


        // pickDay returns a 0-based cell index, and the day is index - offset + 1: with offset 3,
        // cell 5 gives day 3. Cells before the first day or after the last make the lenient
        // Calendar roll into another month, which the month check rejects. Nothing is selected
        // unless a click listener is set.
        public boolean onSingleTapUp(MotionEvent event) {
            int day = pickDay(event.getX(), event.getY());
            if (clickListener != null){
                calendar.set(displayYear, displayMonth, 1);
                int offset = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                // recalculate the real date and check the validity
                calendar.set(displayYear, displayMonth, day - offset + 1);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int dom = calendar.get(Calendar.DAY_OF_MONTH);
                // The weekday passed to the listener is 0-based, with Sunday as 0.
                int dow = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                if (month == displayMonth) {
                    selectedYear = year;
                    selectedMonth = month;
                    selectedDay = dom;
                    invalidate();
                    clickListener.onDayClicked(year, month, dom, dow);
                }
            }
            return super.onSingleTapUp(event);
        }

    };

    void applyStyle(DayCalendarView.CalendarStyle style){
        this.style = style;
        // set today's information
        todayYear = calendar.get(Calendar.YEAR);
        todayMonth = calendar.get(Calendar.MONTH);
        todayDay = calendar.get(Calendar.DAY_OF_MONTH);
        displayYear = todayYear;
        displayMonth = todayMonth;
        selectedYear = displayYear;
        selectedMonth = displayMonth;
        // Both the displayed month and the selection start at today.
        selectedDay = todayDay;

        mGestureDetector = new GestureDetectorCompat(getContext(), mGestureDetectorListener);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        // Stroke width is 0.6 sp converted to pixels.
        paint.setStrokeWidth(spToPx(0.6f));
        // A 0-based month count from January 1970, on the same scale that setMonthIndex stores.
        monthIndex = (todayYear - 1970) * 12 + todayMonth;
        // Being clickable makes super.onTouchEvent consume the down event, so the later events of
        // the gesture keep arriving for the tap detector.
        setClickable(true);

        if (style.showLunar)
            lunarHelper = new LunarHelper();

        // Mark bitmaps load only when markIconRes is non-zero, and both are scaled with the same
        // matrix to markIconSize on each side.
        if (style.markIconRes != 0){
            markBitmap = BitmapFactory.decodeResource(getResources(), style.markIconRes);
            unmarkBitmap = BitmapFactory.decodeResource(getResources(), style.unmarkIconRes);
            if (markBitmap != null){
                int w = markBitmap.getWidth();
                int h = markBitmap.getHeight();
                Matrix matrix = new Matrix();
                matrix.postScale(style.markIconSize / w, style.markIconSize / h);
                markBitmap = Bitmap.createBitmap(markBitmap, 0, 0, w, h, matrix, true);
                unmarkBitmap = Bitmap.createBitmap(unmarkBitmap, 0, 0, w, h, matrix, true);
            }
        }
    }

    /**
     * Set selected date
     */
    final void setSelectedDate(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        invalidate();
    }

    /**
     * Set current month
     */
    final void setMonthIndex(int monthNumber){
        // Callers pass a 1-based count, and subtracting one gives the 0-based index. For example,
        // 14 gives index 13, which is year 1971 and month 1 (0-based).
        monthIndex = monthNumber - 1;
        displayYear = monthIndex / 12 + 1970;
        displayMonth = monthIndex % 12;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.LTGRAY);
        paint.setColor(style.weekTitleBackgroundColor);
        canvas.drawRect(0, 0, getWidth(), style.weekTitleHeight, paint);
        paint.setTextSize(style.weekTitleTextSize);
        paint.setColor(style.weekTitleTextColor);

        // Titles are centred vertically in the band by lowering the baseline a quarter of the text
        // height below the band's middle, measured at the title text size.
        float offsetTop = getTextHeight() / 4;
        for (int i = 0; i < 7; i++) {
            canvas.drawText(mWeekString[i], cellWidth * (i + 0.5f), style.weekTitleHeight / 2f + offsetTop, paint);
        }

        // Year and month come from monthIndex rather than displayYear and displayMonth;
        // setMonthIndex keeps both in step.
        int y = monthIndex / 12 + 1970;
        int m = monthIndex % 12;
        // set start day of month
        calendar.set(y, m, 1);
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Moves back one month only to read the previous month's length for the leading cells; the
        // calendar is left there.
        calendar.add(Calendar.MONTH, -1);
        int prevMaxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // Without lunar text the day number is pushed down by a quarter of its height so it sits
        // centred; with lunar text it stays higher, leaving room below.
        float lunarOffset = textHeight / 4;
        if (style.showLunar)
            lunarOffset = 0;

        // Always 42 cells, six rows of seven, matching the division by six in cellHeight.
        for (int i = 1; i <= 42; i++) {
            int x = (i - 1) % 7;
            int row = (i - 1) / 7;
            int _y = cellHeight * (row) + cellHeight / 2 + (int) style.weekTitleHeight + (int) lunarOffset;
            int px = (int) (cellWidth * (x) + cellWidth / 2);

            if (i <= offset) {
                if (style.showOtherMonthDays){
                    // Leading cells count back from the previous month's last day: offset 3 and a
                    // 31-day previous month give 29, 30, 31. January's leading cells belong to
                    // December of the year before.
                    int _d = prevMaxDay - offset + i;
                    paint.setColor(style.otherMonthDayTextColor);
                    paint.setTextSize(style.dayTextSize);
                    canvas.drawText(String.valueOf(_d), px, _y, paint);
                    drawLunarText(canvas, m == 0 ? y - 1 : y, m == 0 ? 11 : m - 1, _d, px , _y);
                }
            } else if (i > days + offset) {
                if (style.showOtherMonthDays){
                    // Trailing cells restart at 1: with offset 3 and 30 days, cell 34 is day 1 of
                    // the next month; December wraps to January of the next year.
                    int _d = i - offset - days;
                    paint.setColor(style.otherMonthDayTextColor);
                    paint.setTextSize(style.dayTextSize);
                    canvas.drawText(String.valueOf(_d), px, _y, paint);
                    drawLunarText(canvas, m == 11 ? y + 1 : y, m == 11 ? 0 : m + 1, _d, px , _y);
                }
            } else {
                int _d = i - offset;

                // Colour precedence: the today colour first, then the selected circle and selected
                // text colour override it, then drawMarkIcon may recolour marked days that are not
                // selected.
                if (y == todayYear && m == todayMonth && _d == todayDay){
                    paint.setColor(style.todayTextColor);
                }else {
                    paint.setColor(style.dayTextColor);
                }

                if (y == selectedYear && m == selectedMonth&& _d == selectedDay) {
                    paint.setColor(style.selectedCircleColor);
                    // The radius is half the smaller cell side, and subtracting lunarOffset
                    // centres the circle on the cell itself rather than on the shifted text
                    // baseline.
                    canvas.drawCircle(px, _y - lunarOffset, Math.min(cellHeight, cellWidth) / 2, paint);
                    paint.setColor(style.selectedTextColor);
                }

                paint.setTextSize(style.dayTextSize);
                drawMarkIcon(canvas, y, m, _d, px, _y);
                canvas.drawText(String.valueOf(_d), px, _y, paint);
                drawLunarText(canvas, y, m, _d, px , _y);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Integer division: a 700 px width gives 100 px cells, and any remainder is left unused at
        // the right.
        cellWidth = getWidth() / 7;
        cellHeight = (getHeight() - (int) style.weekTitleHeight) / 6;
        paint.setTextSize(style.dayTextSize);
        // textHeight is measured at dayTextSize, which is why the text size is set just before.
        textHeight = getTextHeight();
        // Projects the inscribed circle's radius at 45 degrees onto one axis: a radius of 50 gives
        // about 35.4, which places the mark icon on that circle at the cell's upper right.
        markRadius = getAngleOffset(Math.min(cellHeight, cellWidth) / 2, -45);
    }

    private void drawLunarText(Canvas canvas, int y, int m, int _d, int px, int _y){
        if (style.showLunar){
            // Selected days keep the selected text colour for their lunar line.
            if(y != selectedYear || m != selectedMonth || _d != selectedDay) {
                paint.setColor(style.lunarTextColor);
            }

            // LunarHelper takes a 1-based month, hence m + 1.
            String _s = lunarHelper.getLunarText(y, m + 1, _d);
            paint.setTextSize(style.lunarTextSize);
            canvas.drawText(_s, px, _y + textHeight * 2 / 3, paint);
        }
    }

    private void drawMarkIcon(Canvas canvas, int y, int m, int _d, int px, int _y){
        if (markBitmap != null && markedDates != null){
            mGregorianCalendar.set(y, m, _d);
            String key = mDateFormat.format(mGregorianCalendar.getTime());
            if (markedDates.containsKey(key)){
                if(y != selectedYear || m != selectedMonth || _d != selectedDay) {
                    paint.setColor(style.markedDayTextColor);
                }
                // The icon centre sits markRadius to the right of and above the text anchor point.
                if (markedDates.get(key))
                    canvas.drawBitmap(markBitmap, (px + markRadius) - style.markIconSize / 2, _y - markRadius - style.markIconSize / 2 , paint);
                else
                    canvas.drawBitmap(unmarkBitmap, (px + markRadius) - style.markIconSize / 2, _y - markRadius - style.markIconSize / 2 , paint);
            }
        }
    }


    /**
     * Get the text height
     */
    private float getTextHeight() {
        return paint.descent() - paint.ascent();
    }


    /**
     * Get the length of the offset
     */
    private float getAngleOffset(float radius, int angle) {
        return (float) (0 + radius * Math.cos(angle * 3.14 / 180));
    }

    /**
     * Convert sp to px
     */
    private float spToPx(float sp) {
        return sp * getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f;
    }

    /**
     * Pick the day depends on where the user touches the screen
     */
    private int pickDay(float x, float y){
        // Row is measured below the title band and column across it, giving the 0-based cell index
        // row * 7 + col.
        int row = (int) ((y - style.weekTitleHeight) / cellHeight);
        int col = (int) (x / cellWidth);
        return row * 7 + col;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        // The detector only observes the event; the return value still comes from the normal View
        // handling.
        return super.onTouchEvent(event);
    }

    void setClickListener(DayClickListener listener) {
        clickListener = listener;
    }

    interface DayClickListener {
        /**
         * Month is 0-based as in Calendar, and the last argument is the 0-based weekday.
         */
        void onDayClicked(int y, int m, int d, int offset);
    }

    void setMarkedDates(HashMap<String, Boolean> markedDates){
        // The map is kept by reference and this setter does not invalidate, so changes show on the
        // next redraw.
        this.markedDates = markedDates;
    }
}
