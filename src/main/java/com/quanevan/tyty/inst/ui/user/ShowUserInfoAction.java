/*
 * Builder-style helper that opens a user-info screen for a user id. Factories and constructors set
 * the target section, and open() sends the chat, task, course and prize targets to the matching
 * ShowUserInfoActivity starters. eNormal falls through to startWithStudentType, which reads the
 * stored SUser. The helper also computes canView from the role and session, and openCourse can
 * switch the selected subject to the user's course.
 */
package com.quanevan.tyty.inst.ui.user;

import android.content.Intent;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.user.model.SCampus;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.model.UserSession;
import com.quanevan.tyty.common.tools.SwitchSubjectControl;
import com.quanevan.tyty.inst.ui.user.info.ShowUserInfoActivity;

public class ShowUserInfoAction {

    /**
     * Target sections for open(); the constructor sets eNormal as the default.
     */
    public enum eOpenPointTo {
        eNormal,
        eChat,
        eTask,
        eCourse,
        ePrize,
    }

    private SUser user;
    private boolean courseOpened;

    private String userId;
    /**
     * putExtra writes into this intent, which targets UserProfileActivity.
     */
    private Intent intent;
    private eOpenPointTo openPointTo;
    /**
     * Stays -1 until setActionCodeAndOpen stores a code.
     */
    private int actionCode = -1;
    private boolean canView;
    private BaseActivity baseActivity;

    public static ShowUserInfoAction openTask(BaseActivity activity, String userid, eGroupRole role){
        ShowUserInfoAction action = new ShowUserInfoAction(activity,userid,role);
        action. openPointTo = eOpenPointTo. eTask;
        return action;
    }

    public static ShowUserInfoAction openChat(BaseActivity activity, String userid, eGroupRole role){
        ShowUserInfoAction action = new ShowUserInfoAction(activity,userid,role);
        action. openPointTo = eOpenPointTo. eChat;
        return action;
    }



    public ShowUserInfoAction(BaseActivity activity, String userid, eGroupRole role) {
        baseActivity = activity;
        openPointTo = eOpenPointTo.eNormal;
        intent = new Intent(activity, UserProfileActivity.class);
        this.userId = userid;
        this.user = null;
        // canView is true when the role is null, the session user is an institution user, or the
        // role is a group manager.
        this.canView = role == null  || AppConfig.AppSession.isInstUser() || UserSession.isGroupManager(role);

    }

    public ShowUserInfoAction(BaseActivity activity, SUser user) {
        // Delegates with the user's id and role, then keeps the SUser so the eNormal path can read
        // its student type.
        this(activity, user.userId, user.role);
        this.user = user;
    }

    public static ShowUserInfoAction create(BaseActivity activity, SUser user) {
        return new ShowUserInfoAction(activity, user);
    }

    public ShowUserInfoAction setOpenPoint(eOpenPointTo eOpenPointto) {
        this.openPointTo = eOpenPointto;
        return this;
    }

    public ShowUserInfoAction putExtra(String name, boolean value) {
        intent.putExtra(name, value);
        return this;
    }

    public void start() {
        open();
    }

    public void openCourse(boolean open) {
        courseOpened = open;
        // Acts only when open is true and the user has a course; this reads user, which only the
        // SUser constructor sets.
        if (open && user.course != null) {
            // Builds a campus from the session profile's subjects and selects the subject for the
            // course's institution id, tagged as a UserInfo action.
            SCampus campus = new SCampus(baseActivity, AppConfig.AppSession.profile.getSubjects());
            SwitchSubjectControl.getInstance().selectSubject(campus.getSubject(user.course.instId), SwitchSubjectControl.eActionType.UserInfo);
        }
    }

    public void setActionCodeAndOpen(int code) {
        actionCode = code;
        open();
    }

    public void open() {


        // Each specific target starts its screen and returns; eCourse passes a null callback.
        switch (openPointTo) {
            case eChat:
                 ShowUserInfoActivity.startMessageHistory(baseActivity, userId);
                return;
            case eTask:
                ShowUserInfoActivity.startExamWork(baseActivity, userId);
                return;
            case eCourse:
                ShowUserInfoActivity.startCourseWithCallback(baseActivity, userId, null);
                return;
            case ePrize:
                ShowUserInfoActivity.startPrize(baseActivity, userId);
                return;
            default:
                break;
        }

        // Reached only for eNormal; the student type is read from user, which only the SUser
        // constructor assigns.
        ShowUserInfoActivity.startWithStudentType(baseActivity, userId, user.getStudentType());


    }



}
