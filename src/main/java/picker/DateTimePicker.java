package picker;

import android.app.Activity;
import android.view.View;
import android.widget.CalendarView;

import java.util.HashSet;
import java.util.Locale;

/**
 * Picks a day on a calendar (yyyy-MM-dd) and a time on the wheels below it (an hour and a minute,
 * a third wheel when given). Confirm hands the picked day and the current option of each wheel to
 * the listener.
 */
public class DateTimePicker<T, P extends BasePicker<?>> extends BaseTimePicker<P> {

    public interface OnSelectListener<T, P> {
        void onSelect(HashSet<T> days, P first, P second, P third, View view);
    }

    private final HashSet<T> selectedDays = new HashSet<>();
    private CalendarView calendar;
    private OnSelectListener<T, P> listener;

    private DateTimePicker(Builder<T, P> builder) {
        super(builder);
        listener = builder.listener;
    }

    @Override
    protected View createSelectionView() {
        calendar = new CalendarView(activity);
        calendar.setOnDateChangeListener((view, year, month, day) -> {
            selectedDays.clear();
            selectedDays.add(day(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)));
        });
        if (selectedDays.isEmpty()) {
            selectedDays.add(day(String.format(Locale.US, "%tF", calendar.getDate())));
        }
        return calendar;
    }

    @SuppressWarnings("unchecked")
    private T day(String date) {
        return (T) date;
    }

    public void setOnSelectListener(OnSelectListener<T, P> listener) {
        this.listener = listener;
    }

    /** Whether the calendar of days shows above the wheels. */
    public void setShowDays(boolean show) {
        calendar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Replaces the picked day(s). */
    public void setSelectedDays(HashSet<T> days) {
        selectedDays.clear();
        selectedDays.addAll(days);
    }

    /** The day (yyyy-MM-dd) the calendar opens on. */
    public void setCurrentDay(String date) {
        java.util.Date day = com.quanevan.tyty.common.tools.DateUtils.dateFormat.parseDate(date);
        if (day != null) {
            calendar.setDate(day.getTime());
            selectedDays.clear();
            selectedDays.add(day(date));
        }
    }

    @Override
    protected void onConfirm(P first, P second, P third, View previewView) {
        if (listener != null) {
            listener.onSelect(new HashSet<>(selectedDays), first, second, third, previewView);
        }
    }

    public static class Builder<T, P extends BasePicker<?>> extends Options<Builder<T, P>> {
        private final OnSelectListener<T, P> listener;

        public Builder(Activity activity, OnSelectListener<T, P> listener) {
            super(activity);
            this.listener = listener;
        }

        public DateTimePicker<T, P> build() {
            return new DateTimePicker<>(this);
        }
    }
}
