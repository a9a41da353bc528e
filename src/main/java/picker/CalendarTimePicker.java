package picker;

import android.app.Activity;
import android.view.View;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Picks any number of dates (yyyy-MM-dd) on a calendar, with a start time and a duration. A tap
 * on a date adds it, a second tap removes it.
 */
public class CalendarTimePicker<T, P extends BasePicker<?>> extends BaseTimePicker<P> {

    public interface OnTimeSelectListener<T, P> {
        void onTimeSelect(HashSet<String> selectedDate, P startTime, P duration, P third, View previewView);
    }

    private HashSet<String> selectedDates;
    private TextView selectedText;
    private CalendarView calendar;
    private OnTimeSelectListener<T, P> listener;

    private CalendarTimePicker(Builder<T, P> builder) {
        super(builder);
        listener = builder.listener;
    }

    @Override
    protected View createSelectionView() {
        selectedDates = new HashSet<>();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        calendar = new CalendarView(activity);
        calendar.setOnDateChangeListener((view, year, month, day) -> toggleDate(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)));
        selectedText = new TextView(activity);
        layout.addView(calendar);
        layout.addView(selectedText);
        return layout;
    }

    private void toggleDate(String date) {
        if (!selectedDates.remove(date))
            selectedDates.add(date);
        showSelectedDates();
    }

    private void showSelectedDates() {
        List<String> dates = new ArrayList<>(selectedDates);
        Collections.sort(dates);
        selectedText.setText(android.text.TextUtils.join(", ", dates));
    }

    /**
     * Replaces the picked dates.
     */
    public void setSelectedDates(HashSet<String> dates) {
        selectedDates.clear();
        selectedDates.addAll(dates);
        showSelectedDates();
    }

    /**
     * The first date that can be picked (yyyy-MM-dd); earlier dates are greyed out.
     */
    public void setStartDate(String date) {
        java.util.Date start = com.quanevan.tyty.common.tools.DateUtils.dateFormat.parseDate(date);
        if (start != null)
            calendar.setMinDate(start.getTime());
    }

    @Override
    protected void onConfirm(P first, P second, P third, View previewView) {
        if (listener != null)
            listener.onTimeSelect(new HashSet<>(selectedDates), first, second, third, previewView);
    }

    public static class Builder<T, P extends BasePicker<?>> extends Options<Builder<T, P>> {
        private final OnTimeSelectListener<T, P> listener;

        public Builder(Activity activity, OnTimeSelectListener<T, P> listener) {
            super(activity);
            this.listener = listener;
        }

        public CalendarTimePicker<T, P> build() {
            return new CalendarTimePicker<>(this);
        }
    }
}
