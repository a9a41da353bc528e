/*
 * Lets the user pick a course to schedule for a class, then either returns the chosen course to
 * the caller or moves on to the scheduling screen. A starter fills the intent, onCreate copies its
 * extras into fields, and initViews builds a smart-classroom or normal course selector whose
 * callback feeds onCourseSelected. A series course outside smart classroom first goes through a
 * lecture-type dialog. After that, the course is either sent back as JSON, or its lecture dates
 * are fetched and the response opens ScheduleToCourseV2Activity and finishes this screen. The
 * firstCourse flag only changes which entrance is set on the scheduling parameters.
 */
package com.quanevan.tyty.inst.ui.group;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.JsonUtils;
import util.ToastUtils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.ActivityLauncher.ActivityResultCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.UserLecturesDateResponse;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.eCourseOpenType;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.course.ScheduleToCourseV2Activity;
import com.quanevan.tyty.inst.ui.course.courselist.CreateAndUpdateCourseActivity;
import com.quanevan.tyty.inst.ui.course.model.ScheduleCourseParam;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import state.AppState;

import dialog.DocumentFactory;

import resources.ResourceUtils2;

import tracker.ClickTracker;

public class SelectCourseForScheduleActivity extends ViewBaseActivity {

    /**
     * Built in initViews, with its type chosen by smartClassroom; every selection it reports goes
     * to onCourseSelected.
     */
    private CourseSelector courseSelector;

    /**
     * Can stay null, because start and startWithLectureType put the group extra only when it is
     * non-null.
     */
    private SGroupInfo groupInfo;

    /**
     * 是否第一次创建班级时,添加时候的课程
     */
    private boolean firstCourse;

    /**
     * 开班人数
     */
    private int classMemberCount;

    /**
     * Sets first_course so that onLecturesLoadedWithDialog marks the scheduling entrance as
     * fromClass. The select-only title and return-only flags keep their false defaults.
     */
    public static void startForFirstCourse(ActivityLauncher activityLauncher, SGroupInfo groupInfo, ActivityResultCallback activityResultCallback) {
        Intent intent = new Intent(activityLauncher.getActivity(), SelectCourseForScheduleActivity.class);
        intent.putExtra("kGroupInfo", groupInfo);
        intent.putExtra("first_course", true);
        activityLauncher.launch(intent, activityResultCallback);
    }

    /**
     * With onlySelectBack true, a selected course is returned as JSON instead of opening the
     * scheduler.
     */
    public static void start(ActivityLauncher activityLauncher, SGroupInfo groupInfo, boolean showSelectOnlyTitle, boolean onlySelectBack, ActivityResultCallback activityResultCallback) {
        Intent intent = new Intent(activityLauncher.getActivity(), SelectCourseForScheduleActivity.class);
        if (groupInfo != null)
            intent.putExtra("kGroupInfo", groupInfo);
        intent.putExtra("kShowSelectOnlyTitle", showSelectOnlyTitle);
        intent.putExtra("kIsOnlySelectBack", onlySelectBack);
        activityLauncher.launch(intent, activityResultCallback);
    }

    /**
     * When true, the chosen course goes back in the result under "Course" and no lecture dates are
     * fetched.
     */
    private boolean onlySelectBack;
    /**
     * Stored and read back through IntentHelper, then passed to the selectors and to the
     * create-course screen.
     */
    private eLectureType lectureType;
    //是否可以选择课堂方式
    private boolean canSelectLectureType;
    /**
     * Picks SmartCourseSelector over CourseSelector and skips the lecture-type dialog for series
     * courses.
     */
    private boolean smartClassroom;


    /**
     * Same as start, but it also carries the lecture type and the smart-classroom flag.
     */
    public static void startWithLectureType(ActivityLauncher activityLauncher, SGroupInfo groupInfo, boolean showSelectOnlyTitle, boolean onlySelectBack, eLectureType lectureType, boolean smartClassroom, ActivityResultCallback activityResultCallback) {
        Intent intent = new Intent(activityLauncher.getActivity(), SelectCourseForScheduleActivity.class);
        if (groupInfo != null)
            intent.putExtra("kGroupInfo", groupInfo);
        intent.putExtra("kShowSelectOnlyTitle", showSelectOnlyTitle);
        intent.putExtra("kIsOnlySelectBack", onlySelectBack);
        IntentHelper.putLectureType(intent, lectureType);
        intent.putExtra("KEY_SMART_CLASS_ROOM_AND_COURSE_TYPE", smartClassroom);
        activityLauncher.launch(intent, activityResultCallback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_course_select_for_schedule);

        if (getIntent() != null) {
            boolean showSelectOnlyTitle = getIntent().getBooleanExtra("kShowSelectOnlyTitle", false);
            onlySelectBack = getIntent().getBooleanExtra("kIsOnlySelectBack", false);
            groupInfo = (SGroupInfo) getIntent().getSerializableExtra("kGroupInfo");
            firstCourse = getIntent().getBooleanExtra("first_course", false);
            lectureType = IntentHelper.getLectureType(getIntent(), eLectureType.class);
            smartClassroom = getIntent().getBooleanExtra("KEY_SMART_CLASS_ROOM_AND_COURSE_TYPE", false);
            // None of the three starters puts this key, so for them it falls back to true.
            canSelectLectureType = getIntent().getBooleanExtra("KEY_CAN_SELECT_LECTURE_TYPE", true);
            // An empty or missing studentCount leaves the count at 0, and a non-numeric one makes
            // parseInt throw.
            if (groupInfo != null && !TextUtils.isEmpty(groupInfo.studentCount)) {
                classMemberCount = Integer.parseInt(groupInfo.studentCount);
            }
            // The title is replaced only when asked; otherwise the layout's own title stays.
            if (showSelectOnlyTitle) {
                ((TextView) findViewTyped(R.id.tv_course_select_title)).setText(ResourceUtils2.getString(R.string.title_select_course));
            }
        }

        initViews();
    }

    private AutoRelativeLayout containerLayout;

    private void initViews() {
        ColorFiltImageView backBtn = (ColorFiltImageView) findViewTyped(R.id.iv_course_select_back);
        ColorFiltButton searchLayout = findViewTyped(R.id.search);
        ColorFiltButton createCourseBtn = findViewTyped(R.id.create);
        // The create button shows only when the app state allows arranging courses.
        createCourseBtn.setVisibility(AppState.canArrangeCourse() ? View.VISIBLE : View.GONE);
        containerLayout = findViewTyped(R.id.rl_container);

        backBtn.setOnClickListener(v -> onBackClicked(v));
        createCourseBtn.setOnClickListener(v -> onCreateCourseClicked(v));
        // The smart selector gets neither the group nor the lecture-type-choice flag, while the
        // normal one gets both.
        if (smartClassroom) {
            courseSelector = new SmartCourseSelector(getActivity2(), searchLayout, lectureType, this::onSmartCourseSelected);
        } else {
            courseSelector = new CourseSelector(getActivity2(), searchLayout, groupInfo, lectureType, canSelectLectureType, this::onNormalCourseSelected);
        }
        courseSelector.attachTo(containerLayout);
    }

    /**
     * Drops the index, forwards only the course and always returns false; onNormalCourseSelected
     * does the same.
     */
    private boolean onSmartCourseSelected(int index, SCourseArgu courseArgu) {
        onCourseSelected(courseArgu);
        return false;
    }

    private boolean onNormalCourseSelected(int position, SCourseArgu courseArgu) {
        onCourseSelected(courseArgu);
        return false;
    }

    private void onBackClicked(View v) {
        ClickTracker.onClick(v);

        finish();
    }

    /**
     * Null data means nothing was created, so the screen stays open; otherwise the new course data
     * is handed back to this screen's caller.
     */
    private void onCourseCreated(int resultCode, Intent data) {
        if (data != null) {
            setResult(Activity.RESULT_CANCELED, data);
            finish();
        }
    }

    /**
     * Opens course creation with the same group and lecture-type settings, and its result comes
     * back in onCourseCreated.
     */
    private void onCreateCourseClicked(View v) {
        ClickTracker.onClick(v);
        CreateAndUpdateCourseActivity.launchForGroupWithType(getActivity2(), groupInfo, lectureType, canSelectLectureType, this::onCourseCreated);
    }

    //真正选择课程，进入排课
    private void onCourseSelected(SCourseArgu course) {
        /* 非智慧课堂下选择系列课时，需要先选择课堂类型 */
        if (course.openType == eCourseOpenType.seriesCourses && !smartClassroom) {
            showLectureTypeDialog(course);

        } else {
            // In return-only mode the course is serialized to JSON under "Course" and this screen
            // closes without fetching dates.
            if (onlySelectBack) {
                Intent data = new Intent();
                data.putExtra("Course", JsonUtils.objToJson(course));
                setResult(Activity.RESULT_CANCELED, data);
                finish();
            } else {
                fetchLectureDatesAndSchedule(course);
            }
        }
    }

    /**
     * The dialog gets the class member count and starts with index 0 selected. The confirm handler
     * receives this same course object so it can write the chosen type into it.
     */
    private void showLectureTypeDialog(final SCourseArgu course) {
        final DocumentFactory lectureTypeDialog = new DocumentFactory(SelectCourseForScheduleActivity.this, classMemberCount);
        lectureTypeDialog.show();
        lectureTypeDialog.setSelectedIndex(0);

        lectureTypeDialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), v -> onCancelDialogClicked(lectureTypeDialog, v));
        lectureTypeDialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), v -> onConfirmDialogClicked(lectureTypeDialog, course, v));
    }

    private static void onCancelDialogClicked(DocumentFactory lectureTypeDialog, View v) {
        ClickTracker.onClick(v);
        lectureTypeDialog.dismiss();
    }


    private void onConfirmDialogClicked(DocumentFactory lectureTypeDialog, SCourseArgu course, View v) {
        ClickTracker.onClick(v);

        // If no type is chosen, a toast asks for one and the dialog stays open.
        if (lectureTypeDialog.getSelectedType() == null) {
            ToastUtils.showToast(getActivity2(), ResourceUtils2.getString(R.string.dialog_title_course_type_tip), Toast.LENGTH_SHORT);
            return;
        }
        // The choice is written into the course itself, so the later date query and scheduling
        // parameters use it.
        course.lectureType = lectureTypeDialog.getSelectedType();

        if (onlySelectBack) {
            Intent data = new Intent();
            data.putExtra("Course", JsonUtils.objToJson(course));
            setResult(Activity.RESULT_CANCELED, data);
            lectureTypeDialog.dismiss();
            finish();
        } else {
            // The request is started before the dialog is dismissed; the progress shown by the
            // fetch is cleared in onLecturesResponse.
            fetchLectureDatesAndSchedule(course);
            lectureTypeDialog.dismiss();
        }
    }

    /**
     * Handling waits until the loading dialog is dismissed, then passes the same values on to
     * onLecturesLoadedWithDialog.
     */
    private void onLecturesResponse(boolean isClassCourse, SCourseArgu course, boolean isSmartClassroom, UserLecturesDateResponse d, Exception e) {
        dismissLoadingWithListener(dialog -> onLecturesLoadedWithDialog(d, e, isClassCourse, course, isSmartClassroom, dialog));
    }

    private void onLecturesLoadedWithDialog(UserLecturesDateResponse d, Exception e, boolean isClassCourse, SCourseArgu course, boolean isSmartClassroom, DialogInterface dialog) {
        // Outside the first-course path scheduleCourse is used; the code below differs from it
        // only by setting fromEntrance to fromClass.
        if (!firstCourse) {
            scheduleCourse(d, e, isClassCourse, course, isSmartClassroom);
            return;
        }
        // Scheduling goes ahead only if the response passes the checker; otherwise this screen
        // stays open.
        if (ResponseChecker2.checkResponse(getActivity2(), d, e, ResourceUtils2.getString(R.string.description_p_ke), false, true)) {
            // Public and live courses are scheduled per class with the single group wrapped in a
            // list. Other courses use the group-based constructor and also carry the member count.
            if (isClassCourse) {
                List<SGroupInfo> joinedGroups = new ArrayList<>();
                joinedGroups.add(groupInfo);
                ScheduleCourseParam param = new ScheduleCourseParam(course.id, course.title, joinedGroups, course.number, true, false, course.lectureType);
                param.isSmartClassroom = isSmartClassroom;
                param.fromEntrance = ScheduleCourseParam.eEntrance.fromClass;
                ScheduleToCourseV2Activity.launch(getActivity2(), param);
            } else {
                ScheduleCourseParam param = new ScheduleCourseParam(groupInfo, course.id, course.title, course.number, false, false, null, course.lectureType);
                // This uses the count read in onCreate, which stays 0 for an empty studentCount.
                param.mClassMemberCount = classMemberCount;
                param.isSmartClassroom = isSmartClassroom;
                param.fromEntrance = ScheduleCourseParam.eEntrance.fromClass;
                ScheduleToCourseV2Activity.launch(getActivity2(), param);
            }

            finish();
        }
    }

    /**
     * Same scheduling as the first-course path but without an entrance; only a passed check
     * launches the scheduler and finishes this screen.
     */
    private void scheduleCourse(UserLecturesDateResponse d, Exception e, boolean isClassCourse, SCourseArgu course, boolean isSmartClassroom) {
        //d: 系列课程的授课日期。
        if (ResponseChecker2.checkResponse(getActivity2(), d, e, ResourceUtils2.getString(R.string.description_p_ke), false, true)) {

            if (isClassCourse) {
                List<SGroupInfo> joinedGroups = new ArrayList<>();
                joinedGroups.add(groupInfo);
                ScheduleCourseParam param = new ScheduleCourseParam(course.id, course.title, joinedGroups, course.number, true, false, course.lectureType);
                param.isSmartClassroom = isSmartClassroom;
                ScheduleToCourseV2Activity.launch(getActivity2(), param);
            } else {
                ScheduleCourseParam param = new ScheduleCourseParam(groupInfo, course.id, course.title, course.number, false, false, null, course.lectureType);
                param.mClassMemberCount = classMemberCount;
                param.isSmartClassroom = isSmartClassroom;
                ScheduleToCourseV2Activity.launch(getActivity2(), param);
            }
            finish();
        }

    }

    /**
     * 获取系列课课程的授课日期
     */
    private void fetchLectureDatesAndSchedule(SCourseArgu course) {
        // 对于系列课，获取排课日期
        boolean isForClass = false;
        // Example: a live course gives isForClass true, so scheduling wraps the group in a list;
        // any other type, including null, leaves it false.
        if (course.lectureType == eLectureType.public_course || course.lectureType == eLectureType.live) {
            //公开课和直播课按班级课程安排
            isForClass = true;
        }

        boolean isForSmartClassroom = false;
        // The smart-classroom flag passed on comes from the course's open type, not from this
        // screen's smartClassroom field.
        if (course.openType == eCourseOpenType.seriesCourses) {
            //安排系列课
            isForSmartClassroom = true;
        }
        showProgressOnUi();
        final boolean forClass = isForClass;
        final boolean forSmartClassroom = isForSmartClassroom;
        // The flags are copied into finals so the lambda can capture them. groupInfo.id is read
        // here, so this path needs a group.
        ServiceApi.courseService.queryLecturesDate(groupInfo.id, course.lectureType, (d, e) -> onLecturesResponse(forClass, course, forSmartClassroom, d, e));
    }
}
