package calendar;

import android.content.Context;
import android.view.View;

import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.customView.LSCalendarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The week strip's day renderer for screens that show per-day lecture counts: a day with lectures
 * carries the flag mark, and every move of the selection to another day (tap, swipe, reset) is
 * told to the DateChangeListener with that day's time.
 */
public class CalendarAdapter extends LSCalendarView.DefaultDayRenderer {

    public interface DateChangeListener {
        void onDateChanged(long date);

        void onDateReset(long date);
    }

    private Map<String, Integer> statistics = new HashMap<>();
    private DateChangeListener dateChangeListener;
    private String selectedDate;
    private int selectedPosition = -1;

    public CalendarAdapter(Context context) {
        super(context);
        setShowFlag(true);
    }

    /** Lecture counts by "yyyy-MM-dd" day; days built from now on show them. */
    public void setStatistics(Map<String, Integer> statistics) {
        this.statistics = statistics;
        notifyChanged();
    }

    public void setDateChangeListener(DateChangeListener listener) {
        this.dateChangeListener = listener;
    }

    /** Marks the days that have lectures, on the shown week too. */
    public void notifyChanged() {
        List<String> lectureDays = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : statistics.entrySet()) {
            if (entry.getValue() != null && entry.getValue() > 0) {
                lectureDays.add(entry.getKey());
            }
        }
        setFlagDates(lectureDays, selectedPosition);
    }

    @Override
    public void bindToday(View itemView, int position, boolean isSelect, String date) {
        super.bindToday(itemView, position, isSelect, date);
        if (isSelect) {
            onSelected(position, date);
        }
    }

    @Override
    public void bindSelectedDay(View itemView, int position, String date) {
        super.bindSelectedDay(itemView, position, date);
        onSelected(position, date);
    }

    private void onSelected(int position, String date) {
        if (date == null) {
            return;
        }
        selectedPosition = position;
        String previous = selectedDate;
        selectedDate = date;
        // The first selection is the strip's initial day, which the screen already shows.
        if (previous != null && !previous.equals(date) && dateChangeListener != null) {
            dateChangeListener.onDateChanged(DateUtils.dateFormat.parseDate(date).getTime());
        }
    }
}
