/*
 * Shows one course lecture, and allows editing it, by hosting a LessonDetailFragment in the
 * activity's frame container. start packs the lecture, course argument, edit flag, lecture id,
 * leave eligibility and leave duration into an Intent, and onCreate reads them back before
 * building the content. initContent adds a save button only when AppState.canArrangeCourse()
 * allows it. It then either shows the passed lecture at once or asks CourseLessonDetailPresenter
 * to fetch it by id, which answers through showLecture. Save and back presses are forwarded to the
 * fragment, and the fragment is released on destroy.
 */
package com.quanevan.tyty.inst.ui.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.eLectureStatus;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import titlebar.TitleBar2;

import java.util.Arrays;
import java.util.List;

import lesson.LessonDetailFragment;

import tracker.ClickTracker;

import reserve.ReserveStatusUtil;

import resources.ResourceUtils2;

/**
 * 课程课节详情
 */
public class CourseLessonDetailActivity_H extends ViewBaseActivity<LessonDetailView, CourseLessonDetailPresenter> implements LessonDetailView {

    /**
     * Extra keys shared by start and onCreate. start never sets EXTRA_LECTURE_IDS or
     * EXTRA_DEF_POSITION, so through start they read back as null and 0.
     */
    public static String EXTRA_LESSON_ID = "kLessonId";
    public static String EXTRA_LECTURE_IDS = "kLectureIds";
    public static String EXTRA_DEF_POSITION = "kDefPosition";
    public static String EXTRA_CAN_EDIT = "kCanEdit";
    public static String EXTRA_CAN_ASK_LEAVE = "kCanAskLeave";

    public static String EXTRA_MIN_LIMIT_DURATION = "kMinLimitDuration";

    private TitleBar2 header;
    private LessonDetailFragment detailFragment;

    // 课节定义
    private String lessonId;
    private boolean canAskLeave;
    private String minLimitDuration;

    private SLecture lecture;
    private SCourseArgu courseArgu;


    private boolean canEdit;

    private String[] lectureIds; // 课节id 列表；
    private int defPosition;

    private ColorFiltButton saveButton;

    @Override
    protected CourseLessonDetailPresenter createPresenter() {
        return new CourseLessonDetailPresenter();
    }

    /**
     * Launches for a result delivered to resultCallback. lecture must be non-null, since its
     * fields are read here.
     */
    public static void start(ActivityLauncher acl, SLecture lecture, boolean canEdit, SCourseArgu courseArgu, ActivityLauncher.ActivityResultCallback resultCallback) {
        Intent intent = new Intent(acl.getActivity(), CourseLessonDetailActivity_H.class);

        intent.putExtra(EXTRA_CAN_EDIT, canEdit);
        IntentUtils.putObject(intent, lecture);
        IntentUtils.putObject(intent, courseArgu);

        // Stored as a String because onCreate reads it with getStringExtra, for example id 42
        // becomes "42".
        intent.putExtra(EXTRA_LESSON_ID, lecture.id + "");

        // Leave is allowed only for a student session, before the lecture has started according to
        // ReserveStatusUtil on studentLectureTime, and while the user's lecture status is not
        // already leave.
        intent.putExtra(EXTRA_CAN_ASK_LEAVE, AppConfig.session.isStudent() && !ReserveStatusUtil.hasStarted(lecture.studentLectureTime) && lecture.lectureUserStatus != eLectureStatus.leave);
        intent.putExtra(EXTRA_MIN_LIMIT_DURATION, lecture.leaveDuration);

        acl.startForResult(intent, resultCallback);
    }


    @Override
    public void onBackPressed() {
        // The fragment handles back first. Then RESULT_OK is set, only for users who can arrange
        // courses, before super.onBackPressed finishes the activity, so the caller's callback sees
        // it.
        if (detailFragment != null) {
            detailFragment.onBack();
        }
        if (state.AppState.canArrangeCourse()) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        lessonId = getIntent().getStringExtra(EXTRA_LESSON_ID);

        canAskLeave = getIntent().getBooleanExtra(EXTRA_CAN_ASK_LEAVE, false);
        minLimitDuration = getIntent().getStringExtra(EXTRA_MIN_LIMIT_DURATION);

        lecture = IntentUtils.getObject(getIntent(), SLecture.class);
        courseArgu = IntentUtils.getObject(getIntent(), SCourseArgu.class);

        // Defaults to editable when the extra is absent.
        canEdit = getIntent().getBooleanExtra(EXTRA_CAN_EDIT, true);

        lectureIds = getIntent().getStringArrayExtra(EXTRA_LECTURE_IDS);
        defPosition = getIntent().getIntExtra(EXTRA_DEF_POSITION, 0);

        AppContext.flags.activityTracker.register(activity);

        // Must run after the extras are read, because it decides between fetching and showing from
        // lecture and lessonId.
        initContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (detailFragment != null) {
            detailFragment.release();
            // Cleared after release so a later back or save press skips the released fragment.
            detailFragment = null;
        }
    }

    private void initContent() {
        header = new TitleBar2(ResourceUtils2.getString(R.string.title_bjkj));
        setTitleBar(header);
        if (state.AppState.canArrangeCourse()){
            // The save button exists only for users allowed to arrange courses. Otherwise nothing
            // can trigger the fragment's save from the title bar.
            saveButton = header.addButton(ResourceUtils2.getString(R.string.button_b_cun),R.dimen.spinner_2_length_w);
            saveButton.setOnClickListener(this::onSaveClick);
        }

        // lecture is null when the Intent carried no lecture object. The presenter then loads it
        // by lessonId and calls showLecture back.
        if (lecture == null) {
            presenter.loadLecture(lessonId);
        } else {
            showLecture(lecture);
        }
    }

    private void onSaveClick(View view) {
        ClickTracker.onClick(view);
        if (detailFragment != null) {
            detailFragment.save();
        }
    }


    @Override
    public void showLecture(SLecture lecture) {
        this.lecture = lecture;

        // The id array becomes a list, or stays null when the extra was absent. defPosition picks
        // the starting entry passed to the fragment.
        List<String> lectureIdList = lectureIds == null ? null : Arrays.asList(lectureIds);
        detailFragment = new LessonDetailFragment(getActivity2(), defPosition, lectureIdList, this.lecture, canEdit, courseArgu);

        detailFragment.attachTo(inflateFrameContainer());
    }

}
