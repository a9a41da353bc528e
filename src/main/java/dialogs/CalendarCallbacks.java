package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.LinearLayout;

import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;

import java.util.HashSet;
import java.util.Locale;

import res.ResourceUtils2;

/**
 * A calendar dialog for picking dates (yyyy-MM-dd). In single mode a tap replaces the picked date,
 * otherwise a tap adds the date or, tapped again, removes it. Confirm hands on the picked dates,
 * cancel only tells the listener the dialog closed.
 */
public class CalendarCallbacks {

    public interface OnSelectedDatesListener {
        void onSelected(HashSet<String> selectedDate);

        void close();
    }

    private final Dialog dialog;
    private final CalendarView calendarView;
    private final HashSet<String> selectedDates = new HashSet<>();
    private boolean singleMode;
    private OnSelectedDatesListener listener;

    public CalendarCallbacks(Activity activity) {
        dialog = new Dialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        calendarView = new CalendarView(activity);
        calendarView.setOnDateChangeListener((view, year, month, day) -> onDateTapped(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)));
        root.addView(calendarView);

        LinearLayout buttons = new LinearLayout(activity);
        Button cancel = new Button(activity);
        cancel.setText(ResourceUtils2.getString(R.string.button_q_xiao));
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null)
                listener.close();
        });
        Button confirm = new Button(activity);
        confirm.setText(ResourceUtils2.getString(R.string.button_q_ding));
        confirm.setOnClickListener(v -> {
            if (listener != null)
                listener.onSelected(new HashSet<>(selectedDates));
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        root.addView(buttons);
        dialog.setContentView(root);
    }

    private void onDateTapped(String date) {
        if (singleMode) {
            selectedDates.clear();
            selectedDates.add(date);
        } else if (!selectedDates.remove(date)) {
            selectedDates.add(date);
        }
    }

    /**
     * True: one date at a time.
     */
    public void setSelectMode(boolean single) {
        singleMode = single;
    }

    public void setListener(OnSelectedDatesListener listener) {
        this.listener = listener;
    }

    public void setSelectedDates(HashSet<String> dates) {
        selectedDates.clear();
        selectedDates.addAll(dates);
    }

    /**
     * Opens the calendar on the date (yyyy-MM-dd); an unreadable date opens it on today.
     */
    public void setCurrentDate(String date) {
        calendarView.setDate(DateUtils.parseDate(date, "yyyy-MM-dd").getTime());
    }

    public void setTitleText(String title) {
        dialog.setTitle(title);
    }

    /**
     * The picked dates in order, joined with commas: "2024-03-05,2024-03-07".
     */
    public static String joinDates(java.util.Set<String> dates) {
        return android.text.TextUtils.join(",", new java.util.TreeSet<>(dates));
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
