package com.quanevan.tyty.inst.ui.homework.dialog;

import android.os.Bundle;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.tyty.inst.R;

import basedialog.BaseDialog;
import resource.ResourceUtils2;

/**
 * Asks before a task is published: its title, period, targets (the classes, or the picked
 * students) and whether late work is taken. OK publishes, Cancel closes.
 */
public class SubmitDialog extends BaseDialog {

    public interface SubmitDialogListener {
        void onConfirm();
    }

    private final String title;
    private final String startTime;
    private final String endTime;
    private final String selectedName;
    private final boolean lateEnabled;
    private final boolean byClass;
    private final int count;
    private SubmitDialogListener listener;

    public SubmitDialog(BaseActivity activity, String title, SWorkcell workcell, String startTime, String endTime, String selectedName,
                        boolean lateEnabled, boolean byClass, int count) {
        super(activity);
        this.title = title;
        this.startTime = startTime;
        this.endTime = endTime;
        this.selectedName = selectedName;
        this.lateEnabled = lateEnabled;
        this.byClass = byClass;
        this.count = count;
    }

    public void setListener(SubmitDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogTitle(ResourceUtils2.getString(R.string.title_submit_confirm));
        setDialogContentView(R.layout.dialog_submit_confirm_homework);
        ((TextView) findView(R.id.tv_submit_title)).setText(title);
        ((TextView) findView(R.id.tv_submit_period)).setText(String.format(ResourceUtils2.getString(R.string.description_result_period), startTime, endTime));
        String target;
        if (!byClass) {
            target = ResourceUtils2.getString(R.string.description_result_students);
        } else if (count > 1) {
            target = String.format(ResourceUtils2.getString(R.string.description_result_classes), selectedName, count);
        } else {
            target = selectedName;
        }
        ((TextView) findView(R.id.tv_submit_target)).setText(target);
        ((TextView) findView(R.id.tv_submit_late)).setText(ResourceUtils2.getString(lateEnabled ? R.string.description_submit_late_on : R.string.description_submit_late_off));
        setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), v -> dismiss());
        setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }
}
