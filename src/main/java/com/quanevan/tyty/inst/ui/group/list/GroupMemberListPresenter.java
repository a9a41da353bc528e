package com.quanevan.tyty.inst.ui.group.list;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListener;

/**
 * What a group list does with a tapped group: hands it to the select listener (the screens set
 * one that opens the group's page with its members). Whether the user manages the groups' members
 * is kept for the pages that ask.
 */
public class GroupMemberListPresenter {
    private final BaseActivity activity;
    private final boolean manageable;
    private GroupSelectListener selectListener;

    public GroupMemberListPresenter(BaseActivity activity, boolean manageable) {
        this.activity = activity;
        this.manageable = manageable;
    }

    public void setSelectListener(GroupSelectListener listener) {
        this.selectListener = listener;
    }

    public boolean isManageable() {
        return manageable;
    }

    /** Shows the members of the group: the select listener takes it. */
    public void showGroup(SGroupInfo group) {
        if (selectListener != null) {
            selectListener.onSelectGroup(group);
        }
    }
}
