package ee;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;

import java.util.Calendar;

import upload.AssignedSharesCallback;

/**
 * Picks a start and an end date (yyyy-MM-dd, DateUtils.dateFormat) in one dialog. It opens on the
 * range given, or on today; the end cannot be set before the start.
 */
public class DateRangeDialog {
    private final Context context;
    private String startDate;
    private String endDate;
    private AssignedSharesCallback<String, String> onRangeSelected;

    public DateRangeDialog(Context context) {
        this.context = context;
    }

    public void setRange(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public void setOnRangeSelected(AssignedSharesCallback<String, String> onRangeSelected) {
        this.onRangeSelected = onRangeSelected;
    }

    public void show() {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        DatePicker startPicker = addPicker(content, R.string.qpinst_date_range_start, startDate);
        DatePicker endPicker = addPicker(content, R.string.qpinst_date_range_end, endDate != null ? endDate : startDate);
        endPicker.setMinDate(toCalendar(startPicker).getTimeInMillis());
        startPicker.setOnDateChangedListener((view, year, month, day) -> endPicker.setMinDate(toCalendar(startPicker).getTimeInMillis()));
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(content);
        new AlertDialog.Builder(context)
                .setTitle(R.string.qpinst_date_range_title)
                .setView(scrollView)
                .setNegativeButton(R.string.qpinst_date_range_cancel, null)
                .setPositiveButton(R.string.qpinst_date_range_ok, (dialog, which) -> {
                    if (onRangeSelected != null) {
                        onRangeSelected.onResult(DateUtils.dateFormat.formatCalendar(toCalendar(startPicker)),
                                DateUtils.dateFormat.formatCalendar(toCalendar(endPicker)));
                    }
                })
                .show();
    }

    private DatePicker addPicker(LinearLayout content, int labelId, String date) {
        TextView label = new TextView(context);
        label.setText(labelId);
        content.addView(label);
        DatePicker picker = new DatePicker(context);
        Calendar calendar = Calendar.getInstance();
        try {
            if (date != null && !date.isEmpty()) {
                calendar = DateUtils.dateFormat.parseCalendar(date);
            }
        } catch (Exception e) {
            calendar = Calendar.getInstance();
        }
        picker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        content.addView(picker);
        return picker;
    }

    private static Calendar toCalendar(DatePicker picker) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return calendar;
    }
}
