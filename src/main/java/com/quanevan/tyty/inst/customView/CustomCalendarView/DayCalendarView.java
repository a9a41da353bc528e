package com.quanevan.tyty.inst.customView.CustomCalendarView;

/**
 * The month calendar that pages DayCalendar; the tree holds only its style, which DayCalendar
 * draws with.
 */
public class DayCalendarView {

    static class CalendarStyle {
        float weekTitleHeight;
        int weekTitleBackgroundColor;
        int weekTitleTextColor;
        float weekTitleTextSize;
        int dayTextColor;
        float dayTextSize;
        int todayTextColor;
        int selectedCircleColor;
        int selectedTextColor;
        boolean showOtherMonthDays;
        int otherMonthDayTextColor;
        boolean showLunar;
        int lunarTextColor;
        float lunarTextSize;
        int markIconRes;
        int unmarkIconRes;
        float markIconSize;
        int markedDayTextColor;
    }
}
