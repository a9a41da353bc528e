package com.quanevan.tyty.inst.customView.CustomCalendarView;

import android.icu.util.ChineseCalendar;

import java.util.GregorianCalendar;

/**
 * The Chinese lunar date of a day, as the calendars write it under the day's number: the month's
 * name on the first day of a lunar month, the day's name otherwise.
 */
class LunarHelper {

    private static final String[] MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private final ChineseCalendar chinese = new ChineseCalendar();

    /** month is 1-based. */
    String getLunarText(int year, int month, int day) {
        chinese.setTime(new GregorianCalendar(year, month - 1, day).getTime());
        int lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        if (lunarDay == 1) {
            String name = MONTHS[chinese.get(ChineseCalendar.MONTH)];
            return chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" + name : name;
        }
        switch (lunarDay) {
            case 10:
                return "初十";
            case 20:
                return "二十";
            case 30:
                return "三十";
            default:
                return TENS[lunarDay / 10] + DIGITS[lunarDay % 10 - 1];
        }
    }
}
