/*
 * Shows a calendar that pages sideways through months, with one DaySignCalendar per month, and
 * keeps a set of marked date strings. Pages count months from 1970 shifted by one (see
 * toPageIndex), and the same arithmetic turns the selected page back into a year and a 1-based
 * month for OnDateChangeListener. Pages that the pager drops are kept and reused. calendarViews
 * holds every page ever built, so the public setters can push sign records, marked dates and
 * min/max limits to all of them. Day taps from each page come back into onDayClicked, which
 * updates signRecords.
 */
package com.quanevan.tyty.inst.customView.CustomCalendarView;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoFrameLayout;

import dialogs.CalendarCallbacks;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import resources.ResourceUtils2;

import y9.FontUtils;

public class DaySignCalendarView extends AutoFrameLayout {
    /**
     * Holds the style values that readAttributes reads once from XML. The single instance is
     * handed to every page through setConfig, so all months share it.
     */
    static class CalendarStyle{
        int weekBackgroundColor;
        float weekHeight;
        float weekTextSize;
        int weekTextColor;
        int weekendTextColor;
        int calendarTextColor;
        int noSelectedPointColor;
        float calendarTextSize;
        boolean showOtherMonthDay;
        int otherMonthDayTextColor,disabledCalendarTextColor,disabledCalendarBgColor;
        boolean showDisabledCalendarBg;
        boolean showLunar;
        int lunarTextColor;
        float lunarTextSize;
        int todayTextColor;
        int signTextColor;
        float signSize;
        int signColor;
        int selectedBgShapeMode;
        boolean limitFutureMonth;
        boolean canClickRecord;
    }

    CalendarCallbacks.OnSelectedDatesListener calendarListener;
    private ViewPager viewPager;
    /**
     * There are 1200 month pages. currentPosition follows the selected page. With limitFutureMonth
     * set, setupViewPager shrinks pageCount so that the current month is the last page.
     */
    private int currentPosition, pageCount = 12 * 100; // Support 100 years.
    private boolean onlySelectOnce;
    /**
     * recycledViews holds pages the pager has dropped, which createCalendar can reuse.
     * calendarViews holds every page ever built, live or parked, so the setters reach all of them.
     */
    private ArrayList<DaySignCalendar> recycledViews = new ArrayList<>();
    private ArrayList<DaySignCalendar> calendarViews = new ArrayList<>();
    private CalendarStyle style;
    private OnDateChangeListener dateListener;
    private OnDayClickListener clickListener;
    /**
     * Holds the date strings currently marked. setSignRecords may replace this set with the
     * caller's own set.
     */
    private HashSet<String> signRecords = new HashSet<>();
    /**
     * maxTime: dates on or after it count as disabled (see isDisabledDate). startTime: dates
     * strictly before it are rejected (see isBeforeStartTime).
     */
    private String maxTime, startTime;//不能点的日期
    private List<String> lectureDates;

    public DaySignCalendarView(Context context) {
        super(context);
        readAttributes(null, 0);
    }

    public DaySignCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0);
    }

    public DaySignCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs, defStyleAttr);
    }

    /**
     * Rounds to the nearest pixel using the system display density. For example, 220 dp at density
     * 3.0 gives 660.5, which the int cast cuts to 660.
     */
    private int dpToPx(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Reports the pager's current month after undoing the +1 page shift. Page 651 becomes 650, so
     * the year is 1970 + 650/12 = 2024 and the month is 650 % 12 = 2, which is reported as 3.
     */
    private void dispatchCurrentDate() {
        if (viewPager != null) {
            int currentPosition = viewPager.getCurrentItem();

            currentPosition = currentPosition - 1;
            int year = 1970 + currentPosition / 12;
            int month = currentPosition % 12;

            if (dateListener != null) {
                dateListener.onDateChanged(year, month + 1);
            }
        }
    }

    /**
     * This is the inverse of the decoding in dispatchCurrentDate and onPageSelected, and month is
     * 0-based. For 2024 with month 2, the page is 54 * 12 + 2 + 1 = 651.
     */
    private int toPageIndex(int year, int month) {
        return (year - 1970) * 12 + month + 1;
    }

    /**
     * Takes a parked page if one exists; otherwise it builds a new one and records it in
     * calendarViews. In both cases the limits, sign records, marked dates, month and tap listener
     * are applied again.
     */
    private DaySignCalendar createCalendar(int position) {
        DaySignCalendar calendar;
        if (recycledViews.size() == 0) {
            calendar = new DaySignCalendar(getContext());
            calendar.setConfig(style);
            calendarViews.add(calendar);
        } else {
            calendar = recycledViews.get(0);
            recycledViews.remove(calendar);
        }
        if(!TextUtils.isEmpty(startTime)){
            calendar.setMinDate(startTime);
        }
        if(!TextUtils.isEmpty(maxTime)){
            calendar.setMaxDate(maxTime);
        }
        calendar.setSignedDates(signRecords);
        if (lectureDates != null) {
            calendar.setDotDates(new HashSet<>(lectureDates));
        }
        // The page receives the raw page index, including the +1 shift.
        calendar.setMonth(position);
        calendar.setTag(position);
        calendar.setSelectable(style.canClickRecord);
        // Every tap on any page is routed into onDayClicked, where the shared signRecords set is
        // updated.
        calendar.setSignListener((day, isSelected) -> {
            onDayClicked(day, isSelected);
        });
        return calendar;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCalendarListener(CalendarCallbacks.OnSelectedDatesListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    public void setDateListener(OnDateChangeListener onDateChangeListener) {
        dateListener = onDateChangeListener;
    }

    public void setOnCalendarItemClickListener(OnDayClickListener onCalendarItemClickListener) {
        clickListener = onCalendarItemClickListener;
    }

    public void setOnlySelectOnce(boolean onlySelectOnce) {
        this.onlySelectOnce = onlySelectOnce;
    }

    /**
     * Adapter over pageCount month pages. The page view itself is the key object, which is why
     * isViewFromObject uses an identity test.
     */
    private class CalendarPagerAdapter extends PagerAdapter {
        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            DaySignCalendar calendar = createCalendar(position);
            container.addView(calendar);
            return calendar;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Parking the dropped page lets createCalendar reuse it instead of building a new
            // view.
            recycledViews.add((DaySignCalendar) object);
            container.removeView((View) object);
        }
    }

    /**
     * Fills a fresh CalendarStyle with every attribute or its default, and only then builds the
     * pager. This order matters because setupViewPager reads limitFutureMonth and page creation
     * hands out the style.
     */
    private void readAttributes(AttributeSet attrs, int defStyle) {
        // Load attributes
        style = new CalendarStyle();
        final TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, R.styleable.DaySignCalendarView, defStyle, 0);

        // Dimension defaults are raw numbers that pass through FontUtils.getFontSize before they
        // are stored.
        style.weekHeight = FontUtils.getFontSize((int) typedArray.getDimension(R.styleable.DaySignCalendarView_weekHeight, 66));
        style.weekBackgroundColor = typedArray.getColor(R.styleable.DaySignCalendarView_weekBackgroundColor, ResourceUtils2.getColor(R.color.transparent));
        style.weekTextColor = typedArray.getColor(R.styleable.DaySignCalendarView_weekTextColor, ResourceUtils2.getColor(R.color.ls_color_gray));
        style.weekendTextColor = typedArray.getColor(R.styleable.DaySignCalendarView_weekendTextColor, ResourceUtils2.getColor(R.color.ls_color_gray));
        style.weekTextSize = FontUtils.getFontSize((int) typedArray.getDimension(R.styleable.DaySignCalendarView_weekTextSize, 30));
        style.calendarTextColor = typedArray.getColor(R.styleable.DaySignCalendarView_calendarTextColor, ResourceUtils2.getColor(R.color.ls_color_black));
        style.disabledCalendarTextColor = typedArray.getColor(R.styleable.DaySignCalendarView_disabledCalendarTextColor, ResourceUtils2.getColor(R.color.ls_color_course_place_text));
        style.disabledCalendarBgColor = typedArray.getColor(R.styleable.DaySignCalendarView_disabledCalendarBgColor,Color.parseColor("#F5F5F5"));
        style.showDisabledCalendarBg = typedArray.getBoolean(R.styleable.DaySignCalendarView_showDisabledCalendarBg,false);
        style.calendarTextSize = FontUtils.getFontSize((int) typedArray.getDimension(R.styleable.DaySignCalendarView_calendarTextSize, 30));

        style.showOtherMonthDay = typedArray.getBoolean(R.styleable.DaySignCalendarView_isShowOtherMonthDay, false);
        // otherMonthDayTextColor is read only when its flag is on, and the lunar color and size
        // below work the same way. When the flag is off, these fields stay at 0.
        if (style.showOtherMonthDay) {
            style.otherMonthDayTextColor = typedArray.getColor(R.styleable.DaySignCalendarView_otherMonthDayTextColor, Color.LTGRAY);
        }

        style.showLunar = typedArray.getBoolean(R.styleable.DaySignCalendarView_isShowLunar, false);
        style.canClickRecord = typedArray.getBoolean(R.styleable.DaySignCalendarView_canClickRecord, false);
        if (style.showLunar) {
            style.lunarTextColor = typedArray.getColor(R.styleable.DaySignCalendarView_lunarTextColor, Color.LTGRAY);
            style.lunarTextSize = FontUtils.getFontSize((int) typedArray.getDimension(R.styleable.DaySignCalendarView_lunarTextSize, 26));
        }
        style.todayTextColor = typedArray.getColor(R.styleable.DaySignCalendarView_todayTextColor, ResourceUtils2.getColor(R.color.ls_color_theme));
        style.noSelectedPointColor = typedArray.getColor(R.styleable.DaySignCalendarView_noSelectedPointColor, ResourceUtils2.getColor(R.color.ls_color_theme));
        style.signSize = FontUtils.getFontSize((int) typedArray.getDimension(R.styleable.DaySignCalendarView_signSize, 0));
        style.signTextColor = typedArray.getColor(R.styleable.DaySignCalendarView_signTextColor, ResourceUtils2.getColor(R.color.ls_color_white));
        style.limitFutureMonth = typedArray.getBoolean(R.styleable.DaySignCalendarView_limitFutureMonth, false);
        style.signColor = typedArray.getColor(R.styleable.DaySignCalendarView_signColor, ResourceUtils2.getColor(R.color.ls_color_theme_light_1));
        style.selectedBgShapeMode = typedArray.getInt(R.styleable.DaySignCalendarView_selectedBgShapeMode, 0);

        // The TypedArray is recycled after the last read. setupViewPager then runs with the
        // finished style.
        typedArray.recycle();
        setupViewPager();
    }

    private void setupViewPager() {
        viewPager = new ViewPager(getContext());
        addView(viewPager);
        // Keeps one page alive on each side of the current one, so only a few views circulate
        // through the recycle list.
        viewPager.setOffscreenPageLimit(1);
        final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // currentPosition keeps the raw page index for getCurrentPosition. The year and
                // month passed to the listener are decoded as in dispatchCurrentDate, with the
                // month 1-based.
                currentPosition = position;
                // Fire dateListener
                position = position - 1;
                int year = 1970 + position / 12;
                int month = position % 12;
                if (dateListener != null) {
                    dateListener.onDateChanged(year, month + 1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        };

        viewPager.addOnPageChangeListener(pageChangeListener);

        Calendar cal = Calendar.getInstance();
        // Starts on today's month; March 2024, for example, is page 651.
        currentPosition = toPageIndex(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH));
        //展示范围限制
        if (style.limitFutureMonth) {
            // Making the current month the last page stops the user from paging into future
            // months.
            pageCount = currentPosition + 1;
        }
        final PagerAdapter adapter = new CalendarPagerAdapter();

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentPosition, false);

        // Posting delays the first report until after this construction pass. That way a
        // dateListener set right after the view is created still receives the starting month.
        post(new Runnable() {
            @Override
            public void run() {
                dispatchCurrentDate();
            }
        });
    }

    /**
     * In single-select mode the set is replaced by just this day and a snapshot is copied.
     * Listeners are told only if the day is not before startTime and not on or after maxTime. In
     * the other mode the set follows the page's selected flag: the day is added when selected and
     * removed when not, and no listener fires.
     */
    private void onDayClicked(String day, boolean isSelected) {
        if (onlySelectOnce) {
            signRecords.clear();
            signRecords.add(day);
            HashSet<String> signRecord = new HashSet<>(getSignRecords());
            if (isBeforeStartTime(day)) {
                return;
            }
            if (isDisabledDate(day)) {
                return;
            }
            if (calendarListener != null) {
                calendarListener.onSelected(signRecord);
            }
            if (clickListener != null) {
                clickListener.onDayClick(day);
            }
        } else if (isSelected) {
            signRecords.add(day);
        } else {
            signRecords.remove(day);
        }

    }

    /**
     * Return the sign records for calendar.
     *
     * @return The sign records.
     */
    public HashSet<String> getSignRecords() {
        return signRecords;
    }

    /**
     * Clear all sign records.
     */
    public void clearSignRecords() {
        // Clears the set in place, then hands it again to every page, parked ones included, and
        // redraws each one.
        signRecords.clear();
        for (DaySignCalendar calendar : calendarViews) {
            calendar.setSignedDates(signRecords);
            calendar.invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // An exact height from the parent is used as given. Otherwise the calendar asks for a
        // fixed 220 dp.
        if (heightMode == MeasureSpec.EXACTLY) {
            setMeasuredDimension(widthMeasureSpec, heightSize);
        } else {
            int height = dpToPx(220);
            setMeasuredDimension(widthMeasureSpec, height);
        }
    }

    public boolean isDisabledDate(String date) {
        // A date equal to maxTime is not before it, so it counts as disabled. An empty maxTime
        // disables nothing.
        return !TextUtils.isEmpty(maxTime) && !DateUtils.dateFormat.isBefore(date,maxTime);
    }
    public boolean isBeforeStartTime(String date) {
        // startTime itself is allowed, and only strictly earlier dates return true. An empty
        // startTime allows every date.
        return !TextUtils.isEmpty(startTime) && DateUtils.dateFormat.isBefore(date,startTime);
    }

    /*=====================================================================================
     *
     * PUBLIC METHODS
     *
     * =====================================================================================
     */

    /**
     * Sets the year and month for the calendar to scroll to
     *
     * @param year The year (e.g. 1990).
     * @param month The month (e.g. 0 is January)
     */
    public void setYearMonth(int year, int month) {
        if (viewPager != null) {
            // Check params
            if (year >= 1970 && month >= 0 && month <= 11) {
                int pos = toPageIndex(year, month);
                viewPager.setCurrentItem(pos, false);
            }
        }
    }

    /**
     * Moves the calendar to the next month.
     */
    public void moveToNextMonth() {
        if (viewPager != null) {
            // Scrolls with animation. The pager clamps the index at either end, so there is no
            // move past the first or last page.
            int pos = viewPager.getCurrentItem() + 1;
            viewPager.setCurrentItem(pos, true);
        }
    }

    /**
     * Moves the calendar to the previous month.
     */
    public void moveToPreviousMonth() {
        if (viewPager != null) {
            int pos = viewPager.getCurrentItem() - 1;
            viewPager.setCurrentItem(pos, true);
        }
    }

    /**
     * 根据时间滚动日历到指定时间 yyyy 年 MM 月
     *
     * @param dateString 指定时间
     */
    public void setCalendarMoveToData(String dateString) {
        // Parses the string with DateUtils.dateFormat and keeps only its year and month. It moves
        // only when that page differs from the current one.
        if (viewPager != null) {
            Calendar calendar = Calendar.getInstance();
            Date date = DateUtils.dateFormat.parseDate(dateString);
            calendar.setTime(date);
            int position = toPageIndex(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
            if (position != viewPager.getCurrentItem()) {
                viewPager.setCurrentItem(position);
            }
        }

    }

    public void setHasLectureDate(List<String> markedDates) {
        // A copy is kept so that later edits to the caller's list do not reach pages built
        // afterwards. Null clears the stored marks for future pages.
        lectureDates = markedDates == null ? null : new ArrayList<>(markedDates);
        if (viewPager != null) {
            // Calendars created so far get the marks here; later ones get them in createCalendar.
            // Each one gets its own set built from the list.
            for (DaySignCalendar calendar : this.calendarViews) {
                calendar.setDotDates(new HashSet<>(markedDates));
                calendar.invalidate();
            }
        }
    }

    /**
     * Stores the limit for pages built later and pushes it to every page built so far.
     * isDisabledDate reads the new value at once.
     */
    public void setMaxTime(String maxTime) {
        this.maxTime = maxTime;//不能点的日期
        if (viewPager != null) {
            for (DaySignCalendar mDaySignCalendar: this.calendarViews) {
                mDaySignCalendar.setMaxDate(maxTime);
                mDaySignCalendar.invalidate();
            }
        }
    }

    /**
     * Null is ignored. The caller's set becomes the live set: later taps add to and remove from it
     * directly, and getSignRecords returns it.
     */
    public void setSignRecords(HashSet<String> records) {
        if (records == null) {
            return;
        }
        signRecords = records;

        for (DaySignCalendar calendar : calendarViews) {
            calendar.setSignedDates(records);
            calendar.invalidate();
        }
    }

    /**
     * This is the startTime counterpart of setMaxTime. isBeforeStartTime and every existing page
     * see the new value right away.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
        if (viewPager != null) {
            for (DaySignCalendar daySignCalendar: calendarViews) {
                daySignCalendar.setMinDate(startTime);
                daySignCalendar.invalidate();
            }
        }
    }

    /**
     * The month here is 1-based, unlike the 0-based month that setYearMonth takes.
     */
    public interface OnDateChangeListener {

        /**
         * Called when the date has changed.
         *
         * @param year The year, e.g. 1990.
         * @param month The month, e.g. 01 = January.
         */
        void onDateChanged(int year, int month);

    }

    /**
     * Fired only in single-select mode, and only after a tap passes the startTime and maxTime
     * checks.
     */
    public interface OnDayClickListener {
        void onDayClick(String day);
    }

}
