/*
 * Handles group picks for assigning uploads to students and returns the outcome to the activity
 * that opened the picker. Parameter.assignType decides what a single pick does: it either prompts
 * for input with the group title as default, or opens a student picker inside that group. A list
 * pick is sent back as JSON with RESULT_CODE_SELECTED_CLASS. Picked students come back with
 * RESULT_CODE_SELECTED_STUDENTS, and in both cases the hosting activity finishes.
 */
package com.quanevan.tyty.inst.ui.select.group;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.JsonUtils;

import android.content.Intent;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.SShare;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.select.user.SelectUserInGroupActivity;
import com.quanevan.tyty.inst.ui.select.user.SelectUserParameter;
import com.quanevan.tyty.inst.ui.select.user.SelectUserParameterBase;
import com.quanevan.tyty.qpinst.ui.select.user.SelectUserParameterQP;
import com.quanevan.tyty.qpinst.ui.user.SelectUserInGroupActivityPort;

import dialog.TextInputDialog;

import java.io.Serializable;
import java.util.List;

import resources.ResourceUtils2;

public class SelectGroupUploadForStu implements GroupSelectListener, Serializable {
    protected transient BaseActivity mActivity;

    /**
     * These are passed to setResult as result codes, not request codes. The caller uses them to
     * tell a class-list result from a student result.
     */
    public static final int RESULT_CODE_SELECTED_CLASS = 999;
    public static final int RESULT_CODE_SELECTED_STUDENTS = 998;

    /**
     * Values for Parameter.assignType. Any other value makes onSelectGroup do nothing.
     */
    public static final int ASSIGN_TO_GROUP = 0;
    public static final int ASSIGN_TO_USERS = 1;

    private Parameter mParam;

    /**
     * Intent extra key under which onSelectGroupList stores the JSON of the picked groups.
     */
    public final static String kSelectedStudents = "kSelectedStudents";
    public final static String kSelectClass = "kSelectClass";

    public SelectGroupUploadForStu(BaseActivity activity, Parameter param) {
        mActivity = activity;
        mParam = param;
    }

    /**
     * Returns a Parameter whose shareList stays null. The activity is bound only when create runs.
     */
    public static iActivityListenerCreator<GroupSelectListener> creator(int assignType) {
        Parameter param = new Parameter();
        param.assignType = assignType;
        return param;
    }

    /**
     * Serializable so it can travel inside an intent. create later turns it back into a listener,
     * casting the launcher's activity to BaseActivity.
     */
    public static class Parameter implements iActivityListenerCreator<GroupSelectListener>, Serializable {
        public List<SShare> shareList = null;
        public int assignType;

        @Override
        public GroupSelectListener create(ActivityLauncher activity) {
            return new SelectGroupUploadForStu((BaseActivity) activity.getActivity(), this);
        }
    }

    @Override
    public void onSelectGroup(SGroupInfo groupInfo) {

        if (mParam.assignType == ASSIGN_TO_GROUP) {
            promptGroupTitle(groupInfo);
        } else if (mParam.assignType == ASSIGN_TO_USERS) {
            selectUsersForGroup(groupInfo);
        }
    }

    @Override
    public void onSelectGroupList(List<SGroupInfo> list) {

        Intent intent = new Intent();
        // The whole picked list becomes a single JSON string under kSelectClass, so the receiver
        // must parse it back into groups.
        intent.putExtra(kSelectClass, JsonUtils.objToJson(list));

        // The result is set before finish so that the caller receives it.
        mActivity.setResult(RESULT_CODE_SELECTED_CLASS, intent);
        mActivity.finish();

    }

    private static void onInputConfirmed(String oldContext, String newContent, String reason, boolean bChanged) {
    }


    private void promptGroupTitle(SGroupInfo groupInfo) {

        String title = ResourceUtils2.getString(R.string.title_bzzydbj);
        TextInputDialog dialog = new TextInputDialog(mActivity);
        dialog.showSerialAssignDialog(title, "", groupInfo.title, 0, SelectGroupUploadForStu::onInputConfirmed);
    }

    private void selectUsersForGroup(SGroupInfo groupInfo) {

        // Portrait builds use the QP parameter and the port activity. Both paths pass the same
        // selector type and put the group id into the assign parameter.
        if (AppConfig.isPortraitApp()) {
            SelectUserParameterQP selectUserParameterQP = new SelectUserParameterQP(SelectUserParameterBase.eSelectorType.eTeacherUploadForStuDelegate);
            selectUserParameterQP.setAssignParam("",groupInfo.id,"",0,"");
            SelectUserInGroupActivityPort.start(mActivity, ResourceUtils2.getString(R.string.title_xzxy), groupInfo.getID(),
                    null, selectUserParameterQP, SelectGroupUploadForStu::onUserSelectionResult);
        } else {
            SelectUserParameter param = new SelectUserParameter(SelectUserParameterBase.eSelectorType.eTeacherUploadForStuDelegate);
            param.setAssignParam("",groupInfo.id,"",0,"");
            // On this path the picked students come back through onUserSelected.
            SelectUserInGroupActivity.startWithGroup(mActivity, ResourceUtils2.getString(R.string.title_xzxy), groupInfo.getID(),
                    null, param, this::onUserSelected);
        }
    }

    private static void onUserSelectionResult(int resultCode, Intent resultIntent) {

    }

    private void onUserSelected(int result, Intent resultIntent) {
        // A null intent means nothing came back, so no result is set and this activity stays open.
        if (resultIntent == null) {
            return;
        }

        mActivity.setResult(RESULT_CODE_SELECTED_STUDENTS, resultIntent);
        mActivity.finish();
    }


}
