/*
 * Lists the users already selected, lets the user remove them one by one or replace them through a
 * UserSelector, and returns the updated UserGroupList on close. start always enables adding;
 * startWithOptions lets the caller choose. The list, the group id and the showAdd flag travel as
 * extras. userGroupList is the shared state: removal edits both its flat users list and its
 * mUsersMap groups, and the selector swaps the whole object. finish strips empty groups and adds a
 * "click_ok" flag only when confirm was pressed.
 */
package com.quanevan.tyty.qpinst.ui.select;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import display.DensityUtils;

import ba.ListController;
import ba.PagedDataSource;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.prize.teacher.UserSelector;
import com.quanevan.tyty.inst.ui.select.user.SelectUserParameter;
import com.quanevan.tyty.inst.ui.select.user.SelectUserParameterBase;
import com.quanevan.tyty.inst.ui.select.user.UserGroupList;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.quanevan.tyty.inst.ui.adapter.cell.UserCell;

import resutil.ResourceUtils2;

import titlebar.TitleBar2;

import tracking.ClickTracker;

public class CommonSelectedMembersActivity extends ViewBaseActivity implements ListDataSource<SUser>, PagedDataSource<SUser> {
    private ListController<SUser, ListView> listAdapter;
    /**
     * Null when the launcher passed none. The list then stays empty, finish returns no user list,
     * and the add button hands null to the selector.
     */
    private UserGroupList userGroupList; // 已选的用户列表
    /**
     * Defaults to true when the extra is missing. When false, the add button just closes the
     * screen.
     */
    private boolean showAdd;
    private UserSelector userSelector;
    /**
     * Set only by the confirm button, so the caller can tell a confirm from any other exit by the
     * "click_ok" extra.
     */
    private boolean okClicked = false;

    // 打开已选学员页面，默认显示添加
    public static void start(ActivityLauncher launcher, UserGroupList selectedUsers, String groupId, ActivityLauncher.ActivityResultCallback resultCallback) {
        startWithOptions(launcher, selectedUsers, groupId, true, resultCallback);
    }

    // 带参的用户选择页面
    public static void startWithOptions(ActivityLauncher launcher, UserGroupList selectedUsers, String groupId, boolean showAdd, ActivityLauncher.ActivityResultCallback resultCallback) {
        Intent intent = new Intent(launcher.getActivity(), CommonSelectedMembersActivity.class);
        if (selectedUsers != null) {
            IntentUtils.putObject(intent, selectedUsers);
        }
        intent.putExtra("key_extra_group_id", groupId);
        intent.putExtra("key_extra_show_add", showAdd);
        launcher.startForResult(intent, resultCallback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userGroupList = IntentUtils.getObject(getIntent(), UserGroupList.class);
        String groupId = getIntent().getStringExtra("key_extra_group_id");
        showAdd = getIntent().getBooleanExtra("key_extra_show_add", true);
        setTitleBar(new TitleBar2(ResourceUtils2.getString(R.string.title_yxxyuan), true));

        PullToRefreshListView listView = inflatePullToRefreshListView();
        listView.setDividerHeight(DensityUtils.dpToPx(1));

        listAdapter = new ListController<>(this, this, this, listView, -1);
        listAdapter.init();
        if (userGroupList != null) {
            listAdapter.setData(userGroupList.users);
        }

        SelectUserParameter params = new SelectUserParameter(SelectUserParameterBase.eSelectorType.eAssignTaskDelegate);
        if (!TextUtils.isEmpty(groupId)) {
            params.setAssignParam(null, groupId, null, -1, null);
        }
        // Both callbacks swap in the selector's list and close at once, so the list view is never
        // refreshed with it.
        userSelector = new UserSelector(getActivity2(), params, new UserSelector.UserSelectListener() {
            @Override
            public void onSelectResult(UserGroupList userGroupList) {
                if (userGroupList != null) {
                    // 用新的用户列表替换并返回
                    setGroupList(CommonSelectedMembersActivity.this, userGroupList);
                    finish();
                }
            }

            @Override
            public void onSelectResultWithKey(String s, UserGroupList userGroupList) {
                if (userGroupList != null) {
                    // 用新的用户列表替换并返回
                    setGroupList(CommonSelectedMembersActivity.this, userGroupList);
                    finish();
                }
            }
        });
        addMemberBottomButtons();

    }

    /**
     * Assigns the reference only, so the returned object is the selector's own list.
     */
    static void setGroupList(CommonSelectedMembersActivity commonSelectedMembersActivity, UserGroupList userGroupList) {
        commonSelectedMembersActivity.userGroupList = userGroupList;
    }

    private void addMemberBottomButtons() {
        View bottomStub = inflateBottomStub(R.layout.include_add_member_bottom_layout);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bottomStub.setLayoutParams(lp);
        View addMember = bottomStub.findViewById(R.id.btn_add);
        addMember.setOnClickListener(this::onAddMemberClick);

        View confirmMember = bottomStub.findViewById(R.id.btn_confirm);
        confirmMember.setOnClickListener(this::onMemberConfirmClick);
    }

    /**
     * The selector is seeded with the current list so it starts from what is shown here.
     */
    private void onAddMemberClick(View view) {
        ClickTracker.onClick(view);
        if (showAdd) {
            userSelector.setSelectedUsers(userGroupList);
            userSelector.show();
        } else {
            finish();
        }
    }

    private void onMemberConfirmClick(View view) {
        ClickTracker.onClick(view);
        okClicked = true;
        finish();
    }

    private void onRemoveUserClick(SUser user, View view) {
        ClickTracker.onClick(view);
        removeUser(user);
    }

    /**
     * The user leaves the flat list by SUser equality and every group by userId, and then the view
     * is refreshed. This is reachable only from bound rows, which exist only when userGroupList is
     * non-null.
     */
    private void removeUser(SUser user) {
        userGroupList.users.remove(user);
        // 移除 mUsersMap 中对应的用户
        removeUserFromMaps(user.userId);
        listAdapter.setData(userGroupList.users);
    }

    /**
     * For each group, only the first entry with a matching userId is removed. The break is needed
     * because removing inside a for-each loop would throw ConcurrentModificationException on the
     * next step. For example, user "u1" in groups A and B leaves both.
     */
    private void removeUserFromMaps(String userId) {
        for (List<SUser> mapUsers : userGroupList.mUsersMap.values()) {
            for (SUser mapUser : mapUsers) {
                if (mapUser.userId.equals(userId)) {
                    mapUsers.remove(mapUser);
                    break;
                }
            }
        }
    }

    @Override
    public View createCellView(ViewGroup parent) {
        return UserCell.create(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public Class<?> getCellClass() {
        return UserCell.class;
    }

    @Override
    public void setCellVisible(View view, boolean isVisible) {
    }

    @Override
    public void loadData(int index, int count, DataCallback<SUser> callback) {

    }

    @Override
    public void bindCell(int position, View convertView, final SUser elem) {
        // The remove listener is reattached on each bind because cells are recycled, and it
        // captures this row's user.
        if (convertView.getTag() instanceof UserCell) {
            UserCell cellView = (UserCell) convertView.getTag();
            cellView.bind(position, elem, false);
            cellView.setUser(elem);
            cellView.removeButton.setOnClickListener(v -> onRemoveUserClick(elem, v));
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // When there is no list, the intent goes back without one but still with RESULT_OK.
        if (userGroupList != null) {
            removeEmptyGroups();
            IntentUtils.putObject(intent, userGroupList);
        }
        if (okClicked) {
            intent.putExtra("click_ok", true);
        }
        setResult(RESULT_OK, intent);
        super.finish();
    }

    /**
     * Removes groups that are null or emptied by removals through the iterator, which is the safe
     * way to delete while walking a map. For example, group A loses its only user and is dropped.
     * A null map is left as is.
     */
    private void removeEmptyGroups() {
        Map<String, List<SUser>> groupMap = userGroupList.mUsersMap;
        if (groupMap == null) return;
        Iterator<Map.Entry<String, List<SUser>>> iterator = groupMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<SUser>> entry = iterator.next();
            if (entry.getValue() == null || entry.getValue().isEmpty()) {
                iterator.remove();
            }
        }
    }
}
