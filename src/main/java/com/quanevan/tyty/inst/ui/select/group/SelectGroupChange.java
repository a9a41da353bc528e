/*
 * Moves a set of users out of one group into another group the user picks, after a confirm dialog.
 * Parameter is the serializable data handed over, and its create method builds the listener around
 * the launcher's activity. On confirm, moveUsers walks the user list recursively, changing each
 * user's class and then removing them from the source group, and records the display name of the
 * first failure in failedUserList. When the walk ends the screen closes if nothing failed, and the
 * target group is fetched and posted on the app bus.
 */
package com.quanevan.tyty.inst.ui.select.group;

import android.view.View;
import android.widget.Toast;

import a5.ToastUtils;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ServiceCallback;
import com.quanevan.service.social.model.GroupsResponse;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.select.user.UserGroupList;

import dialog.ConfirmDialog2;
import upload.FinishCallback;
import upload.ResultCallback2;
import xp.ResourceUtils;

import y9.UserNameUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectGroupChange implements GroupSelectListener, Serializable {

    /**
     * Transient, so it is left out when this listener is serialized; only parameter and
     * failedUserList are written.
     */
    private transient BaseActivity activity;
    private Parameter parameter;
    /**
     * Display names of users whose class change failed, reset to null before each run and read
     * when it ends; since the walk stops at the first failure it holds at most one name per run.
     */
    private List<String> failedUserList;


    /**
     * Serializable hand-off: groupInfo is the source group and users the people to move; moveUsers
     * consumes users in place.
     */
    public static class Parameter implements iActivityListenerCreator<GroupSelectListener>, Serializable {

        public SGroupInfo groupInfo;

        public List<SUser> users;


        @Override
        public GroupSelectListener create(ActivityLauncher activityLauncher) {
            return new SelectGroupChange((BaseActivity) activityLauncher.getActivity(), this);
        }
    }


    /**
     * Packs the source group and users into a Parameter, which acts as the creator itself.
     */
    public static iActivityListenerCreator<GroupSelectListener> creator(SGroupInfo groupInfo, List<SUser> users) {
        Parameter parameter = new Parameter();
        parameter.groupInfo = groupInfo;
        parameter.users = users;
        return parameter;
    }

    public SelectGroupChange(BaseActivity activity, Parameter parameter) {
        this.activity = activity;
        this.parameter = parameter;
    }


    private void loadGroupInfo(final String groupId, final ResultCallback2<SGroupInfo> callback) {
        activity.showProgressOnUi();
        ServiceApi.socialService.getGroup(groupId, (response, exception) -> onGroupsFetched(callback, response, exception));
    }

    /**
     * Hands the callback the first returned group, or null when the check fails or the groups list
     * is null or empty; an empty list, for example, yields null rather than an error.
     */
    private void onGroupsFetched(ResultCallback2<SGroupInfo> callback, GroupsResponse response, Exception exception) {
        activity.dismissLoading();

        if (ResponseChecker2.checkResponse(activity, response, exception, ResourceUtils.getString(R.string.description_b_ji_ban))) {
            if (response.groups != null && response.groups.size() > 0) {
                callback.onResult(response.groups.get(0));
            } else {
                callback.onResult(null);
            }
        } else {
            callback.onResult(null);
        }
    }

    // Moves the users one at a time, stopping at the first failure
    private void moveUsers(String beforeGroupId, String afterGroupId, List<SUser> users,
                           FinishCallback callback, String description) {
        // Base case: an empty list ends the walk with success, so an empty users list finishes at
        // once without any service call.
        if (users.isEmpty()) {
            callback.onFinish(true);
            return;
        }
        // The head is removed only after both steps answer, so the list shrinks by one per round;
        // three users take three rounds.
        SUser user = users.get(0);
        ServiceApi.classService.changeUserGroup(user.userId, beforeGroupId, afterGroupId, description, new ServiceCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, Exception exception) {
                // On a failed class change the name is recorded and the walk ends with false,
                // leaving this user and the rest in the list.
                if (!ResponseChecker2.checkResponseWithFlag(activity, response, exception, ResourceUtils.getString(R.string.description_jrdbj), false)) {
                    if (failedUserList == null) {
                        failedUserList = new ArrayList<>();
                    }
                    failedUserList.add(UserNameUtils.getDisplayName(user));
                    callback.onFinish(false);
                } else {
                    // After the class change, the user is taken out of parameter.groupInfo
                    // too. Its result is not checked, so the next user follows either way.
                    moveSingleUser(user, new FinishCallback() {
                        @Override
                        public void onFinish(boolean success) {
                            // Removing the head in place is what advances the walk; without it the
                            // same user would be sent again.
                            users.remove(0);
                            moveUsers(beforeGroupId, afterGroupId, users, callback, description);
                        }
                    }, description);
                }
            }
        });
    }

    /**
     * Removes the user from parameter.groupInfo's group, not from the beforeGroupId argument,
     * passing the reason text on; the response check runs with an empty description.
     */
    private void moveSingleUser(SUser user, FinishCallback callback, String description) {
        ServiceApi.groupService.removeUser(parameter.groupInfo.id, user.userId, description, new ServiceCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse baseResponse, Exception e) {
                callback.onFinish(ResponseChecker2.checkResponseWithFlags(activity, baseResponse, e, "", false, false));
            }
        });
    }

    /**
     * Left empty: this listener does nothing with a multi-group pick.
     */
    @Override
    public void onSelectGroupList(List<SGroupInfo> members) {

    }

    @Override
    public void onSelectGroup(SGroupInfo info) {
        // Picking the source group again only shows a toast and no dialog opens.
        if (info.id.equals(parameter.groupInfo.getID())) {
            ToastUtils.makeText(activity, ResourceUtils.getString(R.string.message_tst_not_choose_current_class_shift), Toast.LENGTH_SHORT).show();
            return;
        }
        ConfirmDialog2 dialog2 = new ConfirmDialog2(activity);
        dialog2.setTitle(ResourceUtils.getString(R.string.title_ghbj));
        dialog2.setDialogWidth(670);
        dialog2.setMessage(String.format(ResourceUtils.getString(R.string.message_alt_whether_to_change_selected_tearcher_to_class_enq), info.title));
        dialog2.setNegativeButton(R.string.button_q_xiao);
        dialog2.setPositiveButton(R.string.button_q_ding, new ConfirmDialog2.OnViewClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    activity.showProgressOnUi();
                }
                // Cleared before each run so names from a previous attempt don't count toward this
                // one.
                failedUserList = null;
                // Moves users one at a time from the source to the picked group, with the
                // remove reason.
                moveUsers(parameter.groupInfo.id, info.id, parameter.users, new FinishCallback() {
                    @Override
                    public void onFinish(boolean success) {
                        if (activity != null) {
                            activity.dismissLoading();
                        }
                        // Only when no name was recorded does the screen show success and finish;
                        // after a failure it stays open.
                        if (failedUserList == null || failedUserList.isEmpty()) {
                            ToastUtils.makeText(activity, ResourceUtils.getString(R.string.message_tst_successful_shift_class), Toast.LENGTH_SHORT).show();
                            failedUserList = null;
                            activity.finish();
                        }
                        // The target group is fetched in both cases, and the fresh info is posted
                        // on the app bus only when the fetch returns one.
                        loadGroupInfo(info.id, new ResultCallback2<SGroupInfo>() {
                            @Override
                            public void onResult(SGroupInfo groupInfo) {
                                if (groupInfo != null) {
                                    AppContext.flags.bus.post(37,groupInfo);
                                }
                            }
                        });
                    }
                }, AppContext.flags.removeReason);
            }
        });
        dialog2.show();
    }

    @Override
    public void onSelectGroupWithSelectedMembers(SGroupInfo group, UserGroupList members) {
        // Forwards to the interface's default; the two members below do the same.
        GroupSelectListener.super.onSelectGroupWithSelectedMembers(group, members);
    }

    @Override
    public void onSelectGroupList(List<SGroupInfo> selectGroupInfos, List<SGroupInfo> allGroupList, List<SGroupInfo> teachingGroups) {
        GroupSelectListener.super.onSelectGroupList(selectGroupInfos, allGroupList, teachingGroups);
    }

    @Override
    public boolean isHideManageView() {
        return GroupSelectListener.super.isHideManageView();
    }
}
