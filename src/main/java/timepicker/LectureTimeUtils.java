package timepicker;

import android.app.DatePickerDialog;
import android.content.Context;

import com.quanevan.tyty.common.tools.DateUtils;

import java.util.Calendar;

import upload.AssignedSharesCallback;

/**
 * Picks the start date of a serial task; the end follows from its number of days (a task of 3
 * days starting on the 3rd ends on the 5th; 0 or 1 day ends on the start). Dates are yyyy-MM-dd.
 */
public class LectureTimeUtils {
    private final Context context;
    private final int days;
    private String startDate;
    private AssignedSharesCallback<String, String> listener;

    public LectureTimeUtils(Context context, int days) {
        this.context = context;
        this.days = days;
    }

    public void setDates(String startDate, String endDate) {
        this.startDate = startDate;
    }

    public void setOnDatesPickedListener(AssignedSharesCallback<String, String> listener) {
        this.listener = listener;
    }

    public void show() {
        Calendar calendar = Calendar.getInstance();
        try {
            if (startDate != null && !startDate.isEmpty()) {
                calendar = DateUtils.dateFormat.parseCalendar(startDate);
            }
        } catch (Exception e) {
            calendar = Calendar.getInstance();
        }
        new DatePickerDialog(context, (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(year, month, day);
            String start = DateUtils.dateFormat.formatCalendar(picked);
            String end = days > 1 ? DateUtils.dateFormat.addDays(start, days - 1) : start;
            if (listener != null) {
                listener.onResult(start, end);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
