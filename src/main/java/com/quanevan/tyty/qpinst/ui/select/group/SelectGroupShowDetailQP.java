/*
 * Opens the group main screen for a single picked group and ignores multi-group selection;
 * isHideManageView, the three-list callback and the selected-members callback defer to the shared
 * Kotlin defaults in GroupSelectListenerKt.
 */
package com.quanevan.tyty.qpinst.ui.select.group;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListener;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListenerKt;
import com.quanevan.tyty.inst.ui.select.user.UserGroupList;
import com.quanevan.tyty.qpinst.ui.group.GroupMainActivityQP;

import java.io.Serializable;
import java.util.List;

public class SelectGroupShowDetailQP implements GroupSelectListener, Serializable {

    /**
     * Transient so serializing the listener skips the activity; a deserialized copy has null here.
     */
    private transient BaseActivity activity;

    public SelectGroupShowDetailQP(BaseActivity activity) {
        this.activity = activity;
    }

    public boolean isHideManageView() {
        return GroupSelectListenerKt.isHideManageView(this);
    }

    @Override
    public void onSelectGroup(SGroupInfo selectedGroup) {
        GroupMainActivityQP.launch(activity, selectedGroup);
    }

    @Override
    public void onSelectGroupList(List<SGroupInfo> groupInfoList) {
    }

    @Override
    public void onSelectGroupList(List list, List secondList, List thirdList) {
        GroupSelectListenerKt.onSelectGroupList(this, list, secondList, thirdList);
    }

    @Override
    public void onSelectGroupWithSelectedMembers(SGroupInfo selectedGroup, UserGroupList defaultSelectedUsers) {
        GroupSelectListenerKt.onSelectGroupWithSelectedMembers(this, selectedGroup, defaultSelectedUsers);
    }

}
