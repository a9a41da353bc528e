/*
 * Moves a set of users from one group to another once a target group is picked on a group
 * selection screen. Parameter holds the source group id and the users. It is serializable and
 * builds the listener for the launching activity through create, so the activity reference itself
 * is never serialized. When a group is chosen, onSelectGroup asks for confirmation, then
 * changeGroupForList sends a batch change request. On success the source group is reloaded and
 * posted on the event bus with code 37, a success toast is shown and the activity finishes.
 */
package com.quanevan.tyty.inst.ui.group.list.selectGroup;

import toast.ToastUtils;

import android.view.View;
import android.widget.Toast;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.social.model.ExchangeGroupResponse;
import com.quanevan.service.social.model.GroupsResponse;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.course.BatchChangeClassRequest;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListenerKt;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListener;
import com.quanevan.tyty.inst.ui.select.user.UserGroupList;

import upload.ResultCallback2;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dialog.ConfirmDialog2;

import res.ResourceUtils2;

//班级列表中调整班级
public class ExchangeForGroup implements GroupSelectListener, Serializable {
    /**
     * Transient, so the activity is left out when this object is serialized. A new instance gets
     * its activity through Parameter.create.
     */
    private final transient BaseActivity activity;
    private final Parameter mParam;// 变量保存状态


    /**
     * State carried to the selection screen. userList keeps the order of ids sent in the request,
     * and userMap maps each id to its user.
     */
    public static class Parameter implements iActivityListenerCreator<GroupSelectListener>, Serializable {
        public String groupId;
        public List<String> userList;
        public Map<String, SUser> userMap;

        public Parameter() {
            userList = new ArrayList<>();
            userMap = new HashMap<>();
        }

        @Override
        public GroupSelectListener create(ActivityLauncher activityLauncher) {
            return new ExchangeForGroup((BaseActivity) activityLauncher.getActivity(), this);
        }

    }

    /**
     * Copies each user's id into both collections. A repeated id appears twice in userList but
     * once in userMap, which holds the last user with that id.
     */
    public static iActivityListenerCreator<GroupSelectListener> creator(final String groupId, List<SUser> userList) {
        Parameter parameter = new Parameter();
        parameter.groupId = groupId;
        for (int i = 0; i < userList.size(); i++) {
            parameter.userList.add(userList.get(i).userId);
            parameter.userMap.put(userList.get(i).userId, userList.get(i));
        }
        return parameter;
    }


    public ExchangeForGroup(BaseActivity context, Parameter param) {
        activity = context;
        mParam = param;

    }


    // 选择班级完成操作
    @Override
    public void onSelectGroup(SGroupInfo item) {
        // One user and several users get the same confirmation text. The one-user case also sets a
        // dialog width of 670 and builds the request before showing the dialog, while the other
        // builds it on confirm. An empty list takes the second branch.
        if (mParam.userList.size() == 1) {
            final BatchChangeClassRequest request = new BatchChangeClassRequest();
            request.beforeGroupId = mParam.groupId;
            request.afterGroupId = item.id;
            // The request shares the parameter's list rather than a copy.
            request.userIdList = mParam.userList;
            ConfirmDialog2 confirmDialog = new ConfirmDialog2(activity);
            confirmDialog.setTitle(ResourceUtils2.getString(R.string.title_ghbj));
            confirmDialog.setDialogWidth(670);
            confirmDialog.setMessage(String.format(ResourceUtils2.getString(R.string.message_alt_whether_to_change_selected_user_to_class_enq_android), item.title));
            confirmDialog.setNegativeButton(R.string.button_q_xiao);
            confirmDialog.setPositiveButton(R.string.button_q_ding, new ConfirmDialog2.OnViewClickListener() {
                @Override
                public void onClick(View view) {
                    changeGroupForList(request);
                }
            });
            confirmDialog.show();
        }else {
            ConfirmDialog2 confirmDialog = new ConfirmDialog2(activity);
            confirmDialog.setTitle(ResourceUtils2.getString(R.string.title_ghbj));
            confirmDialog.setMessage(String.format(ResourceUtils2.getString(R.string.message_alt_whether_to_change_selected_user_to_class_enq_android), item.title));
            confirmDialog.setNegativeButton(R.string.button_q_xiao);
            confirmDialog.setPositiveButton(R.string.button_q_ding, new ConfirmDialog2.OnViewClickListener() {
                @Override
                public void onClick(View view) {
                    final BatchChangeClassRequest request = new BatchChangeClassRequest();
                    request.beforeGroupId = mParam.groupId;
                    request.afterGroupId = item.id;
                    request.userIdList = mParam.userList;
                    changeGroupForList(request);
                }
            });
            confirmDialog.show();
        }
    }

    public boolean isHideManageView() {
        return true;
    }

    // 批量调班的请求
    public void changeGroupForList(BatchChangeClassRequest request) {
        // Progress stays up during the request. loadDefaultGroup then shows it again for the
        // reload.
        activity.showProgressOnUi();
        ServiceApi.classService.batchChangeClass(request, new ResponseCallback<ExchangeGroupResponse>() {
            @Override
            public void onResponse(ExchangeGroupResponse response, Exception e) {
                activity.dismissLoading();
                if (ResponseChecker2.check(activity, response, e)) {
                    // The success path runs even when the reload fails: the callback then receives
                    // null, so null is posted and the activity still finishes.
                    loadDefaultGroup(new ResultCallback2<SGroupInfo>() {
                        @Override
                        public void onResult(SGroupInfo response) {
                            ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_successful_shift_class), Toast.LENGTH_SHORT).show();
                            AppContext.flags.eventBus.post(37, response);
                            activity.finish();
                        }
                    });
                }
            }
        });
    }


    private void loadDefaultGroup(final ResultCallback2<SGroupInfo> callback) {
        activity.showProgressOnUi();
        // Fetches the source group, not the target, so subscribers to event 37 receive the group
        // the users were moved out of.
        ServiceApi.socialService.getGroup(mParam.groupId, (response, e) -> onDefaultGroupLoaded(callback, response, e));
    }

    private void onDefaultGroupLoaded(ResultCallback2<SGroupInfo> callback, GroupsResponse response, Exception e) {
        activity.dismissLoading();

        // Only the first returned group is used. An empty result and a failed check both yield
        // null.
        if (ResponseChecker2.checkWithName(activity, response, e, ResourceUtils2.getString(R.string.description_b_ji_ban))) {
            if (response.groups != null && response.groups.size() > 0) {
                callback.onResult(response.groups.get(0));
            } else {
                callback.onResult(null);
            }
        } else {
            callback.onResult(null);
        }
    }

    @Override
    public void onSelectGroupList(List<SGroupInfo> groupInfoList) {
    }


    /**
     * Both overloads forward to the shared implementations in GroupSelectListenerKt, passing this
     * listener along.
     */
    @Override
    public void onSelectGroupList(List groupInfos, List selectedMembers, List otherGroups) {
        GroupSelectListenerKt.onSelectGroupList(this, groupInfos, selectedMembers, otherGroups);
    }

    @Override
    public void onSelectGroupWithSelectedMembers(SGroupInfo selectedGroup, UserGroupList selectedMembers) {
        GroupSelectListenerKt.onSelectGroupWithSelectedMembers(this, selectedGroup, selectedMembers);
    }

}
