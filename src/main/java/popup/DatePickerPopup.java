package popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.PopupWindow;

import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.tyty.common.tools.DateUtils;

import java.util.Calendar;

/**
 * A month calendar under a date header: picking a day closes it and tells the listener that day's
 * time. With onlyFuture set, days before today can't be picked. The calling screen's class
 * (groupInfo) doesn't change the calendar.
 */
public class DatePickerPopup extends PopupWindow {

    public interface OnDateSelectedListener {
        void onDateSelected(long date);
    }

    /**
     * @param date the day shown selected, "yyyy-MM-dd"
     */
    public DatePickerPopup(Activity activity, String date, SGroupInfo groupInfo, boolean onlyFuture, OnDateSelectedListener listener) {
        super(activity);
        CalendarView calendarView = new CalendarView(activity);
        calendarView.setBackgroundColor(Color.WHITE);
        if (onlyFuture) {
            calendarView.setMinDate(DateUtils.dateFormat.parseDate(DateUtils.dateFormat.getToday(false)).getTime());
        }
        calendarView.setDate(DateUtils.dateFormat.parseDate(date).getTime(), false, true);
        calendarView.setOnDateChangeListener((view, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(year, month, dayOfMonth);
            dismiss();
            listener.onDateSelected(picked.getTimeInMillis());
        });
        setContentView(calendarView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }
}
