package bookdialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quanevan.service.social.model.bookclass.ReserveCourseTime;
import com.quanevan.tyty.inst.R;

import java.util.List;

import density.DensityUtils;
import resources.ResourceUtils2;
import schedule.CourseTimeFormat;
import tracker.ClickTracker;

/**
 * The rest periods of a teacher's time setting, one a row with a delete button. A delete takes the
 * period out of the given list itself and tells the caller; done closes the dialog.
 */
public class RestTimeDialog {

    private final Activity activity;
    private final List<ReserveCourseTime> restTimes;
    private final Runnable onChanged;
    private final Dialog dialog;
    private final LinearLayout rows;

    public RestTimeDialog(Activity activity, List<ReserveCourseTime> restTimes, Runnable onChanged) {
        this.activity = activity;
        this.restTimes = restTimes;
        this.onChanged = onChanged;
        dialog = new Dialog(activity);
        int pad = DensityUtils.scale(16);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(activity);
        title.setGravity(Gravity.CENTER);
        title.setText(ResourceUtils2.getString(R.string.title_bc_rest_times));
        root.addView(title);

        ScrollView scroll = new ScrollView(activity);
        rows = new LinearLayout(activity);
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        TextView done = new TextView(activity);
        done.setGravity(Gravity.CENTER);
        done.setPadding(pad, pad, pad, pad);
        done.setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme));
        done.setText(ResourceUtils2.getString(R.string.button_q_ding));
        done.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            dialog.dismiss();
        });
        root.addView(done);
        dialog.setContentView(root);
        bindRows();
    }

    private void bindRows() {
        rows.removeAllViews();
        int pad = DensityUtils.scale(8);
        for (ReserveCourseTime time : restTimes) {
            LinearLayout row = new LinearLayout(activity);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, pad, 0, pad);
            TextView range = new TextView(activity);
            range.setText(CourseTimeFormat.formatTimeRange(time.getRestStartTime(), time.getRestEndTime()));
            row.addView(range, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView delete = new TextView(activity);
            delete.setTextColor(ResourceUtils2.getColor(R.color.ls_color_red_100));
            delete.setText(ResourceUtils2.getString(R.string.button_bc_delete_rest_time));
            delete.setOnClickListener(v -> onDeleteClick(v, time));
            row.addView(delete);
            rows.addView(row);
        }
    }

    private void onDeleteClick(View view, ReserveCourseTime time) {
        ClickTracker.onClick(view);
        restTimes.remove(time);
        onChanged.run();
        if (restTimes.isEmpty()) {
            dialog.dismiss();
        } else {
            bindRows();
        }
    }

    public void show() {
        dialog.show();
    }
}
