/*
 * Moves a group's regular members and its managing users into a group the user picks, after a
 * confirm dialog. On confirm, member ids go over in one batch request first; only if that succeeds
 * does moveUsers walk the manageUsers list one at a time, changing each user's class and removing
 * them from the source group. A loading dialog covers the whole run. When the walk ends the screen
 * closes if no name was recorded in failedUserList, and the target group is fetched and posted on
 * the app bus.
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
import com.quanevan.service.social.model.ExchangeGroupResponse;
import com.quanevan.service.social.model.GroupsResponse;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.course.BatchChangeClassRequest;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.LoadingDialog.LoadingDialogView;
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

public class SelectGroupChangeQP implements GroupSelectListener, Serializable {
    /**
     * Transient, so it is left out when this listener is serialized.
     */
    private transient BaseActivity activity;
    private Parameter parameter;
    /**
     * Display names of managing users whose class change failed; the walk stops at the first
     * failure, so it holds at most one name.
     */
    private List<String> failedUserList;


    /**
     * Serializable hand-off: manageUsers are moved singly as SUser objects and consumed in place,
     * while memberUsers are plain user ids sent in one batch.
     */
    public static class Parameter implements iActivityListenerCreator<GroupSelectListener>, Serializable {

        public SGroupInfo groupInfo;
        public List<SUser> manageUsers;
        public List<String> memberUsers;

        @Override
        public GroupSelectListener create(ActivityLauncher activityLauncher) {
            return new SelectGroupChangeQP((BaseActivity) activityLauncher.getActivity(), this);
        }
    }


    /**
     * Builds a Parameter that also serves as the creator; manageUsers or memberUsers may be null,
     * as both move paths treat null as nothing to move.
     */
    public static iActivityListenerCreator<GroupSelectListener> creator(SGroupInfo groupInfo, List<SUser> manageUsers, List<String> memberUsers) {
        Parameter parameter = new Parameter();
        parameter.groupInfo = groupInfo;
        parameter.memberUsers = memberUsers;
        parameter.manageUsers = manageUsers;
        return parameter;
    }

    public SelectGroupChangeQP(BaseActivity activity, Parameter parameter) {
        this.activity = activity;
        this.parameter = parameter;
    }


    /**
     * Shows the activity's progress and fetches one group; onGroupsFetched dismisses it.
     */
    private void loadGroupInfo(final String groupId, final ResultCallback2<SGroupInfo> callback) {
        activity.showProgressOnUi();
        ServiceApi.socialService.getGroup(groupId, (response, exception) -> onGroupsFetched(callback, response, exception));
    }

    /**
     * Passes on the first group returned, or null when the check fails or no group comes back.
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
        // Null is treated as empty, so a missing manageUsers list ends with success right away.
        if (users == null || users.isEmpty()) {
            callback.onFinish(true);
            return;
        }

        // Always the head; it is removed only after both the class change and the group removal
        // answer.
        SUser user = users.get(0);
        ServiceApi.classService.changeUserGroup(user.userId, beforeGroupId, afterGroupId, description, new ServiceCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, Exception exception) {
                // A failed class change records the name and ends the walk with false; the
                // remaining users stay in the list.
                if (!ResponseChecker2.checkResponseWithFlag(activity, response, exception, ResourceUtils.getString(R.string.description_jrdbj), false)) {
                    if (failedUserList == null) {
                        failedUserList = new ArrayList<>();
                    }
                    failedUserList.add(UserNameUtils.getDisplayName(user));
                    callback.onFinish(false);
                } else {
                    moveSingleUser(user, new FinishCallback() {
                        @Override
                        public void onFinish(boolean success) {
                            // Removing the head in place advances the walk, so
                            // parameter.manageUsers is emptied as users move.
                            users.remove(0);
                            moveUsers(beforeGroupId, afterGroupId, users, callback, description);
                        }
                    }, description);
                }
            }
        });
    }

    /**
     * Public batch move: with no user ids it reports success without calling the service;
     * otherwise success is whatever the response check returns.
     */
    public void changeGroupForMember(BatchChangeClassRequest request, FinishCallback callback) {

        if (request.userIdList == null || request.userIdList.size() == 0) {
            callback.onFinish(true);
            return;
        }
        ServiceApi.classService.batchChangeClass(request, new ServiceCallback<ExchangeGroupResponse>() {
            @Override
            public void onResponse(ExchangeGroupResponse response, Exception exception) {
                callback.onFinish(ResponseChecker2.checkResponse(activity, response, exception, ResourceUtils.getString(R.string.title_ghbj)));
            }
        });
    }

    /**
     * Removes the user from parameter.groupInfo's group by id with the given reason; its outcome
     * is passed on, but moveUsers continues regardless.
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
     * Left empty: a multi-group pick is ignored.
     */
    @Override
    public void onSelectGroupList(List<SGroupInfo> members) {

    }


    @Override
    public void onSelectGroup(SGroupInfo info) {
        // Choosing the source group only shows a toast.
        if (info.id.equals(parameter.groupInfo.getID())) {
            ToastUtils.makeText(activity, ResourceUtils.getString(R.string.message_tst_not_choose_current_class_shift), Toast.LENGTH_SHORT).show();
            return;
        }

        ConfirmDialog2 dialog2 = new ConfirmDialog2(activity);
        dialog2.setTitle(ResourceUtils.getString(R.string.title_ghbj));
        dialog2.setMessage(String.format(ResourceUtils.getString(R.string.message_alt_whether_to_change_selected_user_to_class_enq_android), info.title));
        dialog2.setNegativeButton(R.string.button_q_xiao);
        dialog2.setPositiveButton(R.string.button_q_ding, new ConfirmDialog2.OnViewClickListener() {
            @Override
            public void onClick(View v) {
                // A separate loading dialog, not the activity's progress, spans both the batch and
                // the per-user steps.
                LoadingDialogView loadingDialog = new LoadingDialogView(activity);
                loadingDialog.show();
                BatchChangeClassRequest request = new BatchChangeClassRequest();
                request.beforeGroupId = parameter.groupInfo.id;
                request.afterGroupId = info.id;
                // The member id list goes into the request as is; an empty or null list skips the
                // batch call.
                request.userIdList = parameter.memberUsers;
                changeGroupForMember(request, new FinishCallback() {
                    @Override
                    public void onFinish(boolean success) {
                        // The managing users are moved only after the batch succeeds; a failed
                        // batch just closes the loading dialog.
                        if (success) {
                            // Cleared so names from an earlier attempt don't decide this outcome.
                            failedUserList = null;
                            moveUsers(parameter.groupInfo.id, info.id, parameter.manageUsers, new FinishCallback() {
                                @Override
                                public void onFinish(boolean success) {
                                    loadingDialog.dismiss();
                                    // The success toast and closing the screen happen only when no
                                    // managing user failed.
                                    if (failedUserList == null || failedUserList.isEmpty()) {
                                        ToastUtils.makeText(activity, ResourceUtils.getString(R.string.message_tst_successful_shift_class), Toast.LENGTH_SHORT).show();
                                        failedUserList = null;
                                        activity.finish();
                                    }

                                    // Runs whether or not a user failed; loadGroupInfo shows the
                                    // activity's own progress while fetching, and the result is
                                    // posted on the app bus when non-null.
                                    loadGroupInfo(info.id, new ResultCallback2<SGroupInfo>() {
                                        @Override
                                        public void onResult(SGroupInfo groupInfo) {
                                            if (groupInfo != null) {
                                                AppContext.flags.bus.post(37, groupInfo);
                                            }
                                        }
                                    });
                                }
                            }, AppContext.flags.removeReason);
                        } else {
                            loadingDialog.dismiss();
                        }
                    }
                });
            }
        });
        dialog2.show();

    }

    @Override
    public void onSelectGroupWithSelectedMembers(SGroupInfo group, UserGroupList members) {
        // Forwards to the interface default, as do the two members below.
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
