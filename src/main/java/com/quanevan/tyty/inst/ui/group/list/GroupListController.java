package com.quanevan.tyty.inst.ui.group.list;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.eClassType;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.GroupsResponse;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.group.list.Requseter.GroupQuery;
import com.quanevan.tyty.inst.ui.group.list.Requseter.GroupRequester;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListener;

import java.util.List;

import resources.ResourceUtils2;

/**
 * What the class lists of one screen share: the select config, where their pages come from and
 * who receives the classes picked on them.
 */
public class GroupListController {
    private final BaseActivity activity;
    private final boolean canManageClasses;
    private SelectClassConfig config;
    private GroupSelectListener selectListener;

    public GroupListController(BaseActivity activity, boolean canManageClasses) {
        this.activity = activity;
        this.canManageClasses = canManageClasses;
    }

    public void setConfig(SelectClassConfig config) {
        this.config = config;
    }

    public SelectClassConfig getConfig() {
        return config;
    }

    /** The screen's own handling of a pick, used when the config brings no listener. */
    public void setSelectListener(GroupSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public boolean canManageClasses() {
        return canManageClasses;
    }

    GroupSelectListener getSelectListener() {
        GroupSelectListener listener = config != null ? config.getSelectGroupListener(activity) : null;
        return listener != null ? listener : selectListener;
    }

    /**
     * One page of the list: from the config's requester when it has one, else the user's own
     * classes or all of the institution's (of the config's course, when it has one).
     */
    void loadGroups(GroupQuery query, int skip, int limit, DataCallback<SGroupInfo> callback) {
        GroupRequester<SGroupInfo> requester = config != null ? config.getPageDataRequester(activity) : null;
        if (requester != null) {
            requester.onRequesterData(skip, limit, query, callback);
            return;
        }
        String courseId = config != null && config.getCourseArgu() != null ? config.getCourseArgu().id : null;
        ResponseCallback<GroupsResponse> responseCallback = (response, exception) -> {
            if (ResponseChecker2.check(activity, response, exception, ResourceUtils2.getString(R.string.message_tst_get_classes))) {
                callback.onLoaded(response.groups, null);
            } else {
                callback.onLoaded(null, new ResponseException(response, exception));
            }
        };
        if (query.classType == eClassType.all) {
            ServiceApi.socialService.getAllGroupClass(skip, skip + limit - 1, query.keyword, courseId, responseCallback);
        } else {
            ServiceApi.socialService.getMyGroupsV2(skip, skip + limit - 1, query.keyword, courseId, responseCallback);
        }
    }

    void onGroupPicked(SGroupInfo group) {
        GroupSelectListener listener = getSelectListener();
        if (listener != null) {
            listener.onSelectGroup(group);
        }
    }

    void onGroupsPicked(List<SGroupInfo> groups) {
        GroupSelectListener listener = getSelectListener();
        if (listener != null) {
            listener.onSelectGroupList(groups);
        }
    }
}
