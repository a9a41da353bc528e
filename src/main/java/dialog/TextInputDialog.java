package dialog;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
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

import java.text.ParseException;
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
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm";

    private final Context context;
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private Dialog dialog;
    private TextView startView;
    private TextView endView;
    private int days;
    /** The editor of an assigned task: its dates carry a time as well (DATE_TIME_FORMAT). */
    private boolean withTime;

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

    /**
     * The editor of an assigned task: its name, its start and end (date and time) and, when
     * showLate, whether late hand-ins are allowed (lateEditable false keeps the box as it is: late
     * hand-ins once allowed on a pushed task stay). A serial task of days days shows them under
     * the dates. The listener gets the dates as yyyy-MM-dd HH:mm.
     */
    public void showTaskInfo(String title, String taskTitle, boolean showLate, Integer days, String startDateTime,
                             String endDateTime, boolean lateTask, boolean lateEditable, DubData listener) {
        String message = days != null && days > 0 ? String.format(ResourceUtils2.getString(R.string.families_assign_days), days) : null;
        showEditor(title, null, taskTitle, showLate, startDateTime, endDateTime, lateTask, lateEditable, message, listener);
    }

    /** The same editor with a note above the dates; the late hand-in box (when shown) starts unticked. */
    public void showEditor(String title, String description, String taskTitle, boolean showLate, String startDateTime,
                           String endDateTime, DubData listener) {
        showEditor(title, description, taskTitle, showLate, startDateTime, endDateTime, false, true, null, listener);
    }

    /** A start the presenter moved (it can't lie in the past) replaces the one shown. */
    public void setResult(String startDateTime) {
        if (withTime && parseInto(start, startDateTime) && startView != null) {
            updateDates();
        }
    }

    private void showEditor(String title, String description, String taskTitle, boolean showLate, String startDateTime,
                            String endDateTime, boolean lateTask, boolean lateEditable, String message, DubData listener) {
        withTime = true;
        days = 0;
        start.setTimeInMillis(System.currentTimeMillis());
        end.setTimeInMillis(start.getTimeInMillis());
        parseInto(start, startDateTime);
        parseInto(end, endDateTime);
        show(title, taskTitle, description, message, listener, showLate, lateTask, lateEditable);
    }

    private void show(String title, String taskTitle, String groupNames, String message, DubData listener) {
        withTime = false;
        start.setTimeInMillis(System.currentTimeMillis());
        end.setTimeInMillis(start.getTimeInMillis());
        show(title, taskTitle, groupNames, message, listener, true, false, true);
    }

    private void show(String title, String taskTitle, String groupNames, String message, DubData listener,
                      boolean showLate, boolean lateTask, boolean lateEditable) {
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

        startView = addText(panel, null, 16, Color.parseColor("#333333"));
        startView.setOnClickListener(v -> pickDate(start));
        endView = addText(panel, null, 16, Color.parseColor("#333333"));
        if (days <= 0) {
            endView.setOnClickListener(v -> pickDate(end));
        }
        updateDates();

        CheckBox lateBox = new CheckBox(context);
        lateBox.setText(ResourceUtils2.getString(R.string.families_assign_late_task));
        lateBox.setChecked(lateTask);
        lateBox.setEnabled(lateEditable);
        lateBox.setVisibility(showLate ? View.VISIBLE : View.GONE);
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
            if (withTime) {
                new TimePickerDialog(context, (timePicker, hour, minute) -> {
                    date.set(Calendar.HOUR_OF_DAY, hour);
                    date.set(Calendar.MINUTE, minute);
                    updateDates();
                }, date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), true).show();
            }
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

    private String format(Calendar date) {
        return new SimpleDateFormat(withTime ? DATE_TIME_FORMAT : DATE_FORMAT, Locale.US).format(date.getTime());
    }

    /** Reads a date-time (yyyy-MM-dd HH:mm, with or without seconds or a T) into date; false when it is none. */
    private static boolean parseInto(Calendar date, String dateTime) {
        if (TextUtils.isEmpty(dateTime) || dateTime.length() < 16) {
            return false;
        }
        try {
            date.setTime(new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).parse(dateTime.replace('T', ' ').substring(0, 16)));
            return true;
        } catch (ParseException e) {
            return false;
        }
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
