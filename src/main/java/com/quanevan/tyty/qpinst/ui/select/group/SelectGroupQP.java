/*
 * Returns the groups picked on a selection screen to the screen that opened it: a non-empty list
 * is wrapped in a GroupList, put into the result intent with RESULT_OK, and the activity finishes.
 * Single-group callbacks do nothing, and Parameter creates the listener for the launcher's
 * activity.
 */
package com.quanevan.tyty.qpinst.ui.select.group;

import android.app.Activity;
import android.content.Intent;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.ui.select.group.GroupList;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListener;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListenerKt;
import com.quanevan.tyty.inst.ui.select.user.UserGroupList;

import java.util.List;

public class SelectGroupQP implements GroupSelectListener {

    transient protected BaseActivity activity;

    private Parameter param;

    public SelectGroupQP(BaseActivity activity, Parameter param) {
        this.activity = activity;
        this.param = param;
    }

    @Override
    public void onSelectGroup(SGroupInfo groupInfo) {
    }

    @Override
    public void onSelectGroupWithSelectedMembers(SGroupInfo selectedGroup, UserGroupList defaultSelectedUsers) {

    }

    @Override
    public void onSelectGroupList(List<SGroupInfo> groupInfoList) {
        // A null or empty list sets no result, yet the activity still finishes, so the caller
        // receives whatever result was set earlier, or RESULT_CANCELED if none was set.
        if (null != groupInfoList && groupInfoList.size() > 0) {
            Intent intent = new Intent();
            IntentUtils.putData(intent, new GroupList(groupInfoList));
            activity.setResult(Activity.RESULT_OK, intent);
        }

        activity.finish();
    }

    @Override
    public void onSelectGroupList(List list, List secondList, List thirdList) {
        GroupSelectListenerKt.onSelectGroupList(this, list, secondList, thirdList);
    }


    /**
     * Carries no settings; create only binds a new listener to the launcher's activity, which must
     * be a BaseActivity.
     */
    public static class Parameter implements iActivityListenerCreator<GroupSelectListener> {

        @Override
        public GroupSelectListener create(ActivityLauncher launcher) {
            return new SelectGroupQP((BaseActivity) launcher.getActivity(), this);
        }
    }

    public static iActivityListenerCreator<GroupSelectListener> creator() {

        Parameter param = new Parameter();
        return param;
    }
}
