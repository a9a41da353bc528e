package com.quanevan.tyty.inst.ui.homework.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.tyty.inst.R;

import basedialog.BaseDialog;
import resutil.ResourceUtils2;

/**
 * Tells that a task was assigned: its title, period, push time and targets, a link to the task's
 * rule, and three options: close (0), see how the homework is done (1) and assign again (2, only
 * when continuing is allowed).
 */
public class SubmitResultDialog extends BaseDialog {
    public interface Listener {
        void onShowRule();

        void onOptionClicked(int option);
    }

    private String title;
    private eWorkcellType workcellType;
    private String startTime;
    private String endTime;
    private String groupName;
    private boolean isClassMode;
    private int count;
    private boolean showContinue = true;
    private String startDate;
    private Listener listener;

    public SubmitResultDialog(BaseActivity activity) {
        super(activity);
    }

    public SubmitResultDialog setInfo(String title, eWorkcellType workcellType, String startTime, String endTime, String groupName, boolean isClassMode, int count) {
        this.title = title;
        this.workcellType = workcellType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.groupName = groupName;
        this.isClassMode = isClassMode;
        this.count = count;
        return this;
    }

    public SubmitResultDialog setShowContinue(boolean showContinue) {
        this.showContinue = showContinue;
        return this;
    }

    public SubmitResultDialog setStartDate(String startDate) {
        this.startDate = startDate;
        return this;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogTitle(ResourceUtils2.getString(R.string.title_assign_success));
        setDialogContentView(R.layout.dialog_submit_result);
        setDialogCancelable(false);
        setCloseVisible(false);
        ((TextView) findView(R.id.tv_result_title)).setText(title);
        ((TextView) findView(R.id.tv_result_period)).setText(String.format(ResourceUtils2.getString(R.string.description_result_period), startTime, endTime));
        ((TextView) findView(R.id.tv_result_push)).setText(String.format(ResourceUtils2.getString(R.string.description_result_push), startDate));
        String target;
        if (!isClassMode) {
            target = ResourceUtils2.getString(R.string.description_result_students);
        } else if (count > 1) {
            target = String.format(ResourceUtils2.getString(R.string.description_result_classes), groupName, count);
        } else {
            target = groupName;
        }
        ((TextView) findView(R.id.tv_result_target)).setText(target);
        View ruleButton = findView(R.id.tv_result_rule);
        ruleButton.setVisibility(workcellType == eWorkcellType.serial ? View.VISIBLE : View.GONE);
        ruleButton.setOnClickListener(v -> {
            if (listener != null) listener.onShowRule();
        });
        findView(R.id.btn_result_close).setOnClickListener(v -> option(0));
        findView(R.id.btn_result_check).setOnClickListener(v -> option(1));
        View continueButton = findView(R.id.btn_result_continue);
        continueButton.setVisibility(showContinue ? View.VISIBLE : View.GONE);
        continueButton.setOnClickListener(v -> option(2));
    }

    private void option(int option) {
        dismiss();
        if (listener != null) listener.onOptionClicked(option);
    }
}
