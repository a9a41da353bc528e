package com.quanevan.tyty.inst.ui.course.liveNowDialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quanevan.common.UI.activity.ActivityLauncher.ActivityResultCallback;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.courselist.model.ParamForGroup;
import com.quanevan.tyty.inst.ui.course.progress.LectureDetailActivity;
import com.quanevan.tyty.inst.ui.group.list.SelectClassConfig;
import com.quanevan.tyty.inst.ui.prize.teacher.UserSelector;
import com.quanevan.tyty.inst.ui.select.group.SelectMyClassActivity;
import com.quanevan.tyty.inst.ui.select.user.SelectUserParameter;
import com.quanevan.tyty.inst.ui.select.user.SelectUserParameterBase;

import resources.ResourceUtils2;

/**
 * The "go live now" dialog: the teacher picks the kind of course (whole school, classes, one to
 * one, one to many), its class or student, names it and starts it; LiveNowDialogPresenter creates
 * the course and schedules one lecture from now, which then opens.
 */
public class LiveNowDialog extends Dialog implements LiveNowDialogView {

    private final BaseActivity activity;
    private final LiveNowDialogPresenter presenter = new LiveNowDialogPresenter();
    private final String title;
    private EditText courseNameView;
    private EditText classPeriodView;
    private TextView targetView;

    public LiveNowDialog(BaseActivity activity, String title) {
        super(activity);
        this.activity = activity;
        this.title = title;
    }

    public static LiveNowDialog show(BaseActivity activity, String title) {
        LiveNowDialog dialog = new LiveNowDialog(activity, title);
        dialog.show();
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_live_now);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ((TextView) findViewById(R.id.live_now_title)).setText(title);
        courseNameView = findViewById(R.id.live_now_course_name);
        classPeriodView = findViewById(R.id.live_now_class_period);
        targetView = findViewById(R.id.live_now_target);
        targetView.setOnClickListener(v -> presenter.onPickerClick(activity));
        RadioGroup types = findViewById(R.id.live_now_types);
        types.setOnCheckedChangeListener((group, checkedId) -> presenter.resetCourseType(typeOf(checkedId)));
        findViewById(R.id.live_now_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.live_now_start).setOnClickListener(v -> presenter.onSubmit());

        presenter.attachView(this);
        presenter.setCourseType(LiveNowDialogPresenter.eCourseType.school);
        types.check(R.id.live_now_type_school);
    }

    private static LiveNowDialogPresenter.eCourseType typeOf(int checkedId) {
        if (checkedId == R.id.live_now_type_class) {
            return LiveNowDialogPresenter.eCourseType.sClass;
        } else if (checkedId == R.id.live_now_type_one2one) {
            return LiveNowDialogPresenter.eCourseType.one2one;
        } else if (checkedId == R.id.live_now_type_one2many) {
            return LiveNowDialogPresenter.eCourseType.one2many;
        }
        return LiveNowDialogPresenter.eCourseType.school;
    }

    @Override
    public void setCourseName(String courseName) {
        courseNameView.setText(courseName);
    }

    @Override
    public String getCourseName() {
        return courseNameView.getText().toString().trim();
    }

    @Override
    public String getClassPeriod() {
        return classPeriodView.getText().toString().trim();
    }

    @Override
    public void setCanBatchSelect(boolean canBatchSelect) {
    }

    @Override
    public void updateCourseType(LiveNowDialogPresenter.eCourseType courseType, SGroupInfo group) {
        // A school course goes to the whole institution: it has no target to pick.
        targetView.setVisibility(courseType == LiveNowDialogPresenter.eCourseType.school ? View.GONE : View.VISIBLE);
        targetView.setTextColor(ResourceUtils2.getColor(R.color.ls_color_black));
        if (group != null) {
            targetView.setText(group.title);
        } else if (courseType == LiveNowDialogPresenter.eCourseType.one2one) {
            targetView.setText(ResourceUtils2.getString(R.string.button_live_now_pick_student));
        } else {
            targetView.setText(ResourceUtils2.getString(R.string.button_live_now_pick_class));
        }
    }

    @Override
    public void showSelectedTarget(CharSequence title, int colorRes) {
        targetView.setText(title);
        if (colorRes != 0) {
            targetView.setTextColor(ResourceUtils2.getColor(colorRes));
        }
    }

    @Override
    public void selectGroups(SCourseArgu courseArgu, ActivityResultCallback callback) {
        SelectClassConfig config = new SelectClassConfig();
        config.setMultipleSelect(courseArgu.canBatchSelect);
        config.setSelectGroupListenerCreator(ParamForGroup.creator(courseArgu, false));
        Intent intent = new Intent(activity, SelectMyClassActivity.class);
        intent.putExtra("kSelectClassConfig", config);
        activity.startActivityWithCallback(intent, callback);
    }

    @Override
    public void showGroupSelector(eLectureType lectureType, boolean canBatchSelect, ActivityResultCallback callback) {
        SCourseArgu argu = new SCourseArgu();
        argu.lectureType = lectureType;
        argu.hasLiveBroadcast = true;
        argu.canBatchSelect = canBatchSelect;
        selectGroups(argu, callback);
    }

    @Override
    public void selectUser(SelectUserParameterBase.eSelectorType selectorType, String courseTitle, String courseId,
                           eLectureType lectureType, int number, boolean onlySelectClass, ActivityResultCallback callback) {
        SelectUserParameter parameter = new SelectUserParameter(selectorType);
        parameter.setLiveNowCourseParam(courseTitle, courseId, lectureType, number, onlySelectClass);
        new UserSelector(activity, parameter, null).start(callback);
    }

    @Override
    public void onLectureScheduled(SLecture lecture) {
        dismiss();
        LectureDetailActivity.start(activity, lecture.groupId, lecture.id, lecture.lectureType, lecture.assignType,
                lecture.startTime, lecture.endTime);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLongToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showLoading() {
        activity.setProgressVisible(true);
    }

    @Override
    public void hideLoading() {
        activity.setProgressVisible(false);
    }
}
