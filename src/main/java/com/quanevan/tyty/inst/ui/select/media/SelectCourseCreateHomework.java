/*
 * Turns a picked course and its lessons into homework task settings. Parameter is the serializable
 * creator passed through intents; it holds one course-level STaskSetting, a list of per-lesson
 * settings and a map of selected lessons. selectCourse fills the course-level setting and opens
 * SelectCourseLessonActivity with the same Parameter as its creator. On the lesson screen,
 * toggleLesson adds or removes a cloned per-lesson setting. When that screen returns OK, this
 * object takes the Parameter read from the result, and putResultIntent later writes it out.
 */
package com.quanevan.tyty.inst.ui.select.media;

import android.content.Intent;
import android.text.TextUtils;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.service.social.model.offlineCourse.CourseResponse;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;

import listener.CourseSelectListener;
import listener.LessonSelectListener;

import upload.FinishCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SelectCourseCreateHomework implements CourseSelectListener, LessonSelectListener {
    private Parameter parameter;
    private BaseActivity activity;

    private SelectCourseCreateHomework(BaseActivity activity, Parameter parameter) {
        this.parameter = parameter;
        this.activity = activity;
    }

    @Override
    public void selectCourse(final CourseResponse.Course course, final FinishCallback callback) {
        // These course fields are set before the lesson screen opens, so every clone made in
        // toggleLesson starts with them.
        parameter.taskSetting.contentType = eContentType.Lecture;
        parameter.taskSetting.mediaId = course.getCourseId();
        parameter.taskSetting.mediaTitle = course.getCourseTitle();
        parameter.taskSetting.taskSanpShotUrl = course.getSnapshotUrl();
        parameter.taskSetting.taskType = eTaskType.lecture;

        startLessonSelection(course, callback);
    }

    private void startLessonSelection(CourseResponse.Course course, final FinishCallback callback) {

        // The Parameter itself is the creator for the lesson screen, so that screen's listener is
        // another SelectCourseCreateHomework built around the Parameter it receives.
        SelectCourseLessonActivity.start(activity, course.getCourseId(), parameter, new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                onHomeworkResult(callback, resultCode, data);

            }
        });
    }

    private void onHomeworkResult(FinishCallback callback, int resultCode, Intent data) {

        if (resultCode == BaseActivity.RESULT_OK) {
            // Only an OK result replaces the Parameter, taking the lesson choices made on the
            // lesson screen; on cancel the old one is kept.
            parameter = IntentHelper.readExtra(data, Parameter.class);
        }
        // The course-pick callback succeeds exactly when the lesson screen returned RESULT_OK.
        callback.onFinish(resultCode == BaseActivity.RESULT_OK);
    }

    @Override
    public boolean supportsMultiSelect() {
        return true;
    }

    @Override
    public boolean supportsSingleSelect() {
        return false;
    }

    @Override
    public boolean allowsEmptySelection() {
        return false;
    }

    @Override
    public void selectLesson(CourseBookListResponse.Units.CourseLesson courseLesson, int i, FinishCallback callback) {
        parameter.taskSetting.contentId = courseLesson.getId();
        parameter.taskSetting.contentType = eContentType.Lecture;
        if (callback != null) {
            callback.onFinish(true);
        }
    }

    @Override
    public void toggleLesson(CourseBookListResponse.Units.CourseLesson courseLesson, int i) {
        STaskSetting find = null;
        for (STaskSetting taskSetting : parameter.taskSettings) {
            if (taskSetting.contentId.equals(courseLesson.getId())) {
                find = taskSetting;
                break;
            }
        }
        if (find != null) {
            parameter.taskSettings.remove(find);
            Parameter.getSelectedMap(parameter).remove(courseLesson.getId());
        } else {
            // Each new entry starts from a clone of the course-level setting, so it carries the
            // course id, course title and task type set in selectCourse.
            STaskSetting taskSetting = parameter.taskSetting.clone();
            taskSetting.contentId = courseLesson.getId();
            taskSetting.contentType = eContentType.Lecture;
            // The course snapshot stays unless the lesson has a non-empty snapshot of its own.
            if (!TextUtils.isEmpty(courseLesson.getSnapshotUrl())) {
                taskSetting.taskSanpShotUrl = courseLesson.getSnapshotUrl();
            }
            // The lesson title fills both the lesson and task titles.
            taskSetting.lessonTitle = courseLesson.getTitle();
            taskSetting.taskTitle = courseLesson.getTitle();
            parameter.taskSettings.add(taskSetting);
            Parameter.getSelectedMap(parameter).put(courseLesson.getId(), courseLesson);
        }
    }


    @Override
    public void confirmLesson(CourseBookListResponse.Units.CourseLesson courseLesson, int i, FinishCallback callback) {
        if (callback != null) {
            callback.onFinish(true);
        }
    }

    @Override
    public void putResultIntent(Intent resultData) {
        IntentHelper.writeExtra(resultData, parameter);
    }

    /**
     * Map from lesson id to lesson, kept in step with taskSettings by toggleLesson.
     */
    public Map<String, CourseBookListResponse.Units.CourseLesson> getSelectedLessons() {
        return parameter.getSelectLessons();
    }

    /**
     * The returned creator is what callers pass as the listener creator when starting the course
     * screen.
     */
    public static iActivityListenerCreator createParameter(eWorkcellType workCellType, STaskSetting taskSetting, eTaskType taskType) {
        return new Parameter(workCellType, taskSetting, taskType);
    }

    public static class Parameter implements iActivityListenerCreator<CourseSelectListener> {
        public eWorkcellType workCellType;
        public STaskSetting taskSetting;
        public eTaskType taskType;
        public ArrayList<STaskSetting> taskSettings;
        public String photoUrl;

        /**
         * Keyed by lesson id and changed only by toggleLesson through getSelectedMap.
         */
        private final Map<String, CourseBookListResponse.Units.CourseLesson> mSelectedMap = new HashMap<>();

        public Parameter() {
            taskSettings = new ArrayList<>();
        }


        public Parameter(eWorkcellType workCellType, STaskSetting taskSetting) {
            // Without an explicit task type, eTaskType.word is used.
            this(workCellType, taskSetting, eTaskType.word);
        }

        public Parameter(eWorkcellType workCellType, STaskSetting taskSetting, eTaskType taskType) {
            this.workCellType = workCellType;
            this.taskSetting = taskSetting;
            this.taskType = taskType;
            taskSettings = new ArrayList<>();
        }

        @Override
        public CourseSelectListener create(ActivityLauncher launcher) {
            // The launcher's activity must be a BaseActivity, because the cast here fails
            // otherwise.
            return new SelectCourseCreateHomework((BaseActivity) launcher.getActivity(), this);
        }

        /**
         * Raw-typed package accessor used by toggleLesson to put and remove entries.
         */
        static Map getSelectedMap(Parameter parameter) {
            return parameter.mSelectedMap;
        }

        public Map<String, CourseBookListResponse.Units.CourseLesson> getSelectLessons() {
            return mSelectedMap;
        }
    }


}
