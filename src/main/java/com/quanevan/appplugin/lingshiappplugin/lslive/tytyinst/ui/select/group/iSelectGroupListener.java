/*
 * Callbacks for group selection results: one group, a list of groups, and two richer variants. The
 * richer variants have default bodies, so implementers only need the two abstract methods. The
 * four-argument list form forwards just the groups and drops its other arguments, and the members
 * variant does nothing by default.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.group;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SGroupInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.user.UserGroupList;

import java.util.List;

/**
 * 选择班级列表 的回调
 */

public interface iSelectGroupListener {
    void onSelectGroup(SGroupInfo groupInfos);


    void onSelectGroupList(List<SGroupInfo> groupInfos);

    default void onSelectGroupWithSelectedMembers(SGroupInfo groupInfo, UserGroupList selectedMembers) {

    }

    default void onSelectGroupList(List<SGroupInfo> groupInfos, List<String> otherSelectedUserids, List<SGroupInfo> removeGroups, iAsyncCallListener callListener) {
        onSelectGroupList(groupInfos);
    }
}
