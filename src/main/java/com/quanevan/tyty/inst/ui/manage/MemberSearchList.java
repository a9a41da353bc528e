package com.quanevan.tyty.inst.ui.manage;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.eGroupQueryType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.inst.R;

import java.util.LinkedHashSet;
import java.util.Set;

import resources.ResourceUtils2;

/**
 * The institution's members of one kind (students for member, administrators and teachers for
 * employee), by name: in search mode the list waits for a key; otherwise it lists every member at
 * once. In batch mode a tapped member is picked or unpicked and the tips line tells how many are
 * picked.
 */
public class MemberSearchList extends UserSearcher implements StuListProvider {
    private final eManageType manageType;
    private final boolean searchMode;
    private final Set<String> pickedIds = new LinkedHashSet<>();
    private boolean batchMode;
    private TextView tipsView;

    public MemberSearchList(Activity activity, String groupId, eManageType manageType, boolean searchMode, EditText searchText) {
        super(activity, groupId, manageType == eManageType.employee, false, null, searchText, null);
        this.manageType = manageType;
        this.searchMode = searchMode;
    }

    @Override
    protected boolean needsKey() {
        return searchMode;
    }

    @Override
    public boolean isSearchMode() {
        return searchMode;
    }

    @Override
    protected void query(String key, int startPos, int count) {
        eGroupQueryType type = manageType == eManageType.employee ? eGroupQueryType.adminAndTeacher : eGroupQueryType.groupMember;
        ServiceApi.groupService.queryUsersBasic(groupId, type, startPos, count, key, this::onLoaded);
    }

    /**
     * Turns batch mode on or off (the picks start empty each time) and shows the picked count in
     * tipsView; true while batch mode is on.
     */
    public boolean checkTips(TextView tipsView) {
        this.tipsView = tipsView;
        batchMode = !batchMode;
        pickedIds.clear();
        showTips();
        showUsers();
        return batchMode;
    }

    public boolean isBatchMode() {
        return batchMode;
    }

    private void showTips() {
        if (tipsView != null) {
            tipsView.setText(ResourceUtils2.formatString(R.string.description_task_selected_member_enq_s, pickedIds.size()));
        }
    }

    @Override
    protected String rowText(SUser user) {
        String name = super.rowText(user);
        return batchMode && pickedIds.contains(user.userId) ? ResourceUtils2.formatString(R.string.description_member_picked_s, name) : name;
    }

    @Override
    protected void onRowClick(int position) {
        if (!batchMode) {
            super.onRowClick(position);
            return;
        }
        if (position >= users.size()) {
            return;
        }
        String userId = users.get(position).userId;
        if (!pickedIds.remove(userId)) {
            pickedIds.add(userId);
        }
        showTips();
        showUsers();
    }

    /** Loads the list again from its first page, under the current key. */
    public void reloadData() {
        search(key, true);
    }

    /** Drops the search key, so that later pages list every member. */
    public void clearFilter() {
        key = null;
    }
}
