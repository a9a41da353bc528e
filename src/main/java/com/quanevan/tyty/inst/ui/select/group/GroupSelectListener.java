package com.quanevan.tyty.inst.ui.select.group;

import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.tyty.inst.ui.select.user.UserGroupList;

import java.util.List;

/**
 * What a class list does with the classes picked on it. A select config carries a creator of it;
 * the list screen calls it with one class or with the classes confirmed in multi-select.
 */
public interface GroupSelectListener {
    void onSelectGroup(SGroupInfo groupInfo);

    void onSelectGroupList(List<SGroupInfo> groupInfos);

    /** The picked classes with the members picked in them; by default only the classes count. */
    default void onSelectGroupList(List<SGroupInfo> groupInfos, List<SGroupInfo> selectedMembers, List<SGroupInfo> otherGroups) {
        GroupSelectListenerKt.onSelectGroupList(this, groupInfos, selectedMembers, otherGroups);
    }

    /** A class picked with some of its members; by default the class is picked as a whole. */
    default void onSelectGroupWithSelectedMembers(SGroupInfo groupInfo, UserGroupList selectedMembers) {
        GroupSelectListenerKt.onSelectGroupWithSelectedMembers(this, groupInfo, selectedMembers);
    }

    /** Whether the list hides its manage buttons while this listener picks. */
    default boolean isHideManageView() {
        return GroupSelectListenerKt.isHideManageView(this);
    }
}
