package com.quanevan.tyty.inst.customView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.common.app.CommonAppContext;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import layout.LayoutSelector;
import resources.ResourceUtils2;

import utils.AnimatorHelper;
import utils.DateFormatUtils;
import utils.FontUtils;

/**
 * A one-week strip of seven day cells. Swiping switches weeks with a slide, and tapping selects a
 * day. Every page is built from the calendar cursor, so anything that moves the cursor decides
 * which week the next page shows.
 */
public class LSCalendarView extends FrameLayout {
    /**
     * 行选中监听
     */
    public interface OnDayClickListener {
        /**
         * index is the tapped or selected column, 0..6.
         */
        void onDayClicked(String weekDayDate, int index);
    }

    public interface OnSwitchFinishListener {

    }

    /**
     * date is "yyyy-MM-dd" text for the cells built by the view; view is the inflated cell.
     */
    public static class DayItem {

        public DayItem(String date, View view) {
            this.date = date;
            this.view = view;
        }

        public String date;
        public View view;
    }

    private int itemMargin;

    private int itemWidth;

    /**
     * 日期渲染器，用于日期行单元的显示
     */
    public interface DayRenderer {
        int getItemId();

        void bindNormalDay(View view, int position, String date);

        void bindToday(View view, int position, boolean isSelect, String date);

        void bindSelectedDay(View view, int position, String date);
    }

    /**
     * Header text for column position 0..6; any other position gives an empty string.
     */
    public static String weekdayLabel(int position) {
        switch (position) {
            case 0:
                return ResourceUtils2.getString(LayoutSelector.select(AppContext.isPhoneLayout() ? R.string.button_z_ri : R.string.button_z_yi, AppContext.isPhoneLayout() ? R.string.description_ri_week : R.string.description_yi_week));
            case 1:
                return ResourceUtils2.getString(LayoutSelector.select(AppContext.isPhoneLayout() ? R.string.button_z_yi : R.string.button_z_er, AppContext.isPhoneLayout() ? R.string.description_yi_week : R.string.description_er_week));
            case 2:
                return ResourceUtils2.getString(LayoutSelector.select(AppContext.isPhoneLayout() ? R.string.button_z_er : R.string.button_z_san, AppContext.isPhoneLayout() ? R.string.description_er_week : R.string.description_san_week));
            case 3:
                return ResourceUtils2.getString(LayoutSelector.select(AppContext.isPhoneLayout() ? R.string.button_z_san : R.string.button_z_si, AppContext.isPhoneLayout() ? R.string.description_san_week : R.string.description_si_week));
            case 4:
                return ResourceUtils2.getString(LayoutSelector.select(AppContext.isPhoneLayout() ? R.string.button_z_si : R.string.button_z_wu, AppContext.isPhoneLayout() ? R.string.description_si_week : R.string.description_wu_week));
            case 5:
                return ResourceUtils2.getString(LayoutSelector.select(AppContext.isPhoneLayout() ? R.string.button_z_wu : R.string.button_z_liu, AppContext.isPhoneLayout() ? R.string.description_wu_week : R.string.description_liu_week));
            case 6:
                return ResourceUtils2.getString(LayoutSelector.select(AppContext.isPhoneLayout() ? R.string.button_z_liu : R.string.button_z_ri, AppContext.isPhoneLayout() ? R.string.description_liu_week : R.string.description_ri_week));
        }
        return "";
    }


    public static class DefaultDayRenderer implements DayRenderer {
        private Context context;

        private boolean hideWeekday;

        private boolean showFlag;

        public boolean useNewLayout = false;

        public SparseArray<DayItem> dayItems = new SparseArray<>();

        public DefaultDayRenderer(boolean old, Context context) {
            this.context = context;
            useNewLayout = old;
        }

        public DefaultDayRenderer(Context context) {
            this.context = context;
        }

        public DefaultDayRenderer(Context context, boolean hideWeekday) {
            this.context = context;
            this.hideWeekday = hideWeekday;
        }

        @Override
        public int getItemId() {
            return useNewLayout ? R.layout.item_day_new : R.layout.item_day;
        }

        @Override
        public void bindNormalDay(View itemView, int position, String date) {
            if (date == null)
                return;
            ImageView bgImg = itemView.findViewById(R.id.item_day_bg);
            // Clears any circle left by an earlier today or selected bind, since onTouchEvent
            // rebinds the same views.
            bgImg.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView weekdayLabel = itemView.findViewById(R.id.item_day_weekday_tv);
            weekdayLabel.setVisibility(hideWeekday ? View.GONE : View.VISIBLE);
            TextView dayLabel = itemView.findViewById(R.id.item_day_tv);
            weekdayLabel.setTypeface(FontUtils.getTypeface(context));
            dayLabel.setTypeface(FontUtils.getTypeface(context));
            weekdayLabel.setText(weekdayLabel(position));
            dayLabel.setText(formatDayText(date));

            int textColor = R.color.live_prepare_text_unselected_color;
            dayLabel.setTextColor(ResourceUtils2.getColor(textColor));
            weekdayLabel.setTextColor(ResourceUtils2.getColor(textColor));

            dayItems.put(position, new DayItem(date, itemView));

            View vUnread = itemView.findViewById(R.id.item_day_unread);
            if (vUnread != null) {
                vUnread.setVisibility(hasUnread(date) ? View.VISIBLE : View.GONE);
            }

            View vFlag = itemView.findViewById(R.id.item_day_flag);
            // When showFlag is false the flag view is left untouched and keeps whatever visibility
            // it already had.
            if (showFlag) {
                vFlag.setVisibility(hasFlag(date) ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void bindToday(View itemView, int position, boolean isSelect, String date) {
            if (date == null)
                return;
            ImageView bgImg = itemView.findViewById(R.id.item_day_bg);
            if (useNewLayout) {
                if (!isSelect) {
                    Drawable drawable = ResourceUtils2.getDrawable(R.drawable.bg_circle_white_hint);
                    // 255 * 6 / 10 is 153 in integer arithmetic, about 60% opacity, used for
                    // today's circle when today is not selected.
                    drawable.setAlpha(255 * 6 / 10);
                    bgImg.setImageDrawable(drawable);
                } else {
                    ResourceUtils2.setImage(bgImg, R.drawable.bg_circle_white_hint);
                }
            } else {
                ResourceUtils2.setImage(bgImg, isSelect ? LayoutSelector.select(R.drawable.bg_circle_white_hint, R.drawable.bg_accent_circle_portrait) : LayoutSelector.select(R.drawable.bg_grey_circle, R.drawable.bg_grey_circle_portrait));
            }
            TextView weekdayLabel = itemView.findViewById(R.id.item_day_weekday_tv);
            weekdayLabel.setVisibility(hideWeekday ? View.GONE : View.VISIBLE);
            TextView dayLabel = itemView.findViewById(R.id.item_day_tv);
            View flagView = itemView.findViewById(R.id.item_day_flag);
            if (isSelect) {
                flagView.setVisibility(View.GONE);
                int textColor = R.color.live_prepare_text_selected_color;
                dayLabel.setTextColor(ResourceUtils2.getColor(textColor));
                weekdayLabel.setTextColor(ResourceUtils2.getColor(textColor));
            } else {
                if (showFlag) {
                    flagView.setVisibility(hasFlag(date) ? View.VISIBLE : View.GONE);
                }
                int textColor = R.color.live_prepare_text_unselected_color;
                dayLabel.setTextColor(ResourceUtils2.getColor(textColor));
                weekdayLabel.setTextColor(ResourceUtils2.getColor(textColor));
            }
            weekdayLabel.setTypeface(FontUtils.getTypeface(context));
            dayLabel.setTypeface(FontUtils.getTypeface(context));
            weekdayLabel.setText(weekdayLabel(position));
            dayLabel.setText(formatDayText(date));
            dayItems.put(position, new DayItem(date, itemView));

            View vUnread = itemView.findViewById(R.id.item_day_unread);
            if (vUnread != null) {
                vUnread.setVisibility(hasUnread(date) ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void bindSelectedDay(View itemView, int position, String date) {
            if (date == null)
                return;
            ImageView bgImg = itemView.findViewById(R.id.item_day_bg);
            ResourceUtils2.setImage(bgImg, R.drawable.bg_circle_white_hint);
            TextView weekdayLabel = itemView.findViewById(R.id.item_day_weekday_tv);
            weekdayLabel.setVisibility(hideWeekday ? View.GONE : View.VISIBLE);
            TextView dayLabel = itemView.findViewById(R.id.item_day_tv);
            View flagView = itemView.findViewById(R.id.item_day_flag);
            weekdayLabel.setTypeface(FontUtils.getTypeface(context));
            dayLabel.setTypeface(FontUtils.getTypeface(context));
            weekdayLabel.setText(weekdayLabel(position));
            dayLabel.setText(formatDayText(date));

            int textColor = R.color.live_prepare_text_selected_color;
            dayLabel.setTextColor(ResourceUtils2.getColor(textColor));
            weekdayLabel.setTextColor(ResourceUtils2.getColor(textColor));

            flagView.setVisibility(View.GONE);

            dayItems.put(position, new DayItem(date, itemView));

            View vUnread = itemView.findViewById(R.id.item_day_unread);
            if (vUnread != null) {
                vUnread.setVisibility(hasUnread(date) ? View.VISIBLE : View.GONE);
            }

        }


        public String formatDayText(String date) {
            Date d = DateUtils.dateFormat.parseDate(date);
            // Phone layout gives an unpadded month/day such as 3/7; otherwise the result is
            // zero-padded, e.g. 03/07.
            SimpleDateFormat df = AppContext.isPhoneLayout() ? new SimpleDateFormat("M/d", Locale.getDefault()) : new SimpleDateFormat("MM/dd");
            return df.format(d);
        }

        private List<String> unreadDates;

        public void setUnreadDates(List<String> unreadDates) {
            this.unreadDates = unreadDates;
        }

        private List<String> flagDates;

        /**
         * Converts the cell date to "yyyy-MM-dd" before the lookup, so unreadDates entries must
         * use that form. A null or empty list means no marker.
         */
        public boolean hasUnread(String date) {
            if (unreadDates != null && unreadDates.size() > 0) {
                Date d = DateUtils.dateFormat.parseDate(date);
                DateFormat f = new SimpleDateFormat("yyyy-MM-dd");
                String dateStr = f.format(d);

                return unreadDates.contains(dateStr);
            }
            return false;
        }

        public boolean hasFlag(String date) {
            if (flagDates != null && flagDates.size() > 0) {
                Date d = DateUtils.dateFormat.parseDate(date);
                DateFormat f = new SimpleDateFormat("yyyy-MM-dd");
                String dateStr = f.format(d);

                return flagDates.contains(dateStr);
            }
            return false;
        }

        /**
         * Compares unreadDates entries directly with the stored cell date strings and never marks
         * the cell at selectIndex. The list must be non-null, and dayItems keys must run
         * 0..size-1, as the bind calls for columns 0..6 leave them.
         */
        public void refreshUnreadViews(int selectIndex) {
            for (int i = 0; i < this.dayItems.size(); i++) {
                View view = this.dayItems.get(i).view.findViewById(R.id.item_day_unread);
                String date = this.dayItems.get(i).date;

                boolean hasUnread = false;
                for (String d : this.unreadDates) {
                    if (d.equals(date) && i != selectIndex) {
                        hasUnread = true;
                        break;
                    }
                }
                view.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
            }
        }

        /**
         * Stores the list for later binds and updates the flags of cells already bound. The cell
         * at selectIndex is never flagged, matching bindSelectedDay. This ignores showFlag and
         * needs a non-null list.
         */
        public void setFlagDates(List<String> flagDates, int selectIndex) {
            this.flagDates = flagDates;
            for (int i = 0; i < this.dayItems.size(); i++) {
                View view = this.dayItems.get(i).view.findViewById(R.id.item_day_flag);
                String date = this.dayItems.get(i).date;

                boolean hasFlag = false;
                for (String d : this.flagDates) {
                    if (d.equals(date) && i != selectIndex) {
                        hasFlag = true;
                        break;
                    }
                }
                view.setVisibility(hasFlag ? View.VISIBLE : View.GONE);
            }
        }

        public void setShowFlag(boolean showFlag) {
            this.showFlag = showFlag;
        }
    }

    private SparseArray<DayItem> dayItems = new SparseArray<>();

    /**
     * Column 0..6 of the selected day.
     */
    public int getCurrentIndex() {
        return this.selectedIndex;
    }

    /**
     * 切换动画
     *
     * @param next 为 true 时新页从左侧滑入
     */
    public ViewGroup animateWeek(boolean next) {
        // With next true the page is built backward (createPage(false)), so it holds the week
        // before the current one. It enters from the left while the old page leaves to the right.
        // With next false the following week enters from the right. Both slides run 300 ms.
        final ViewGroup page = createPage(!next);
        page.setVisibility(INVISIBLE);

        addView(page);
        AnimatorHelper animatorHelper = new AnimatorHelper();
        ObjectAnimator animator1 = animatorHelper.animate(page, "translationX",
                next ? -getWidth() : getWidth(), 0, 300, null);

        final ViewGroup oldPage = currentPage;
        ObjectAnimator animator2 = animatorHelper.animate(oldPage, "translationX", 0,
                next ? getWidth() : -getWidth(), 300, null);
        animator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                currentPage = page;

                // Removes every child except the new page once the old one has slid out. nextWeek
                // and previousWeek check animating, so switches requested mid-animation are
                // ignored.
                if (animating) {
                    for (int i = 0; i < getChildCount(); i++) {
                        if (!getChildAt(i).equals(currentPage)) {
                            removeView(getChildAt(i));
                        }
                    }
                }
                animating = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animating = true;
            }

        });
        animatorHelper.playTogether(animator1, animator2);
        page.setVisibility(VISIBLE);
        return page;
    }

    /**
     * 获取七天中的最后一天的日期
     */
    public String getEndDay() {

        String strEndDay = "";
        // Normally present, since createPage fills columns 0..6. The fallback adds six days to
        // column 0. It returns "" when no page exists or parsing fails.
        if (dayItems.get(6) != null) {
            return dayItems.get(6).date;
        } else {
            try {
                if (dayItems.get(0) != null) {
                    String strBeginDay = dayItems.get(0).date;
                    Calendar calendar = DateUtils.dateFormat.parseCalendar(strBeginDay);
                    calendar.add(Calendar.DAY_OF_YEAR, 6);
                    strEndDay = formatDate(calendar);
                }
                return strEndDay;
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    /**
     * 获取七天中的第一天的日期
     */
    public String getFirstDay() {

        if (dayItems.get(0) != null) {
            return dayItems.get(0).date;
        }
        return "";
    }


    /**
     * Column number 1..7 with Sunday first regardless of layout. setInitialDateV2 uses it for both
     * the selected date and todayWeekIndex.
     */
    public int dayOfWeekIndex(Calendar c) {
        int index = 0;
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                index = 1;
                break;
            case Calendar.MONDAY:
                index = 2;
                break;
            case Calendar.TUESDAY:
                index = 3;
                break;
            case Calendar.WEDNESDAY:
                index = 4;
                break;
            case Calendar.THURSDAY:
                index = 5;
                break;
            case Calendar.FRIDAY:
                index = 6;
                break;
            case Calendar.SATURDAY:
                index = 7;
                break;
        }
        return index;
    }

    /**
     * 切换动画，新页从 calendar 当前位置向后生成
     *
     * @param next 为 true 时新页从左侧滑入
     */
    public ViewGroup animateWeekFromDate(boolean next) {
        // Unlike animateWeek, this always builds forward from the cursor; next only chooses which
        // side the page enters from.
        final ViewGroup page = createPage(true);
        page.setVisibility(INVISIBLE);

        addView(page);
        AnimatorHelper animatorHelper = new AnimatorHelper();
        ObjectAnimator animator1 = animatorHelper.animate(page, "translationX",
                next ? -getWidth() : getWidth(), 0, 300, null);

        final ViewGroup oldPage = currentPage;
        ObjectAnimator animator2 = animatorHelper.animate(oldPage, "translationX", 0,
                next ? getWidth() : -getWidth(), 300, null);
        animator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                currentPage = page;

                if (animating) {
                    for (int i = 0; i < getChildCount(); i++) {
                        if (!getChildAt(i).equals(currentPage)) {
                            removeView(getChildAt(i));
                        }
                    }
                }
                animating = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animating = true;
            }

        });
        animatorHelper.playTogether(animator1, animator2);
        page.setVisibility(VISIBLE);
        return page;
    }

    /**
     * Column number 1..7 of a weekday. On phone layout Sunday comes first; otherwise Monday comes
     * first. The cursor arithmetic in initCurrentWeek, resetToDate and setInitialDate relies on
     * this order.
     */
    public int weekIndex(Calendar c) {
        int index = 0;
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                index = AppContext.isPhoneLayout() ? 1 : 7;
                break;
            case Calendar.MONDAY:
                index = AppContext.isPhoneLayout() ? 2 : 1;
                break;
            case Calendar.TUESDAY:
                index = AppContext.isPhoneLayout() ? 3 : 2;
                break;
            case Calendar.WEDNESDAY:
                index = AppContext.isPhoneLayout() ? 4 : 3;
                break;
            case Calendar.THURSDAY:
                index = AppContext.isPhoneLayout() ? 5 : 4;
                break;
            case Calendar.FRIDAY:
                index = AppContext.isPhoneLayout() ? 6 : 5;
                break;
            case Calendar.SATURDAY:
                index = AppContext.isPhoneLayout() ? 7 : 6;
                break;
        }
        return index;
    }

    public void resetToDate(boolean isServerTime) {
        Calendar c;
        if (isServerTime) {
            c = Calendar.getInstance();
            c.setTimeZone(AppContext.session.timeZone);
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            df.setTimeZone(AppContext.session.timeZone);
            Date d = DateUtils.parseDate(df.format(new Date(System.currentTimeMillis())), "yyyy-MM-dd HH:mm:ss");
            c.setTime(d);
        } else {
            c = Calendar.getInstance();
            c.setTimeInMillis(CommonAppContext.instance.timeProvider.currentTimeMillis());
        }
        // Moves c to the first day of today's week, then one more day back so it matches the
        // cursor rule of createPage. For example, on phone layout with today a Wednesday
        // (todayWeekIndex 4), c goes back 3 days to Sunday, then to Saturday.
        c.add(Calendar.DAY_OF_YEAR, -todayWeekIndex + 1);
        String startDateStr = formatDateInZone(c, false);
        c.add(Calendar.DAY_OF_YEAR, -1);

        // Dates are "yyyy-MM-dd" text, so string order is date order. selectedIndex is set before
        // the page is built so that today's column comes out selected.
        if (startDate.compareToIgnoreCase(startDateStr) < 0) {
            calendar = c;
            selectedIndex = todayWeekIndex - 1;
            nextWeek();
        } else if (startDate.compareToIgnoreCase(startDateStr) > 0) {
            // previousWeek builds its page with createPage(false), which steps back 14 days. Adding
            // 14 here makes that page start on today's week. The other branch uses nextWeek,
            // whose forward build starts right after c.
            c.add(Calendar.DAY_OF_YEAR, 14);
            selectedIndex = todayWeekIndex - 1;

            calendar = c;
            previousWeek();
        } else {
            selectedIndex = todayWeekIndex - 1;
            calendar = c;
            currentPage.removeAllViews();
            ViewGroup page = createPage(true);
            addView(page);
            currentPage = page;
        }
    }

    public void resetToToday() {
        resetToDate(false);
    }

    private int selectedIndex;

    private ViewGroup currentPage;

    private int touchDownX;

    private void initCurrentWeek() {
        calendar.setTime(DateUtils.dateFormat.parseDate(DateUtils.dateFormat.getToday(false)));
        calendar.add(Calendar.DAY_OF_WEEK, 0);
        todayDate = formatDate(calendar);
        todayWeekIndex = weekIndex(calendar);
        selectedIndex = todayWeekIndex - 1;
        // Leaves the cursor one day before column 0. weekIndex is 1..7, so subtracting it from
        // today lands on the day before the week's first column. On phone layout a Wednesday gives
        // 4 and goes back to Saturday; otherwise it gives 3 and goes back to Sunday.
        calendar.add(Calendar.DAY_OF_YEAR, -todayWeekIndex);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN returns true so that this view receives the matching ACTION_UP. A horizontal
        // move longer than one column width switches weeks; the column width is getWidth() / 7,
        // e.g. 100 px on a 700 px view. A finger moving left calls nextWeek, which shows the
        // following week.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                int curX = (int) event.getX();
                if (touchDownX - curX > getWidth() / 7) {
                    nextWeek();
                } else if (touchDownX - curX < -getWidth() / 7) {
                    previousWeek();
                }
                boolean moved = Math.abs(touchDownX - curX) > getWidth() / 7;
                if (onDayClickListener != null) {
                    long now = System.currentTimeMillis();
                    // A tap within 500 ms of the last handled tap is ignored. The column is curX
                    // divided by the column width, e.g. curX 250 on a 700 px view gives column 2.
                    // If the result falls past the last cell, no DayItem is found and the tap
                    // returns early.
                    if (!moved && now - lastClickTime > 500) {
                        lastClickTime = now;
                        selectedIndex = curX / (getWidth() / 7);
                        DayItem selectedDate = dayItems.get(selectedIndex);
                        if (selectedDate == null) {
                            return false;
                        }
                        tracking.ClickTracker.onItemClick(LSCalendarView.this, null, selectedIndex, selectedIndex);
                        onDayClickListener.onDayClicked(selectedDate.date, selectedIndex);

                        // Rebinds every existing cell in place instead of building a new page.
                        // Each bind method therefore has to reset everything an earlier bind may
                        // have set on the same view.
                        for (int index = 0; index < dayItems.size(); index++) {
                            DayItem item = dayItems.get(index);
                            if (index == selectedIndex) {
                                if (item.date.equals(todayDate)) {
                                    adapter.bindToday(item.view, selectedIndex, true, item.date);
                                } else {
                                    adapter.bindSelectedDay(item.view, selectedIndex, item.date);
                                }
                            } else {
                                if (item.date.equals(todayDate)) {
                                    adapter.bindToday(item.view, index, false, item.date);
                                } else {
                                    adapter.bindNormalDay(item.view, index, item.date);
                                }
                            }
                        }
                    }
                }
                return false;
            default:
                return super.onTouchEvent(event);
        }
    }

    private long lastClickTime;

    public LSCalendarView(Context context) {
        this(context, null);
    }

    public LSCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LSCalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Item width and gap for non-phone layouts, scaled from 90 and 20. The setters below
        // affect only pages built after they are called.
        itemWidth = AppContext.appFlags.screenHelper.getScaler().scale(90);
        itemMargin = AppContext.appFlags.screenHelper.getScaler().scale(20);

        initCurrentWeek();
    }


    private String todayDate;
    private int todayWeekIndex;

    public void nextWeek() {
        if (!animating) {
            animateWeek(false);
        }
    }

    public void previousWeek() {
        if (!animating) {
            animateWeek(true);
        }
    }

    /**
     * @param strTime 毫秒时间戳
     */
    public void setSelectDate(long strTime) {
        if (strTime < 0) {
            return;
        }
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.SUNDAY);
        try {
            cal.setTimeInMillis(strTime);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Moves to the Sunday of the given instant's week, with Sunday set as the first day of the
        // week, so startDateStr is that Sunday.
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);

        String startDateStr = DateFormatUtils.format(datePattern, cal.getTimeInMillis());

        // Only the slide direction depends on this comparison. animateWeekFromDate always builds
        // the page after the cursor, so each call advances one week. Calls made while animating
        // are dropped.
        if (startDate.compareToIgnoreCase(startDateStr) < 0) {
            if (!animating) {
                animateWeekFromDate(false);
            }
        } else if (startDate.compareToIgnoreCase(startDateStr) > 0) {
            if (!animating) {
                animateWeekFromDate(true);
            }
        } else {

            currentPage.removeAllViews();
            ViewGroup page = createPage(true);
            addView(page);
            currentPage = page;
        }
    }


    private final String datePattern = "yyyy-MM-dd";

    private String formatDate(Calendar c) {
        Date d = c.getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        df.setTimeZone(AppContext.session.timeZone);
        return df.format(d);
    }

    private String formatDateInZone(Calendar c, boolean zone) {
        Date d = c.getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        if (zone) {
            df.setTimeZone(AppContext.session.timeZone);
        }
        return df.format(d);
    }

    private String formatNextDay(String pattern) {
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        Date tomorrow = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat(pattern);

        return format.format(tomorrow);
    }

    /**
     * Builds one seven-day page by moving the shared calendar cursor forward one day per cell.
     * Before the call the cursor must sit one day before the first cell; afterwards it sits on the
     * last cell. With forward false it first steps back 14 days, which lands one day before the
     * week preceding the current page. For example, with the current page showing 8..14 the cursor
     * is on 14, minus 14 gives 0, and the cells become 1..7.
     */
    private ViewGroup createPage(boolean forward) {
        LinearLayout rootView = new LinearLayout(getContext());
        rootView.setOrientation(LinearLayout.HORIZONTAL);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        rootView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        String currentDate = null;
        if (!forward) {

            calendar.add(Calendar.DAY_OF_YEAR, -14);
        }
        // The view's dayItems always describes the most recently built page, even while the
        // previous page is still sliding out.
        dayItems.clear();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < 7; i++) {
            ViewGroup itemView = (ViewGroup) inflater.inflate(adapter.getItemId(), rootView, false);
            LinearLayout.LayoutParams params;
            if (AppContext.isPhoneLayout()) {
                params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = 1;
            } else {
                params = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                params.setMargins(itemMargin, 0, 0, 0);
            }
            itemView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            itemView.setLayoutParams(params);
            String dateStr = formatNextDay("yyyy-MM-dd");
            // 记录第一天的日期
            if (i == 0) {
                startDate = dateStr;
            }
            dayItems.put(i, new DayItem(dateStr, itemView));
            if (dateStr.equals(todayDate)) {
                adapter.bindToday(itemView, i, selectedIndex == i, dateStr);
            } else {
                if (selectedIndex == i) {
                    adapter.bindSelectedDay(itemView, i, dateStr);
                } else {
                    adapter.bindNormalDay(itemView, i, dateStr);
                }
            }
            if (selectedIndex == i) {
                currentDate = dateStr;
            }
            rootView.addView(itemView);
        }

        // Reports the selected column's date for every new page. callbackReady is never cleared in
        // this class, so this runs whenever a listener is set. currentDate stays null if
        // selectedIndex is outside 0..6.
        if (onDayClickListener != null && callbackReady) {
            onDayClickListener.onDayClicked(currentDate, selectedIndex);
        }
        return rootView;
    }

    private DayRenderer adapter;

    /**
     * Must be called before anything builds a page, because createPage inflates cells through the
     * adapter. setInitialDate or setInitialDateV2 must run before this to affect the first page.
     */
    public void setAdapter(DayRenderer adapter) {
        this.adapter = adapter;
        ViewGroup page = createPage(true);
        addView(page);
        currentPage = page;
    }

    private boolean callbackReady = true;

    private OnDayClickListener onDayClickListener;

    public void setInitialDate(String date) {
        if (date == null) {
            return;
        }
        try {
            Calendar c = DateUtils.dateFormat.parseCalendar(date);
            int index = weekIndex(c);
            selectedIndex = index - 1;
            // Puts the cursor one day before the week containing date and selects that date's
            // column. For example, a Thursday on phone layout is index 5, so the cursor goes back
            // 5 days to Saturday and the page starts on Sunday.
            c.add(Calendar.DAY_OF_YEAR, -index);
            calendar = c;
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public void setInitialDateV2(String date) {
        if (date == null) {
            return;
        }
        try {
            Calendar c = DateUtils.dateFormat.parseCalendar(date);
            int index = dayOfWeekIndex(c);
            // todayWeekIndex here also uses Sunday-first numbering, and resetToDate later uses it
            // to find today's week.
            todayWeekIndex = dayOfWeekIndex(DateUtils.dateFormat.parseCalendar(DateUtils.dateFormat.getToday(true)));
            selectedIndex = index - 1;
            c.add(Calendar.DAY_OF_YEAR, -index);
            calendar = c;
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fires at once for the current selection if a page has already been built.
     */
    public void setOnClickItemListener(OnDayClickListener onDayClickListener) {
        this.onDayClickListener = onDayClickListener;
        if (callbackReady) {
            DayItem selectedDate = dayItems.get(selectedIndex);
            if (selectedDate != null) {
                this.onDayClickListener.onDayClicked(selectedDate.date, selectedIndex);
            }
        }
    }

    private String startDate;
    private Calendar calendar = Calendar.getInstance();
    private boolean animating;


    public void setSwitchFinishListener(OnSwitchFinishListener switchFinishListener) {
    }

    public void setItemViewWith(int itemWith) {
        this.itemWidth = itemWith;
    }

    public void setItemViewMargin(int margin) {
        this.itemMargin = margin;
    }

}
