package bookdialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.inst.R;

import java.util.Calendar;
import java.util.Date;

import density.DensityUtils;
import resources.ResourceUtils2;
import toast.ToastUtils;
import tracker.ClickTracker;

/**
 * Picks a period from a start date and time to an end date and time (a teacher's rest period),
 * read in the app's time zone. OK hands both on when the end is after the start.
 */
public class TimeRangeDialog {

    public interface OnTimeRangeListener {
        void onTimeRange(Date startTime, Date endTime);
    }

    private final Activity activity;
    private final Dialog dialog;
    private final DatePicker startDate, endDate;
    private final TimePicker startTime, endTime;

    public TimeRangeDialog(Activity activity, OnTimeRangeListener listener) {
        this.activity = activity;
        dialog = new Dialog(activity);
        int pad = DensityUtils.scale(16);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        ScrollView scroll = new ScrollView(activity);
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        form.addView(label(R.string.description_bc_rest_start));
        startDate = new DatePicker(activity);
        startTime = new TimePicker(activity);
        form.addView(startDate);
        form.addView(startTime);
        form.addView(label(R.string.description_bc_rest_end));
        endDate = new DatePicker(activity);
        endTime = new TimePicker(activity);
        form.addView(endDate);
        form.addView(endTime);
        startTime.setIs24HourView(true);
        endTime.setIs24HourView(true);
        scroll.addView(form);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout buttons = new LinearLayout(activity);
        TextView cancel = dialog2Button(buttons, R.string.button_q_xiao, R.color.ls_color_black);
        cancel.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            dialog.dismiss();
        });
        TextView ok = dialog2Button(buttons, R.string.button_q_ding, R.color.ls_color_theme);
        ok.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            Date start = read(startDate, startTime);
            Date end = read(endDate, endTime);
            if (!end.after(start)) {
                ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_bc_rest_end_before_start));
                return;
            }
            dialog.dismiss();
            listener.onTimeRange(start, end);
        });
        root.addView(buttons);
        dialog.setContentView(root);
    }

    private TextView label(int textRes) {
        TextView label = new TextView(activity);
        label.setText(ResourceUtils2.getString(textRes));
        return label;
    }

    private TextView dialog2Button(LinearLayout row, int textRes, int colorRes) {
        TextView button = new TextView(activity);
        button.setGravity(Gravity.CENTER);
        int pad = DensityUtils.scale(12);
        button.setPadding(pad, pad, pad, pad);
        button.setTextColor(ResourceUtils2.getColor(colorRes));
        button.setText(ResourceUtils2.getString(textRes));
        row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    private static Date read(DatePicker date, TimePicker time) {
        Calendar calendar = Calendar.getInstance(GlobalConfig.instance.defaultTimeZone);
        calendar.clear();
        calendar.set(date.getYear(), date.getMonth(), date.getDayOfMonth(), time.getHour(), time.getMinute(), 0);
        return calendar.getTime();
    }

    public void show() {
        dialog.show();
    }
}
