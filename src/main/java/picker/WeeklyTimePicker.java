package picker;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridLayout;

import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import res.ResourceUtils2;

/**
 * Picks weekdays (1 Monday to 7 Sunday, or every day) with a start time and a duration.
 */
public class WeeklyTimePicker<T, P extends BasePicker<?>> extends BaseTimePicker<P> {
    public static final List<Integer> ALL_WEEKDAYS = Arrays.asList(1, 2, 3, 4, 5, 6, 7);

    private static final int[] WEEKDAY_LABELS = {R.string.description_mzy, R.string.description_mze, R.string.description_mz_san,
            R.string.description_mz_si, R.string.description_mzw, R.string.description_mzl, R.string.description_mzr};

    public interface OnTimeSelectListener<T, P> {
        void onTimeSelect(List<Integer> selectedWeeks, P startTime, P duration, P third, View previewView);
    }

    private CheckBox everyDayBox;
    private CheckBox[] weekdayBoxes;
    private OnTimeSelectListener<T, P> listener;

    private WeeklyTimePicker(Builder<T, P> builder) {
        super(builder);
        listener = builder.listener;
    }

    @Override
    protected View createSelectionView() {
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(4);
        everyDayBox = new CheckBox(activity);
        everyDayBox.setText(ResourceUtils2.getString(R.string.description_mt_tian));
        grid.addView(everyDayBox);
        weekdayBoxes = new CheckBox[WEEKDAY_LABELS.length];
        for (int i = 0; i < WEEKDAY_LABELS.length; i++) {
            weekdayBoxes[i] = new CheckBox(activity);
            weekdayBoxes[i].setText(ResourceUtils2.getString(WEEKDAY_LABELS[i]));
            grid.addView(weekdayBoxes[i]);
        }
        // Every day ticks or clears all seven days.
        everyDayBox.setOnClickListener(v -> {
            for (CheckBox box : weekdayBoxes)
                box.setChecked(everyDayBox.isChecked());
        });
        return grid;
    }

    public void setListener(OnTimeSelectListener<T, P> listener) {
        this.listener = listener;
    }

    /**
     * Ticks exactly the given weekdays (1 to 7).
     */
    public void setSelectedWeeks(List<Integer> weeks) {
        for (int i = 0; i < weekdayBoxes.length; i++)
            weekdayBoxes[i].setChecked(weeks.contains(i + 1));
        everyDayBox.setChecked(weeks.containsAll(ALL_WEEKDAYS));
    }

    @Override
    protected void onConfirm(P first, P second, P third, View previewView) {
        List<Integer> weeks = new ArrayList<>();
        for (int i = 0; i < weekdayBoxes.length; i++) {
            if (weekdayBoxes[i].isChecked())
                weeks.add(i + 1);
        }
        if (listener != null)
            listener.onTimeSelect(weeks, first, second, third, previewView);
    }

    public static class Builder<T, P extends BasePicker<?>> extends Options<Builder<T, P>> {
        private final OnTimeSelectListener<T, P> listener;

        public Builder(Activity activity, OnTimeSelectListener<T, P> listener) {
            super(activity);
            this.listener = listener;
        }

        public WeeklyTimePicker<T, P> build() {
            return new WeeklyTimePicker<>(this);
        }
    }
}
