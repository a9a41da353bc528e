package picker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a day with the system date picker and hands it on as a Date (at midnight) with the
 * picker's view.
 */
public class DatePickerHelper {

    public interface OnDatePicked {
        void onDatePicked(Date date, View v);
    }

    /** Opens on today. */
    public static void show(Context context, String title, OnDatePicked listener) {
        Calendar today = Calendar.getInstance();
        showWithDate(context, title, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), listener);
    }

    /** Opens on the given day; month is zero-based, as in Calendar. */
    public static void showWithDate(Context context, String title, int year, int month, int day, OnDatePicked listener) {
        build(context, title, year, month, day, listener).show();
    }

    /** Opens on the given day and allows no day after the max one; months are zero-based. */
    public static void showWithDate(Context context, String title, int year, int month, int day, int maxYear, int maxMonth, int maxDay, OnDatePicked listener) {
        DatePickerDialog dialog = build(context, title, year, month, day, listener);
        Calendar max = Calendar.getInstance();
        max.clear();
        max.set(maxYear, maxMonth, maxDay);
        dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
        dialog.show();
    }

    private static DatePickerDialog build(Context context, String title, int year, int month, int day, OnDatePicked listener) {
        DatePickerDialog dialog = new DatePickerDialog(context, (view, y, m, d) -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(y, m, d);
            listener.onDatePicked(picked.getTime(), view);
        }, year, month, day);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        return dialog;
    }
}
