package com.quanevan.tyty.inst.ui.select.group;

import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.tyty.inst.ui.select.user.UserGroupList;

import java.util.List;

/**
 * The default handling of GroupSelectListener's optional callbacks, for listeners that override
 * them and still want the plain behaviour.
 */
public final class GroupSelectListenerKt {
    private GroupSelectListenerKt() {
    }

    /** Only the picked classes are handed on; the member lists are dropped. */
    @SuppressWarnings("unchecked")
    public static void onSelectGroupList(GroupSelectListener listener, List groupInfos, List selectedMembers, List otherGroups) {
        listener.onSelectGroupList((List<SGroupInfo>) groupInfos);
    }

    /** The class is handed on as a single pick; the member choice is dropped. */
    public static void onSelectGroupWithSelectedMembers(GroupSelectListener listener, SGroupInfo groupInfo, UserGroupList selectedMembers) {
        listener.onSelectGroup(groupInfo);
    }

    public static boolean isHideManageView(GroupSelectListener listener) {
        return false;
    }
}
