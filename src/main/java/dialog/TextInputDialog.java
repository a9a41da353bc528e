package dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.tyty.common.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import density.DensityUtils;
import resources.ResourceUtils2;
import toast.ToastUtils;

/**
 * The dialog that assigns a task to classes: the task's name (editable), the classes' names, a
 * start and an end date and whether late hand-ins are allowed. Both dates start at today. A
 * serial task of a number of days ends that many days after its start, counting the start day,
 * and only its start is picked; with no day count the end is picked as well. Confirm needs a
 * name and an end that is not before the start; it closes the dialog and tells the listener.
 */
public class TextInputDialog {
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    private final Context context;
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private Dialog dialog;
    private TextView startView;
    private TextView endView;
    private int days;

    public TextInputDialog(Context context) {
        this.context = context;
    }

    /** A task with its own start and end; message is the note under the dates. */
    public void showAssignDialog(String title, String taskTitle, String groupNames, String message, DubData listener) {
        days = 0;
        show(title, taskTitle, groupNames, message, listener);
    }

    /** A serial task of days days (none: the end is picked as well). */
    public void showSerialAssignDialog(String title, String taskTitle, String groupNames, int days, DubData listener) {
        this.days = days;
        show(title, taskTitle, groupNames, days > 0 ? String.format(ResourceUtils2.getString(R.string.families_assign_days), days) : null, listener);
    }

    private void show(String title, String taskTitle, String groupNames, String message, DubData listener) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = DensityUtils.scale(30);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DensityUtils.scale(16));
        panel.setBackground(background);

        TextView titleView = addText(panel, title, 20, Color.parseColor("#333333"));
        titleView.setGravity(Gravity.CENTER);
        EditText nameEdit = new EditText(context);
        nameEdit.setSingleLine(true);
        if (!TextUtils.isEmpty(taskTitle)) {
            nameEdit.setText(taskTitle);
            nameEdit.setSelection(taskTitle.length());
        }
        panel.addView(nameEdit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addText(panel, groupNames, 16, Color.parseColor("#666666"));

        start.setTimeInMillis(System.currentTimeMillis());
        end.setTimeInMillis(start.getTimeInMillis());
        startView = addText(panel, null, 16, Color.parseColor("#333333"));
        startView.setOnClickListener(v -> pickDate(start));
        endView = addText(panel, null, 16, Color.parseColor("#333333"));
        if (days <= 0) {
            endView.setOnClickListener(v -> pickDate(end));
        }
        updateDates();

        CheckBox lateBox = new CheckBox(context);
        lateBox.setText(ResourceUtils2.getString(R.string.families_assign_late_task));
        panel.addView(lateBox);
        addText(panel, message, 14, Color.parseColor("#999999"));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(0, padding / 2, 0, 0);
        TextView cancel = ConfirmDialog2.addButton(context, buttons, ResourceUtils2.getColor(R.color.ls_color_theme));
        TextView confirm = ConfirmDialog2.addButton(context, buttons, Color.WHITE);
        confirm.setBackgroundColor(ResourceUtils2.getColor(R.color.ls_color_theme));
        cancel.setText(ResourceUtils2.getString(R.string.button_q_xiao));
        confirm.setText(ResourceUtils2.getString(R.string.button_q_ding));
        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            String name = nameEdit.getText().toString().trim();
            if (name.isEmpty()) {
                ToastUtils.show(context, ResourceUtils2.getString(R.string.description_qsrnr));
                return;
            }
            if (end.before(start)) {
                ToastUtils.show(context, ResourceUtils2.getString(R.string.families_assign_end_before_start));
                return;
            }
            dialog.dismiss();
            if (listener != null) {
                listener.onConfirm(name, format(start), format(end), lateBox.isChecked());
            }
        });
        panel.addView(buttons);

        dialog.setContentView(panel);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    private void pickDate(Calendar date) {
        new DatePickerDialog(context, (picker, year, month, day) -> {
            date.set(year, month, day);
            updateDates();
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void updateDates() {
        if (days > 0) {
            end.setTimeInMillis(start.getTimeInMillis());
            end.add(Calendar.DAY_OF_MONTH, days - 1);
        }
        startView.setText(String.format(ResourceUtils2.getString(R.string.families_assign_start_date), format(start)));
        endView.setText(String.format(ResourceUtils2.getString(R.string.families_assign_end_date), format(end)));
        startView.setVisibility(View.VISIBLE);
        endView.setVisibility(View.VISIBLE);
    }

    private static String format(Calendar date) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date.getTime());
    }

    private TextView addText(LinearLayout panel, String text, int sizeDp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        view.setTextColor(color);
        view.setPadding(0, DensityUtils.scale(6), 0, DensityUtils.scale(6));
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        panel.addView(view);
        return view;
    }
}
