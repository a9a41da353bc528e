/*
 * Shows a horizontally paged month calendar in which the user picks a start and end date, and
 * reports the visible month and the length of the chosen range to a DateSelectListener. Pages are
 * indexed by months counted from 1970, and the pager adapter takes its month views from a pool
 * that getCalendar empties and destroyItem refills. startTime, endTime, modifyStartTime and
 * maxDuration are held here and pushed to every calendar created so far, so a range picked on one
 * page is redrawn on the other pages. Style attributes are read once in the constructor into a
 * CalendarStyle before the pager is built, because setupViewPager reads limitFutureMonth.
 */
package com.quanevan.tyty.inst.customView.CustomCalendarView;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoFrameLayout;

import java.util.ArrayList;
import java.util.Calendar;

import res.ResourceUtils2;

import font.FontUtils;

public class SelectDateCalendarView extends AutoFrameLayout {

    private ViewPager viewPager;
    /**
     * Number of month pages the adapter offers; with limitFutureMonth it is cut so that the
     * current month is the last page.
     */
    private int pageCount = 1200; // 预设列表页数
    /**
     * Page index of the current month, computed by monthToPosition when the pager is built.
     */
    private int startPosition; // 起始位置
    private CalendarStyle style;

    /**
     * Month views detached by destroyItem, waiting to be reused by getCalendar.
     */
    private ArrayList<SelectDateCalendar> freeCalendars = new ArrayList<>();
    /**
     * Every month view ever created, whether attached or pooled; entries are added once and never
     * removed, so the setters below reach pooled views too and a reused view already holds the
     * latest range.
     */
    private ArrayList<SelectDateCalendar> activeCalendars = new ArrayList<>();

    private String startTime; // 初始选中的开始日期
    private String endTime;  // 初始选中的结束日期
    private boolean modifyStartTime; // 能否修改开始日期
    /**
     * Passed to each calendar through setMaxDays; stays zero until set.
     */
    private int maxDuration; // 最大时间范围

    /**
     * Applies at once to existing views and to later ones through getCalendar, which copies this
     * field.
     */
    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
        for (SelectDateCalendar calendar : activeCalendars) {
            calendar.setMaxDays(maxDuration);
        }
    }

    public void setModifyStartTime(boolean modifyStartTime) {
        this.modifyStartTime = modifyStartTime;
        for (SelectDateCalendar calendar : activeCalendars) {
            calendar.setCanSelectRange(modifyStartTime);
        }
    }

    public SelectDateCalendarView(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public SelectDateCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public SelectDateCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr);
    }

    /**
     * Reads the DaySignCalendarView attributes, with their defaults, into style and then builds
     * the pager; it must run before setupViewPager because that method reads limitFutureMonth.
     * Each size goes through FontUtils.getFontSize.
     */
    private void initAttributes(AttributeSet attrs, int defStyle) {
        style = new CalendarStyle();

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.DaySignCalendarView, defStyle, 0);

        // 加载日历头部星期
        style.weekHeight = FontUtils.getFontSize((int) typedArray.getDimension(R.styleable.DaySignCalendarView_weekHeight, 66));
        style.weekBackgroundColor = typedArray.getColor(R.styleable.DaySignCalendarView_weekBackgroundColor,
                ResourceUtils2.getColor(R.color.transparent));
        style.weekTextColor = typedArray.getColor(R.styleable.DaySignCalendarView_weekTextColor,
                ResourceUtils2.getColor(R.color.ls_color_gray));
        style.weekTextSize = FontUtils.getFontSize((int) typedArray.getDimension(R.styleable.DaySignCalendarView_weekTextSize, 30));

        // 日期
        style.calendarTextColor = typedArray.getColor(R.styleable.DaySignCalendarView_calendarTextColor,
                ResourceUtils2.getColor(R.color.ls_color_black));
        style.calendarTextSize = FontUtils.getFontSize((int) typedArray.getDimension(R.styleable.DaySignCalendarView_calendarTextSize, 30));
        style.canClickRecord = typedArray.getBoolean(R.styleable.DaySignCalendarView_canClickRecord, false);

        // 农历
        style.lunarTextColor = typedArray.getColor(R.styleable.DaySignCalendarView_lunarTextColor,
                ResourceUtils2.getColor(R.color.ls_color_theme));
        style.lunarTextSize = FontUtils.getFontSize((int) typedArray.getDimension(R.styleable.DaySignCalendarView_lunarTextSize, 20));

        // 今天
        style.todayTextColor = typedArray.getColor(R.styleable.DaySignCalendarView_todayTextColor,
                ResourceUtils2.getColor(R.color.ls_color_theme_light_1));

        // 签到
        style.signSize = FontUtils.getFontSize((int) typedArray.getDimension(R.styleable.DaySignCalendarView_signSize, 0));
        style.signTextColor = typedArray.getColor(R.styleable.DaySignCalendarView_signTextColor,
                ResourceUtils2.getColor(R.color.ls_color_white));
        style.limitFutureMonth = typedArray.getBoolean(R.styleable.DaySignCalendarView_limitFutureMonth, false);
        style.signColor = typedArray.getColor(R.styleable.DaySignCalendarView_signColor,
                ResourceUtils2.getColor(R.color.ls_color_theme));

        typedArray.recycle();
        setupViewPager();
    }


    private void setupViewPager() {
        viewPager = new ViewPager(getContext());
        addView(viewPager);
        // Keeps one page attached on each side of the current one, so at most three month views
        // are attached and the rest wait in freeCalendars.
        viewPager.setOffscreenPageLimit(1); // 只保留两边的页面

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Skipped while no listener is set; during construction none can be set yet, which
                // is why the starting month is reported by the post below.
                if (dateListener == null)
                    return;
                // Inverse of monthToPosition: position 15 gives 1970 + 14 / 12 = 1971 and 14 % 12
                // = 2, reported as month 3.
                int year = 1970 + (position - 1) / 12;
                int month = (position - 1) % 12;
                dateListener.onMonthSelected(year, month + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        startPosition = monthToPosition(year, month);
        // Makes the current month the last page, so later months can't be reached.
        if (style.limitFutureMonth) {
            pageCount = startPosition + 1;
        }

        viewPager.setAdapter(new CalendarPagerAdapter());
        // Jumps without animation; dateListener is still null here, so this selection is not
        // reported.
        viewPager.setCurrentItem(startPosition, false); // 设置初始位置为本月

        // Runs after the constructor returns, so a listener set right after the view is created
        // still receives the starting month once.
        post(new Runnable() {
            @Override
            public void run() {
                if (dateListener != null)
                    dateListener.onMonthSelected(year, month + 1);
            }
        });
    }

    private class CalendarPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SelectDateCalendar calendar = getCalendar(position);
            container.addView(calendar);
            return calendar;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view returns to the pool before leaving the container, and it stays in
            // activeCalendars.
            freeCalendars.add((SelectDateCalendar) object);
            container.removeView((View) object);
        }
    }

    /**
     * The month is zero-based and page 0 sits before the first month: year 1971 with month index 2
     * gives 12 + 2 + 1 = 15.
     */
    private int monthToPosition(int year, int month) {
        return (year - 1970) * 12 + month + 1;
    }


    /**
     * Reuses a pooled view if one exists, or else creates one seeded with the current range, range
     * mode, day limit and style and records it in activeCalendars. Either way the view is pointed
     * at the month for this position and gets a new range listener bound to it.
     */
    private SelectDateCalendar getCalendar(int position) {
        SelectDateCalendar calendar;
        if (freeCalendars.size() != 0) {
            calendar = freeCalendars.get(0);
            freeCalendars.remove(calendar);
        } else {
            calendar = new SelectDateCalendar(getContext());
            calendar.setStartDate(startTime);
            calendar.setCanSelectRange(modifyStartTime);
            calendar.setEndDate(endTime);
            calendar.setMaxDays(maxDuration);
            calendar.initWithStyle(style);
            activeCalendars.add(calendar);
        }
        calendar.setMonthIndex(position);
        calendar.setTag(position);
        calendar.setTouchEnabled(style.canClickRecord);

        // Captured so the listener can skip the view that reported the change, which already shows
        // the new range.
        final SelectDateCalendar anchor = calendar;

        calendar.setRangeListener(new SelectDateCalendar.OnRangeChangeListener() {
            @Override
            public void onRangeChanged(String startDate, String endDate) {
                // Stored so that calendars created later start with this range.
                startTime = startDate;
                endTime = endDate;
                for (SelectDateCalendar calendar : activeCalendars) {
                    if (anchor != calendar) {
                        calendar.setStartDate(startDate);
                        calendar.setEndDate(endDate);
                        calendar.invalidate();
                    }
                }

                // 更新回调
                if (dateListener == null) {
                    return;
                }
                // An open range reports zero; otherwise the count is inclusive, so the same day as
                // start and end gives 0 + 1 = 1.
                if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
                    dateListener.onDurationChanged(0);
                } else {
                    int count = DateUtils.dateFormat.daysBetween(startDate, endDate);
                    dateListener.onDurationChanged(count + 1);
                }
            }
        });
        return calendar;
    }

    /**
     * Null is ignored, but an empty string is stored and passed on; unlike a range picked by
     * touch, this does not call onDurationChanged.
     */
    public void setStartTime(String startTime) {
        if (startTime == null) {
            return;
        }
        this.startTime = startTime;
        for (SelectDateCalendar calendar : activeCalendars) {
            calendar.setStartDate(startTime);
            calendar.invalidate();
        }
    }

    public void setEndTime(String endTime) {
        if (endTime == null) {
            return;
        }
        this.endTime = endTime;
        for (SelectDateCalendar calendar : activeCalendars) {
            calendar.setEndDate(endTime);
            calendar.invalidate();
        }
    }

    /**
     * Applies both ends together, and only when both are non-empty; otherwise nothing changes.
     */
    public void updateDates(String startTime, String endTime) {
        if (TextUtils.isEmpty(endTime) || TextUtils.isEmpty(startTime)) {
            return;
        }
        this.endTime = endTime;
        this.startTime = startTime;
        for (SelectDateCalendar calendar : activeCalendars) {
            calendar.setStartDate(startTime);
            calendar.setEndDate(endTime);
            calendar.invalidate();
        }
    }

    public String getEndDate() {
        return endTime;
    }

    public String getStartDate() {
        return startTime;
    }


    /**
     * Rounds to the nearest pixel: 220 dp at density 2.0 is 440.5, which the cast turns into 440.
     */
    private int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Keeps an exact height from the parent; any other mode falls back to 220 dp.
        if (mode == MeasureSpec.EXACTLY) {
            setMeasuredDimension(widthMeasureSpec, height);
        } else {
            setMeasuredDimension(widthMeasureSpec, dpToPx(220));
        }
    }

    /**
     * ViewPager clamps the index, so on the last page this stays put.
     */
    public void nextPage() {
        if (viewPager == null)
            return;
        int next = viewPager.getCurrentItem() + 1;
        viewPager.setCurrentItem(next, true);
    }

    public void previousPage() {
        if (viewPager == null)
            return;
        int prev = viewPager.getCurrentItem() - 1;
        viewPager.setCurrentItem(prev, true);
    }


    /**
     * Plain holder of the values read in initAttributes, handed to each new calendar through
     * initWithStyle.
     */
    static class CalendarStyle {
        float weekHeight;
        int weekBackgroundColor;
        int weekTextColor;
        float weekTextSize;
        int calendarTextColor;
        float calendarTextSize;
        boolean canClickRecord;
        boolean limitFutureMonth;
        boolean showLunar;
        int lunarTextColor;
        float lunarTextSize;
        int todayTextColor;
        float signSize;
        int signTextColor;
        int signColor;
    }

    public void setDateListener(DateSelectListener dateListener) {
        this.dateListener = dateListener;
    }

    private DateSelectListener dateListener;

    /**
     * onMonthSelected gets a 1-based month; onDurationChanged gets the inclusive day count of the
     * range, or 0 when either end is empty.
     */
    public interface DateSelectListener {
        void onMonthSelected(int year, int month);

        void onDurationChanged(int length);
    }
}
