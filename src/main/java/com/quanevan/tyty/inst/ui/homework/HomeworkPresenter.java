package com.quanevan.tyty.inst.ui.homework;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.R;

import board.BaseBoardFragment;
import upload.ResultCallback2;
import view.PlanTaskView;

/**
 * The phone's page of a plan template over EditPlanTaskModelPresenter: its title, description,
 * remark, cover and tasks. A task is added by its type (a new template is created first); submit
 * saves the template and closes the screen with it. The save button, when the screen gives one,
 * submits too.
 */
public class HomeworkPresenter extends BaseBoardFragment<PlanTaskView, EditPlanTaskModelPresenter> implements PlanTaskView {

    private final SWorkcell workcell;
    private final TaskTypeFormatter typeFormatter = new TaskTypeFormatter();
    public ColorFiltButton saveButtonText;

    private EditText titleEdit;
    private EditText descEdit;
    private EditText remarkEdit;
    private ImageView snapshotView;
    private TextView tasksView;

    public HomeworkPresenter(GroupHolder pageArgs, BaseActivity activity, SWorkcell workcell) {
        super(activity, R.layout.layout_plan_task_editor);
        this.workcell = workcell;
    }

    @Override
    protected EditPlanTaskModelPresenter createPresenter() {
        return new EditPlanTaskModelPresenter(getActivity2());
    }

    @Override
    protected void onCreate() {
        presenter.initialize(workcell);
    }

    @Override
    public void initViews() {
        if (titleEdit != null) {
            return;
        }
        titleEdit = findViewById(R.id.et_plan_title);
        descEdit = findViewById(R.id.et_plan_desc);
        remarkEdit = findViewById(R.id.et_plan_remark);
        snapshotView = findViewById(R.id.iv_plan_snapshot);
        tasksView = findViewById(R.id.tv_plan_tasks);
        titleEdit.setText(presenter.title);
        descEdit.setText(presenter.desc);
        remarkEdit.setText(presenter.remark);
        titleEdit.addTextChangedListener(new TextChangedListener(text -> presenter.setTitle(text, false)));
        descEdit.addTextChangedListener(new TextChangedListener(text -> presenter.setDesc(text, false)));
        remarkEdit.addTextChangedListener(new TextChangedListener(text -> presenter.setRemark(text, false)));
        findViewById(R.id.tv_plan_add_task).setOnClickListener(this::onAddTaskClick);
        if (saveButtonText != null) {
            saveButtonText.setOnClickListener(v -> submit());
        }
        showTasks();
    }

    private void onAddTaskClick(View v) {
        if (presenter.workcell == null) {
            presenter.createPlan(response -> pickTaskType());
        } else {
            pickTaskType();
        }
    }

    private void pickTaskType() {
        typeFormatter.show(getActivity2(), type -> presenter.getSettingsLoader().createTask(type));
    }

    /** Saves the template and closes the screen with it. */
    public void submit() {
        presenter.submitTask(response -> {
            Intent data = new Intent();
            data.putExtra("workcell", response.workcell != null ? response.workcell : presenter.workcell);
            getActivity2().setResult(Activity.RESULT_OK, data);
            getActivity2().finish();
        });
    }

    private void showTasks() {
        int count = presenter.workcell != null ? presenter.workcell.taskSettingsCount : 0;
        tasksView.setText(getActivity2().getString(R.string.format_plan_tasks, count));
    }

    @Override
    public void showTitle(String title) {
        setTextKeepingCursor(titleEdit, title);
    }

    @Override
    public void showDesc(String desc) {
        setTextKeepingCursor(descEdit, desc);
    }

    @Override
    public void showRemark(String remark) {
        setTextKeepingCursor(remarkEdit, remark);
    }

    @Override
    public void showSnapshot(boolean empty, String snapshotUrl) {
        if (snapshotView == null) {
            return;
        }
        if (TextUtils.isEmpty(snapshotUrl)) {
            snapshotView.setImageDrawable(null);
        } else {
            AppContext.imageLoader.display(snapshotUrl, snapshotView);
        }
    }

    /** Reads the template again, so its task count is the server's. */
    @Override
    public void refreshTaskSettings() {
        ServiceApi.workcellService.getWorkcell(presenter.getWorkcellId(), (response, e) -> {
            if (response != null && response.workcell != null) {
                presenter.setWorkcell(response.workcell, false);
                showTasks();
            }
        });
    }

    @Override
    public void hideProgress() {
        getActivity2().dismissLoading();
    }

    private static void setTextKeepingCursor(EditText editText, String text) {
        if (editText != null && !TextUtils.equals(editText.getText(), text)) {
            editText.setText(text);
            editText.setSelection(editText.getText().length());
        }
    }

    private static class TextChangedListener implements TextWatcher {
        private final ResultCallback2<String> callback;

        TextChangedListener(ResultCallback2<String> callback) {
            this.callback = callback;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            callback.onResult(s.toString());
        }
    }
}
