/*
 * Builds homework task settings from a chosen course and the lessons picked in it. Parameter holds
 * the template STaskSetting, one setting per chosen lesson and a map of the chosen lessons. It is
 * also the creator that builds a SelectCourseCreateHomework around itself, and it travels to the
 * lesson screen in an intent extra. onCourseSelect fills the template from the course and opens
 * SelectCourseLessonActivity; there, selectLessons toggles lessons in and out. On RESULT_OK the
 * returned Parameter replaces this object's own, and mParameter.taskSetting must be set before any
 * course or lesson callback.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eTaskType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.STaskSetting;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eWorkcellType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.CourseResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.iActivityListenerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectCourseLessonListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectCourseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 选择课程及课例并据此创建作业设置的逻辑处理类
 */
public class SelectCourseCreateHomework implements iSelectCourseListener, iSelectCourseLessonListener {

    /**
     * Used only to launch the lesson screen.
     */
    private BaseActivity mActivity;
    /**
     * Shared by every callback, and replaced outright when the lesson screen returns RESULT_OK.
     */
    private Parameter mParameter;

    /**
     * Private, so instances come only from Parameter.create and each wraps the Parameter that
     * created it.
     */
    private SelectCourseCreateHomework(BaseActivity activity, Parameter parameter) {
        mParameter = parameter;
        mActivity = activity;
    }

    /**
     * Fixed answers to the listener interface: no finish after selecting, batch submit on,
     * select-all off.
     */
    @Override
    public boolean isAfterSelectedFinish() {
        return false;
    }

    public static class Parameter implements iActivityListenerCreator {

        /**
         * One cloned setting per chosen lesson, kept in step with mSelectedMap, whose keys are the
         * same lesson ids.
         */
        public ArrayList<STaskSetting> taskSettings = new ArrayList<>();
        /**
         * Template cloned for each lesson; it is null after the no-argument constructor, so course
         * and lesson callbacks need the three-argument constructor or a later assignment.
         */
        public STaskSetting taskSetting;
        public eWorkcellType workCellType;
        public eTaskType taskType;
        public String photoUrl;
        private final Map<String, CourseBookListResponse.Units.CourseLesson> mSelectedMap = new HashMap<>();

        /**
         * Returns the map itself, not a copy, so changes made through it change the selection.
         */
        public Map<String, CourseBookListResponse.Units.CourseLesson> getSelectLessons() {
            return mSelectedMap;
        }

        public Parameter() {
        }

        public Parameter(eWorkcellType workCellType, STaskSetting taskSetting, eTaskType taskType) {
            this.workCellType = workCellType;
            this.taskSetting = taskSetting;
            this.taskType = taskType;
        }

        @Override
        public iSelectCourseListener create(ActivityForResult activityForResult) {
            // The listener wraps this same Parameter, so its edits land here; the activity must be
            // a BaseActivity for the cast.
            return new SelectCourseCreateHomework((BaseActivity) activityForResult.getActivity(), this);
        }
    }

    /**
     * Factory handed to selection screens; the listener itself is built only later, when create
     * gets that screen's ActivityForResult.
     */
    public static iActivityListenerCreator creator(eWorkcellType workcellType, STaskSetting taskSetting, eTaskType taskType) {
        return new SelectCourseCreateHomework.Parameter(workcellType, taskSetting, taskType);
    }

    private void doSelectCourse(CourseResponse.Course course, iAsyncCallListener listener) {
        // The Parameter goes along as the creator so the lesson screen can build its own listener
        // over it; the callback passes the outcome on to listener.
        SelectCourseLessonActivity.start(mActivity, course.getCourseId(), mParameter,
                (resultCode, data) -> handleCourseSelectResult(listener, resultCode, data));
    }

    /**
     * On RESULT_OK the Parameter stored in data replaces mParameter, carrying back the lessons
     * chosen on the lesson screen; any other code keeps the old state, and listener hears true
     * only for RESULT_OK.
     */
    void handleCourseSelectResult(iAsyncCallListener listener, int result, Intent data) {
        if (result == Activity.RESULT_OK) {
            mParameter = KidsUtils.resultFromIntent(data, Parameter.class);
        }
        listener.onFinish(result == Activity.RESULT_OK);
    }

    @Override
    public void resultFromIntent(Intent intent) {

    }

    @Override
    public void resultToIntent(Intent intent) {
        // Counterpart of handleCourseSelectResult: writes mParameter into the result intent, where
        // KidsUtils.resultFromIntent reads it back.
        KidsUtils.resultToIntent(intent, mParameter);
    }

    @Override
    public boolean batchSubmit() {
        return true;
    }

    @Override
    public boolean selectAll() {
        return false;
    }

    @Override
    public void canSelectLesson(CourseBookListResponse.Units.CourseLesson lesson, int position, iAsyncCallListener listener) {
        if (listener != null) {
            listener.onFinish(true);
        }
    }

    public Map<String, CourseBookListResponse.Units.CourseLesson> getSelectLessons() {
        return mParameter.getSelectLessons();
    }

    @Override
    public void onCourseSelect(CourseResponse.Course course, iAsyncCallListener listener) {
        // Fills the template with course-wide fields before the lesson screen opens, so every
        // per-lesson clone made in selectLessons inherits them.
        mParameter.taskSetting.contentType = eContentType.Lecture;
        mParameter.taskSetting.mediaId = course.getCourseId();
        mParameter.taskSetting.mediaTitle = course.getCourseTitle();
        mParameter.taskSetting.taskSanpShotUrl = course.getSnapshotUrl();
        mParameter.taskSetting.taskType = eTaskType.lecture;

        doSelectCourse(course,listener);
    }

    @Override
    public void selectLesson(CourseBookListResponse.Units.CourseLesson lesson, int position, iAsyncCallListener listener) {
        // Single-lesson path: records the lesson on the template itself rather than adding an
        // entry to taskSettings.
        mParameter.taskSetting.contentId = lesson.getId();
        mParameter.taskSetting.contentType = eContentType.Lecture;
        if (listener != null) {
            listener.onFinish(true);
        }
    }
    @Override
    public void selectLessons(CourseBookListResponse.Units.CourseLesson lesson, int position) {
        STaskSetting taskSetting = null;
        for (STaskSetting setting : mParameter.taskSettings) {
            if (setting.contentId.equals(lesson.getId())) {
                taskSetting = setting;
                break;
            }
        }
        if (taskSetting != null) {
            mParameter.taskSettings.remove(taskSetting);
            mParameter.mSelectedMap.remove(lesson.getId());
        } else {
            // The clone keeps the course fields from the template. The lesson's snapshot replaces
            // the course one only when it is non-empty, and the lesson title fills both the lesson
            // and task titles.
            taskSetting = mParameter.taskSetting.clone();
            taskSetting.contentId = lesson.getId();
            taskSetting.contentType = eContentType.Lecture;
            if (!TextUtils.isEmpty(lesson.getSnapshotUrl())) {
                taskSetting.taskSanpShotUrl = lesson.getSnapshotUrl();
            }
            taskSetting.lessonTitle = lesson.getTitle();
            taskSetting.taskTitle = lesson.getTitle();
            mParameter.taskSettings.add(taskSetting);
            mParameter.mSelectedMap.put(lesson.getId(),lesson);
        }
    }
}
