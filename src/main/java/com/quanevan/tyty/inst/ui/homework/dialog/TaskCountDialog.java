package com.quanevan.tyty.inst.ui.homework.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.R;

import basedialog.BaseDialog;
import resutil.ResourceUtils2;
import tf.InputDialogs;
import utils.StringUtils;
import utils.ToastUtils;

/**
 * Asks how many days a serial task runs. A share that has already started keeps its day count
 * (fixed days: the field is read-only); a locked task shows how many days it holds at most. The
 * typed text goes to the listener as it is.
 */
public class TaskCountDialog extends BaseDialog {
    private EditText daysEdit;
    private TextView tipText;
    private String days;
    private int fixedDays;
    private int totalDays;
    private int passedDays;
    private InputDialogs.Listener listener;

    public TaskCountDialog(BaseActivity activity) {
        super(activity);
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setFixedDays(int fixedDays) {
        this.fixedDays = fixedDays;
    }

    /** The days of a started share that have passed: the count can't go below them. */
    public void setPassedDays(int passedDays) {
        this.passedDays = passedDays;
    }

    public void setTotalDays(int totalDays) {
        this.totalDays = totalDays;
    }

    public void setListener(InputDialogs.Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogTitle(ResourceUtils2.getString(R.string.title_task_days));
        setDialogContentView(R.layout.dialog_task_count);
        daysEdit = (EditText) findView(R.id.et_task_days);
        tipText = (TextView) findView(R.id.tv_task_days_tip);
        if (fixedDays > 0) {
            daysEdit.setText(String.valueOf(fixedDays));
            daysEdit.setEnabled(false);
            tipText.setText(String.format(ResourceUtils2.getString(R.string.message_task_days_fixed), fixedDays));
            tipText.setVisibility(View.VISIBLE);
        } else {
            daysEdit.setText(days);
            if (totalDays > 0) {
                tipText.setText(String.format(ResourceUtils2.getString(R.string.message_task_days_total), totalDays));
                tipText.setVisibility(View.VISIBLE);
            }
        }
        setNegativeButton(ResourceUtils2.getString(R.string.cancel), v -> {
            if (listener != null) listener.onCancel();
        });
        setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), v -> {
            String text = daysEdit.getText().toString().trim();
            if (passedDays > 0 && (!StringUtils.isDigits(text) || Integer.parseInt(text) < passedDays)) {
                ToastUtils.show(getContext(), String.format(ResourceUtils2.getString(R.string.message_task_days_passed), passedDays));
                return;
            }
            if (listener != null) listener.onConfirm(daysEdit.getText().toString());
        });
    }
}
