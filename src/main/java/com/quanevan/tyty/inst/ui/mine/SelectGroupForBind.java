/*
 * Group-selection listener that binds a user to newly chosen groups. For each chosen group not
 * already held, it first adds the parameter's course when the group lacks it. Only after every
 * such course call reports back does it add the user to the new groups. On success it returns the
 * selection to the calling activity and finishes it, and on failure it shows a toast. Instances
 * are built from a Parameter, which creator fills and whose create method supplies the launcher's
 * activity.
 */
package com.quanevan.tyty.inst.ui.mine;

import a5.DataLoader;

import android.app.Activity;
import android.content.Intent;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.social.model.GroupsResponse;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.SelectClassHelper;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListener;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListenerKt;
import com.quanevan.tyty.inst.ui.select.user.UserGroupList;
import upload.FinishCallback;
import xp.ResourceUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectGroupForBind implements GroupSelectListener, Serializable {
    /**
     * Marked transient, so the activity reference is left out when this listener is serialized.
     */
    private final transient BaseActivity activity;
    private final Parameter mParam;

    public SelectGroupForBind(BaseActivity activity, Parameter params) {
        this.activity = activity;
        this.mParam = params;
    }

    public boolean isHideManageView() {
        return GroupSelectListenerKt.isHideManageView(this);
    }

    @Override
    public void onSelectGroup(SGroupInfo group) {
    }

    @Override
    public void onSelectGroupList(List<SGroupInfo> groups) {
    }

    @Override
    public void onSelectGroupWithSelectedMembers(SGroupInfo group, UserGroupList userGroupList) {
        GroupSelectListenerKt.onSelectGroupWithSelectedMembers(this, group, userGroupList);
    }

    /**
     * Does nothing for a null or empty list. existsGroupIds must be non-null, because the inner
     * loop reads its size.
     */
    @Override
    public void onSelectGroupList(List<SGroupInfo> groups, List<String> existsGroupIds, List<String> existsMemberIds) {
        if (null != groups && groups.size() > 0) {
            activity.showProgressOnUi();

            SelectClassHelper selectClassHelper = new SelectClassHelper(activity);
            // One task is registered per group that still needs the course. If none are
            // registered, the add-user step depends only on how onAllFinished handles an empty
            // loader.
            final DataLoader loader = new DataLoader("getNoPrice");

            SCourseArgu courseArgu = this.mParam.sCourseArgu;
            boolean bFindSame;
            for (int i = 0; i < groups.size(); i++) {
                bFindSame = false;
                //已存在的班级不再处理
                for (int j = 0; j < existsGroupIds.size(); j++) {
                    if (existsGroupIds.get(j).equals(groups.get(i).id)) {
                        bFindSame = true;
                        break;
                    }
                }
                if (!bFindSame) {
                    boolean hasCourse = false;
                    // Course match is by id, and a null course list on the group counts as not
                    // having the course.
                    if (null != courseArgu && null != groups.get(i).getCourses()) {
                        for (SCourseArgu courseInfoArgu : groups.get(i).getCourses()) {
                            if (courseArgu.id.equals(courseInfoArgu.id)) {
                                hasCourse = true;
                                break;
                            }
                        }
                    }
                    //班级未关联该课程时先添加课程
                    if (!hasCourse && null != courseArgu) {
                        // The index suffix gives each task a distinct name within this loader.
                        final FinishCallback callback = loader.addTask("getNoPrice" + i);
                        selectClassHelper.addLongPeriodCoure(groups.get(i), courseArgu.id, sucess -> {
                            callback.onFinish(sucess);
                        });
                    }
                }
            }

            // A false result from any course step stops the flow before users are touched.
            loader.onAllFinished(success -> {
                if (!success) {
                    activity.dismissLoading();
                    activity.showToastSafely(ResourceUtils2.getString(R.string.message_dia_the_class_assign_failed));
                    return;
                }
                // No existing member ids are known here, so null is passed through to
                // addUserListToGroup.
                addUserToGroup(groups, mParam.mUser,existsGroupIds,null);

            });
        }

    }

    /**
     * Only records the course and user. The listener itself is built later by Parameter.create.
     */
    public static iActivityListenerCreator<GroupSelectListener> creator(SCourseArgu companyCourse, SUser mUser) {
        Parameter p = new Parameter();

        p.sCourseArgu = companyCourse;
        p.mUser = mUser;
        return p;
    }


    public static class Parameter implements iActivityListenerCreator<GroupSelectListener> {

        public SCourseArgu sCourseArgu;

        public SUser mUser;


        @Override
        public GroupSelectListener create(ActivityLauncher launcher) {
            // The launcher's activity must be a BaseActivity, or this cast throws
            // ClassCastException.
            return new SelectGroupForBind((BaseActivity) launcher.getActivity(), this);
        }
    }

    public void addUserToGroup(List<SGroupInfo> groups, SUser user, List<String> existsGroupId, List<String> existsMemberId) {
        // With no groups, no user, or a non-member user, only the loading indicator is dismissed.
        if (groups.size() > 0 && null != user && user.isMember()) {
            this.activity.showProgressOnUi();

            final List<String> newGroupIds = new ArrayList<>();
            for (SGroupInfo addedInfo : groups) {
                newGroupIds.add(addedInfo.id);
            }

            // This removes already-held ids, so only new ids are sent. For example, chosen A,B,C
            // with existing B leaves A,C.
            for (String existsGroupIdIt : existsGroupId) {
                if (newGroupIds.contains(existsGroupIdIt)) {
                    newGroupIds.remove(existsGroupIdIt);
                }
            }

            // The user's own id goes as uid, and the existing member ids go as the user list.
            addUserListToGroup(user.getID(), existsMemberId, newGroupIds, success -> onGroupsAssigned(groups, existsGroupId, success));

        } else {
            this.activity.dismissLoading();
        }
    }

    private void onGroupsAssigned(List<SGroupInfo> groups, List<String> existsGroupId, boolean success) {
       activity.dismissLoading();

        if (success) {
            final GroupsResponse selectedGroupsResp = new GroupsResponse();
            // The result carries every selected group, not only the new ones, together with the
            // previously held ids under the key kUserForGroup.
            selectedGroupsResp.groups = groups;
            selectedGroupsResp.mUserExistSelects = existsGroupId;

            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("kUserForGroup", selectedGroupsResp));

            //发送通知
            AppContext.app.notifier.post(161, null);
            // The result is set before finish so the caller receives it, and the success toast is
            // shown afterwards.
            activity.finish();

            activity.showToastSafely(ResourceUtils2.getString(R.string.message_alt_assign_successfully));
        } else {
            activity.showToastSafely(ResourceUtils2.getString(R.string.message_dia_the_class_assign_failed));
        }
    }


    public void addUserListToGroup(String uid, List<String> userIds, List<String> groupIds, final FinishCallback doAfterFinish) {
        ServiceApi.groupService.addUsersToGroups(uid, userIds, groupIds, new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse resp, Exception e) {
                // ResponseChecker2.check decides success from both the response and the exception,
                // and the callback gets exactly that boolean.
                boolean success = ResponseChecker2.check(activity,resp, e);
                if (success) {
                    doAfterFinish.onFinish(true);
                } else {
                    doAfterFinish.onFinish(false);
                }
            }
        });
    }

}
