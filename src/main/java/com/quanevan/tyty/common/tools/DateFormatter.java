package com.quanevan.tyty.common.tools;

/**
 * Shows a server date as a short date for a label: month and day in the current year, with the
 * year in another (see DateUtils.DateFormatHelper.formatDateRelative). An empty date gives "".
 */
public class DateFormatter {

    private final boolean chinese;

    /** chinese: month and day written with 月/日 instead of slashes. */
    public DateFormatter(boolean chinese) {
        this.chinese = chinese;
    }

    public String format(DateUtils.DateFormatHelper helper, String date) {
        return format(helper, date, false);
    }

    /** fullYear: a date in another year shows all four digits of its year. */
    public String format(DateUtils.DateFormatHelper helper, String date, boolean fullYear) {
        return helper.formatDateRelativeWithYear(date, "", false, chinese, fullYear);
    }
}
