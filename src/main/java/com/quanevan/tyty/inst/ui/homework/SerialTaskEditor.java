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
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.WorkcellResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import java.util.Collections;

import board.BaseBoardFragment;
import taskview.EditSerialTaskView;
import tracker.ClickTracker;
import upload.ResultCallback2;

/**
 * The pad's serial template page over EditSerialTaskModelPresenter: title, cover, description,
 * remark, its days and tasks, with the host's save, save-and-publish and back. A template created
 * inside a collection is put into it when saved.
 */
public class SerialTaskEditor extends BaseBoardFragment<EditSerialTaskView, EditSerialTaskModelPresenter> implements EditSerialTaskView {

    private final SWorkcell workcell;
    private final boolean isCopy;
    private final boolean isCreate;
    private String collectionId;

    private EditText titleEdit;
    private EditText descEdit;
    private EditText remarkEdit;
    private ImageView snapshotView;
    private TextView daysView;
    private TextView tasksView;
    private int daysCount;
    private int validDays;

    /** The title is the host screen's; copy mode shows the same page under the copy title. */
    public SerialTaskEditor(BaseActivity activity, SWorkcell workcell, String title, boolean isCopy, boolean isCreate) {
        super(activity, R.layout.layout_serial_task_editor_homework);
        this.workcell = workcell;
        this.isCopy = isCopy;
        this.isCreate = isCreate;
    }

    public SerialTaskEditor setCollectionId(String collectionId) {
        this.collectionId = collectionId;
        return this;
    }

    @Override
    protected EditSerialTaskModelPresenter createPresenter() {
        return new EditSerialTaskModelPresenter(getActivity2());
    }

    @Override
    protected void onCreate() {
        titleEdit = findViewById(R.id.et_serial_title);
        descEdit = findViewById(R.id.et_serial_desc);
        remarkEdit = findViewById(R.id.et_serial_remark);
        snapshotView = findViewById(R.id.iv_serial_snapshot);
        daysView = findViewById(R.id.tv_serial_days);
        tasksView = findViewById(R.id.tv_serial_tasks);
        presenter.init(workcell, !isCreate, null);
    }

    @Override
    protected void initViews() {
        titleEdit.addTextChangedListener(new TextChangedListener(text -> presenter.setTitle(text, false)));
        descEdit.addTextChangedListener(new TextChangedListener(text -> presenter.setDesc(text, false)));
        remarkEdit.addTextChangedListener(new TextChangedListener(text -> presenter.setRemark(text, false)));
        findViewById(R.id.tv_serial_add_task).setOnClickListener(this::onAddTaskClick);
        refreshView();
    }

    /** A new template is created on the service before its first task is added. */
    private void onAddTaskClick(View v) {
        ClickTracker.onClick(v);
        if (presenter.workcell == null) {
            presenter.createWorkcell(response -> presenter.pickTaskType());
        } else {
            presenter.pickTaskType();
        }
    }

    /** Saves the template and closes the screen with it. */
    public void save() {
        presenter.submit(response -> {
            if (response != null) {
                presenter.markFinished();
                afterSave(response, this::finishWith);
            }
        });
    }

    /** Saves the template, then opens its publish screen for the class; its result closes this one. */
    public void saveAndPublish(SGroupInfo groupInfo, boolean clockInActivitiesInlet) {
        presenter.submit(response -> {
            if (response != null) {
                presenter.markFinished();
                afterSave(response, saved -> CreateCardPracticeNewActivity.start(getActivity2(), saved, groupInfo, clockInActivitiesInlet,
                        (resultCode, data) -> {
                            getActivity2().setResult(resultCode, data);
                            getActivity2().finish();
                        }));
            }
        });
    }

    /** Leaving: a template created here but never saved is deleted again. */
    public void submit() {
        if (presenter.newWorkcell && presenter.workcell != null && !presenter.isFinished()) {
            presenter.deleteWorkcell(success -> getActivity2().finish());
        } else {
            getActivity2().finish();
        }
    }

    private void afterSave(WorkcellResponse response, ResultCallback2<SWorkcell> next) {
        SWorkcell saved = response.workcell != null ? response.workcell : presenter.workcell;
        if (isCreate && !TextUtils.isEmpty(collectionId) && saved != null) {
            ServiceApi.workcellService.addWorkcellsToCollection(collectionId, Collections.singletonList(saved.workcellId),
                    (result, e) -> next.onResult(saved));
        } else {
            next.onResult(saved);
        }
    }

    private void finishWith(SWorkcell saved) {
        Intent data = new Intent();
        data.putExtra("workcell", saved);
        getActivity2().setResult(Activity.RESULT_OK, data);
        getActivity2().finish();
    }

    private void showDays() {
        daysView.setText(getActivity2().getString(R.string.format_smart_days, daysCount, validDays));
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
        if (TextUtils.isEmpty(snapshotUrl)) {
            snapshotView.setImageDrawable(null);
        } else {
            AppContext.imageLoader.display(snapshotUrl, snapshotView);
        }
    }

    /** A serial template has no grade, age, difficulty, course type or material fields. */
    @Override
    public void showGrade(String grade) {
    }

    @Override
    public void showApplyAge(String applyAge) {
    }

    @Override
    public void showDifficultyLevel(String difficultyLevel) {
    }

    @Override
    public void showAgeStep(String ageStep) {
    }

    @Override
    public void showCourseType(String courseType) {
    }

    @Override
    public void showTeachingMaterialName(String teachingMaterialName) {
    }

    @Override
    public void showDaysCount(int days) {
        daysCount = days;
        showDays();
    }

    @Override
    public void showValidDays(int validDays) {
        this.validDays = validDays;
        showDays();
    }

    @Override
    public void showDuration(int duration) {
        daysCount = duration;
        showDays();
    }

    @Override
    public void showWorkcell(eTaskType taskType, SWorkcell workcell) {
        refreshView();
    }

    @Override
    public void refreshView() {
        tasksView.setText(getActivity2().getString(R.string.format_smart_tasks, presenter.getTaskSettingsCount()));
    }

    private static void setTextKeepingCursor(EditText editText, String text) {
        if (!TextUtils.equals(editText.getText(), text)) {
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
