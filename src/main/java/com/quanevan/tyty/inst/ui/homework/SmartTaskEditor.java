package com.quanevan.tyty.inst.ui.homework;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.ClockInActivityLevelFilteringResponse;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.SWorkcellArgu;
import com.quanevan.service.social.model.WorkcellResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.FilterMenuHelper;
import com.quanevan.tyty.inst.R;

import board.BaseBoardFragment;
import taskview.EditSerialTaskView;
import tracker.ClickTracker;
import upload.ResultCallback2;

/**
 * The page of a smart (activity) template over EditSerialTaskSmartModelPresenter: its title,
 * cover, grade, difficulty, age range, course type, stage, description, remark, works model and
 * tasks. In edit mode it saves the template, in distribute mode it only hands the template to the
 * publish screen, and its fields are read-only.
 */
public class SmartTaskEditor extends BaseBoardFragment<EditSerialTaskView, EditSerialTaskSmartModelPresenter> implements EditSerialTaskView {

    private final SWorkcell workcell;
    private final boolean editMode;

    private EditText titleEdit;
    private EditText descEdit;
    private EditText remarkEdit;
    private ImageView snapshotView;
    private TextView gradeView;
    private TextView difficultyView;
    private TextView applyAgeView;
    private TextView courseTypeView;
    private TextView ageStepView;
    private TextView materialView;
    private TextView normalModelView;
    private TextView customModelView;
    private TextView daysView;
    private TextView tasksView;
    private View addTaskView;

    private int daysCount;
    private int validDays;

    /**
     * The title is the host screen's; the page shows the template's own name.
     */
    public SmartTaskEditor(BaseActivity activity, SWorkcell workcell, String title, boolean editMode) {
        super(activity, R.layout.layout_smart_task_editor);
        this.workcell = workcell;
        this.editMode = editMode;
    }

    @Override
    protected EditSerialTaskSmartModelPresenter createPresenter() {
        return new EditSerialTaskSmartModelPresenter(getActivity2());
    }

    @Override
    protected void initViews() {
        titleEdit = findViewById(R.id.et_smart_title);
        descEdit = findViewById(R.id.et_smart_desc);
        remarkEdit = findViewById(R.id.et_smart_remark);
        snapshotView = findViewById(R.id.iv_smart_snapshot);
        gradeView = findViewById(R.id.tv_smart_grade);
        difficultyView = findViewById(R.id.tv_smart_difficulty);
        applyAgeView = findViewById(R.id.tv_smart_apply_age);
        courseTypeView = findViewById(R.id.tv_smart_course_type);
        ageStepView = findViewById(R.id.tv_smart_age_step);
        materialView = findViewById(R.id.tv_smart_material);
        normalModelView = findViewById(R.id.tv_smart_model_normal);
        customModelView = findViewById(R.id.tv_smart_model_custom);
        daysView = findViewById(R.id.tv_smart_days);
        tasksView = findViewById(R.id.tv_smart_tasks);
        addTaskView = findViewById(R.id.tv_smart_add_task);

        titleEdit.setEnabled(editMode);
        descEdit.setEnabled(editMode);
        remarkEdit.setEnabled(editMode);
        addTaskView.setVisibility(editMode ? View.VISIBLE : View.GONE);
        if (editMode) {
            titleEdit.addTextChangedListener(new TextChangedListener(text -> presenter.setTitle(text, false)));
            descEdit.addTextChangedListener(new TextChangedListener(text -> presenter.setDesc(text, false)));
            remarkEdit.addTextChangedListener(new TextChangedListener(text -> presenter.setRemark(text, false)));
            gradeView.setOnClickListener(this::onGradeClick);
            difficultyView.setOnClickListener(this::onDifficultyClick);
            applyAgeView.setOnClickListener(this::onApplyAgeClick);
            courseTypeView.setOnClickListener(this::onCourseTypeClick);
            ageStepView.setOnClickListener(this::onAgeStepClick);
            normalModelView.setOnClickListener(v -> onModelClick(v, SWorkcellArgu.workcellModelNormal));
            customModelView.setOnClickListener(v -> onModelClick(v, SWorkcellArgu.workcellModelCustom));
            addTaskView.setOnClickListener(this::onAddTaskClick);
        }

        presenter.initWorkcell(workcell);
        showModel();
    }

    private void onGradeClick(View v) {
        ClickTracker.onClick(v);
        FilterMenuHelper.getInstance().showGradeMenu(getActivity2(), presenter.grade, gradeView,
                new MenuListener(value -> presenter.setGrade(value, true)));
    }

    private void onDifficultyClick(View v) {
        ClickTracker.onClick(v);
        FilterMenuHelper.getInstance().showDifficultyMenu(getActivity2(), presenter.difficultyLevel, difficultyView,
                new MenuListener(value -> presenter.setDifficultyLevel(value, true)));
    }

    private void onApplyAgeClick(View v) {
        ClickTracker.onClick(v);
        FilterMenuHelper.getInstance().showApplyAgeMenu(getActivity2(), presenter.applyAge, applyAgeView,
                new MenuListener(value -> presenter.setApplyAge(value, true)));
    }

    private void onCourseTypeClick(View v) {
        ClickTracker.onClick(v);
        FilterMenuHelper.getInstance().showCourseTypeMenu(getActivity2(), presenter.courseType, courseTypeView,
                new MenuListener(value -> presenter.setCourseType(value, true)), false);
    }

    private void onAgeStepClick(View v) {
        ClickTracker.onClick(v);
        FilterMenuHelper.getInstance().showGradeStageMenu(getActivity2(), presenter.ageStep, ageStepView,
                new MenuListener(value -> presenter.setAgeStep(value, true)), false);
    }

    /**
     * The works model can be chosen while the template holds no task yet.
     */
    private void onModelClick(View v, String model) {
        ClickTracker.onClick(v);
        if (presenter.getTaskSettingsCount() > 0) {
            return;
        }
        presenter.workcellModel = model;
        showModel();
    }

    /**
     * A new template is created on the service before its first task is added.
     */
    private void onAddTaskClick(View v) {
        ClickTracker.onClick(v);
        if (presenter.workcell == null) {
            presenter.addNewSerial(response -> presenter.showTypeChooser());
        } else {
            presenter.showTypeChooser();
        }
    }

    public void saveTemplate() {
        presenter.submit(response -> {
            if (response != null) {
                presenter.markFinished();
                getActivity2().setResult(Activity.RESULT_OK);
                getActivity2().finish();
            }
        });
    }

    public void saveDistribute() {
        presenter.submit(response -> {
            if (response != null) {
                presenter.markFinished();
                openAssign(response.workcell != null ? response.workcell : presenter.workcell);
            }
        });
    }

    public void distribute() {
        if (presenter.workcell == null) {
            return;
        }
        openAssign(presenter.workcell);
    }

    private void openAssign(SWorkcell target) {
        CreateCardPracticeNewActivity.start(getActivity2(), target, null, false, (resultCode, data) -> {
            getActivity2().setResult(resultCode, data);
            getActivity2().finish();
        });
    }

    /**
     * Leaving: a template created here but never saved is deleted again.
     */
    public void submit() {
        if (presenter.isNewWorkcell && presenter.workcell != null && !presenter.isFinished()) {
            presenter.deleteWorkcell(success -> getActivity2().finish());
        } else {
            getActivity2().finish();
        }
    }

    private void showModel() {
        normalModelView.setSelected(SWorkcellArgu.workcellModelNormal.equals(presenter.workcellModel));
        customModelView.setSelected(SWorkcellArgu.workcellModelCustom.equals(presenter.workcellModel));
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

    @Override
    public void showGrade(String grade) {
        gradeView.setText(grade);
    }

    @Override
    public void showApplyAge(String applyAge) {
        applyAgeView.setText(applyAge);
    }

    @Override
    public void showDifficultyLevel(String difficultyLevel) {
        difficultyView.setText(difficultyLevel);
    }

    @Override
    public void showAgeStep(String ageStep) {
        ageStepView.setText(ageStep);
    }

    @Override
    public void showCourseType(String courseType) {
        courseTypeView.setText(courseType);
    }

    @Override
    public void showTeachingMaterialName(String teachingMaterialName) {
        materialView.setText(teachingMaterialName);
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
        showModel();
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

    private static class MenuListener implements FilterMenuHelper.FilterMenuListener {
        private final ResultCallback2<String> callback;

        MenuListener(ResultCallback2<String> callback) {
            this.callback = callback;
        }

        @Override
        public void onSelected(ClockInActivityLevelFilteringResponse.Title title) {
            callback.onResult(title.title);
        }

        @Override
        public void onDismiss() {
        }
    }
}
