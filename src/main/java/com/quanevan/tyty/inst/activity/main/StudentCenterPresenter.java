package com.quanevan.tyty.inst.activity.main;

import android.app.Activity;
import android.text.TextUtils;

import com.quanevan.service.apppages.model.SubassemblyBean;
import com.quanevan.service.apppages.model.eApplyType;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.ui.webview.main.ActionParameter;
import com.quanevan.tyty.inst.ui.books.CustomContentActivity;
import com.quanevan.tyty.inst.ui.homework.AllTasksActivity;
import com.quanevan.tyty.inst.ui.homework.CheckHomeworkActivity;

import state.AppState;

import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.R;

/**
 * Switches the home's student centre between its pages: the course page and the teacher page.
 */
public class StudentCenterPresenter {
    public enum ePage {
        course, teacher
    }

    private final BaseActivity activity;
    private ePage page = ePage.teacher;

    public StudentCenterPresenter(BaseActivity activity) {
        this.activity = activity;
    }

    public ePage getPage() {
        return page;
    }

    public void showCoursePage() {
        page = ePage.course;
        refresh();
    }

    public void showTeacherPage() {
        page = ePage.teacher;
        refresh();
    }

    /**
     * Opens a module of the home page: a module with a page of its own opens it, the homework
     * module opens the user's homework, the staff's clock-in module their clock-in activities, the
     * Oxford reading module its course list, the cloud space module the cloud space, the message
     * centre module (its dot gathers the centre's notices) the message centre, the school moments
     * module (its dot the institution's moments) the school moments, the system setting module (its
     * dot the settings dot) the system settings, the metronome and contour modules their screens,
     * the renewal warning module the warning list (the students running out of periods or days),
     * the personalised module the style setting, the learning situation module (handed the friends
     * flag) the student's learning situation, the collection, reading bookmark, friends and exercise
     * history modules the screens of those names (a teacher's collection or a student's); any other
     * module has no screen in this app.
     */
    public void openModule(eMainItemActionType type, ActionParameter parameter) {
        SubassemblyBean bean = parameter.getItemsBean();
        if (bean != null && !TextUtils.isEmpty(bean.moduleLinkUrl)) {
            openCustomModule(parameter.getTitle(), bean.moduleApplyType, bean.moduleId, bean.moduleLinkUrl, bean.hasReadModule);
        } else if (eMainItemActionType.getOriginalType(type) == eMainItemActionType.homework) {
            if (AppState.isTeacher()) {
                openHomeworkList();
            } else {
                openHomework(activity);
            }
        } else if (eMainItemActionType.getOriginalType(type) == eMainItemActionType.clockInActivity_new) {
            com.quanevan.tyty.inst.ui.homework.ClockInActivitiesActivity.start(activity);
        } else if (eMainItemActionType.getOriginalType(type) == eMainItemActionType.oxfordInterestingReadingCourse) {
            com.quanevan.tyty.inst.ui.Oxford.OxfordCoureseListActivity.launch(activity, type);
        } else if (eMainItemActionType.getOriginalType(type) == eMainItemActionType.cloud_space) {
            com.quanevan.tyty.inst.ui.manage.CloudSpaceActivity_H.start(activity);
        } else if (eMainItemActionType.getOriginalType(type) == eMainItemActionType.messageCenter) {
            com.quanevan.tyty.inst.ui.msgcenter.MessageCenterActivity.start(activity, parameter.hasFriends());
        } else if (eMainItemActionType.getOriginalType(type) == eMainItemActionType.instMoment) {
            com.quanevan.tyty.inst.activity.SchoolMomentActivity.start(activity);
        } else if (eMainItemActionType.getOriginalType(type) == eMainItemActionType.systemSetting) {
            SystemSettingActivity.launch(activity);
        } else if (eMainItemActionType.getOriginalType(type) == eMainItemActionType.metronome) {
            com.quanevan.tyty.inst.activity.MetronomeActivty.start(activity);
        } else if (eMainItemActionType.getOriginalType(type) == eMainItemActionType.contour) {
            activity.startActivity(new android.content.Intent(activity, com.quanevan.tyty.inst.activity.ContourActivity.class));
        } else if (eMainItemActionType.getOriginalType(type) == eMainItemActionType.renewWarning) {
            com.quanevan.tyty.inst.ui.warn.WarningListActivity.start(activity);
        } else if (eMainItemActionType.getOriginalType(type) == eMainItemActionType.personalized) {
            com.quanevan.tyty.inst.activity.PersonaliseSettingActivity.launch(activity);
        } else if (eMainItemActionType.getOriginalType(type) == eMainItemActionType.learn_situaction) {
            com.quanevan.tyty.inst.ui.manage.StuLearnSituactionActivity.startWithFriends(activity, parameter.hasFriends());
        } else if (eMainItemActionType.getOriginalType(type) == eMainItemActionType.my_collect) {
            if (AppState.isTeacher()) {
                com.quanevan.tyty.inst.ui.manage.TeaCollectionActivity.start(activity);
            } else {
                com.quanevan.tyty.inst.ui.manage.StuCollectionActivity.start(activity);
            }
        } else if (eMainItemActionType.getOriginalType(type) == eMainItemActionType.read_bookmarks) {
            com.quanevan.tyty.inst.ui.manage.ReadBookMarkActivity.start(activity);
        } else if (eMainItemActionType.getOriginalType(type) == eMainItemActionType.my_friends) {
            com.quanevan.tyty.inst.ui.manage.MyFriendActivity.launch(activity);
        } else if (eMainItemActionType.getOriginalType(type) == eMainItemActionType.exam_history) {
            com.quanevan.tyty.inst.ui.manage.ExerciseHistoryActivity.start(activity);
        } else {
            activity.showToastSafely(activity.getString(R.string.home_module_unavailable));
        }
    }

    /** A module the institution made: its content screen, or its page for link modules. */
    public void openCustomModule(String title, eApplyType applyType, String moduleId, String linkUrl, boolean hasReadModule) {
        CustomContentActivity.start(activity, title, applyType, moduleId, linkUrl, hasReadModule);
    }

    /** The teacher's homework to check. */
    public void openHomeworkList() {
        CheckHomeworkActivity.launch(activity);
    }

    /** The signed-in student's homework. */
    public void openHomework(Activity from) {
        AllTasksActivity.start(from, AppContext.session.profile.toSUser());
    }

    /** Shows the current page and hides the other. */
    public void refresh() {
        View course = activity.findViewById(R.id.home_page_course);
        View teacher = activity.findViewById(R.id.home_page_teacher);
        if (course != null) {
            course.setVisibility(page == ePage.course ? View.VISIBLE : View.GONE);
        }
        if (teacher != null) {
            teacher.setVisibility(page == ePage.teacher ? View.VISIBLE : View.GONE);
        }
    }
}
