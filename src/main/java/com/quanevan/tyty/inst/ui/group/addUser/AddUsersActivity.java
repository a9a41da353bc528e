/*
 * Shows a paged grid of users and adds a tapped one to a group after a confirmation dialog. The
 * launcher passes the group id, a title string that doubles as the mode flag, and a group type.
 * The type picks the data source: queryGroups for the group type, otherwise queryUsers or
 * queryUsersBasic for admins and teachers, or for users not yet in a class. Pages are requested by
 * inclusive end index: first 0 to 19, then 20 more each time the list rests on its last item.
 * Users and their grid items sit in two parallel lists that must stay index-aligned, because a tap
 * reads both at the same position.
 */
package com.quanevan.tyty.inst.ui.group.addUser;

import a5.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quanevan.common.UI.activity.ActivityLauncher.ActivityResultCallback;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.UserListResponse;
import com.quanevan.service.social.model.eGroupQueryType;
import com.quanevan.service.social.model.eGroupType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.service.user.model.UserIdsArgu;
import com.quanevan.tyty.common.adapter.GroupClassAdapter;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import titlebar.TitleBar2;
import java.util.ArrayList;
import java.util.List;

import n1.ClickTracker;

import dialog.ConfirmDialog2;
import xp.ResourceUtils2;

import y9.UserNameUtils;
import y9.FontUtils;

public class AddUsersActivity extends ViewBaseActivity {
    private PullToRefreshGridView gridView;
    private GroupClassAdapter adapter;
    /**
     * Every user loaded so far, in load order; a tap position indexes this list and cells alike.
     */
    private final List<SUser> users = new ArrayList<>();
    private List<GroupClassAdapter.GroupItem> cells = new ArrayList<>();
    private String groupId;
    private boolean addTeachers; /* 添加老师，还是添加学生 */
    /**
     * Compared with eGroupType.group to choose the data source, and also handed to the adapter.
     */
    private String groupType;

    private ConfirmDialog2 addDialog;

    /**
     * isAddTeachers is a text, not a boolean: it becomes the title, and onCreate treats the screen
     * as adding teachers only when it equals the title_xzls string.
     */
    public static void start(BaseActivity BaseActivity, final String groupId,
                             final String isAddTeachers, final String groupType,
                             final ActivityResultCallback callback) {
        Intent intent = new Intent(BaseActivity, AddUsersActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        bundle.putString("isAddTeachers", isAddTeachers);
        bundle.putString("groupType", groupType);
        intent.putExtras(bundle);
        BaseActivity.startActivityWithCallback(intent, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String isAddTeachers = null;
        // Without extras the fields stay null and addTeachers stays false, and the title is then
        // built from null.
        if (this.getIntent().getExtras() != null) {
            groupId = this.getIntent().getExtras().getString("groupId");
            groupType = this.getIntent().getExtras().getString("groupType");
            isAddTeachers = this.getIntent().getExtras().getString("isAddTeachers");
            addTeachers = ResourceUtils2.getString(R.string.title_xzls).equals(isAddTeachers);
        }

        setTitleBar(new TitleBar2(isAddTeachers));

        initView();
        // First request: positions 0 to 19.
        loadPage(0, 19);
    }

    private void setupList() {

        gridView = findViewById(R.id.grid_view);
        gridView.setOnItemClickListener((parent, view, position, id) -> AddUsersActivity.this.onItemClick(parent, view, position, id));
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The next page loads only when scrolling stops with the last loaded user visible
                // and at least 20 users are present. With 20 users, resting on position 19 calls
                // loadPage(20, 39). A first page of fewer than 20 ends paging.
                if (scrollState == SCROLL_STATE_IDLE) {
                    // 滚动到底部了
                    if (gridView.getRefreshableView().getLastVisiblePosition() == users.size() - 1) {
                        if (users.size() >= 20) {
                            loadPage(users.size(), users.size() + 19);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void initView() {
        setContentLayout(R.layout.fragment_add_user);
        setupList();
        FontUtils.applyFont(this, gridView);
    }

    /**
     * A null response stops here and shows the exception text if there is one. The first success
     * builds the adapter from all users. Later pages convert only the new users and append them to
     * cells, which keeps cells in step with users.
     */
    private void onTeachersLoaded(final UserListResponse userListResponse, Exception exception) {
        dismissLoading();

        if (userListResponse == null) {
            if (exception != null) {
                showToast(exception.toString());
            }
            return;
        }

        if (userListResponse.users != null) {
            users.addAll(userListResponse.users);
        }

        if (adapter == null) {
            // 设置适配器
            cells = GroupClassAdapter.convertToItems(users, SUser.class.getName());
            adapter = new GroupClassAdapter(this, groupType, cells, false);
            gridView.setAdapter(adapter);

        } else {
            List<GroupClassAdapter.GroupItem> items = GroupClassAdapter.convertToItems(userListResponse.users, SUser.class.getName());
            if (items != null && !items.isEmpty()) {
                cells.addAll(items);
            }
            adapter.setItems(cells);
        }
    }

    /**
     * Unlike onTeachersLoaded, every page rebuilds cells from the whole users list, and the newly
     * loaded users are also saved to the user cache.
     */
    private void onUsersLoaded(final UserListResponse userListResponse, Exception exception) {
        dismissLoading();

        if (userListResponse == null) {
            if (exception != null) {
                showToast(exception.toString());
            }
            return;
        }

        if (userListResponse.users != null) {
            users.addAll(userListResponse.users);

            // 用户存放到缓存
            AppContext.AppFlags.userCache.save(userListResponse.users);
        }

        if (adapter == null) {
            // 设置适配器
            cells = GroupClassAdapter.convertToItems(users, SUser.class.getName());
            adapter = new GroupClassAdapter(this, groupType, cells, false);
            gridView.setAdapter(adapter);

        } else {
            cells = GroupClassAdapter.convertToItems(users, SUser.class.getName());
            adapter.setItems(cells);
        }
    }

    /**
     * On success the item is marked selected, so onItemClick ignores it afterwards, and result
     * code 161 is set for the caller; the toast text follows the teacher or student mode. On
     * failure nothing changes, so the same user can be tapped again.
     */
    private void onUserAdded(final GroupClassAdapter.GroupItem groupItem, final BaseResponse response, Exception exception) {
        dismissLoading();

        if (ResponseChecker2.checkResponseWithFlag(this, response, exception, ResourceUtils2.getString(R.string.description_tjcy), false)) {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            groupItem.selected = true;
            setResult(161);
            showToast(ResourceUtils2.getString(addTeachers ? R.string.message_tst_add_teacher_success : R.string.message_tst_add_student_success));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Items already added are ignored without a dialog. The title and message depend on the mode,
     * and confirming calls addUser with the same position.
     */
    private void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
        ClickTracker.onItemClick(parent, view, position, id);
        GroupClassAdapter.GroupItem item = cells.get(position);

        if (item.selected) {
            return;
        }

        addDialog = new ConfirmDialog2(this);
        addDialog.setTitle(ResourceUtils2.getString(addTeachers ? R.string.title_xzls : R.string.title_tjcy))
                .setMessage(String.format(ResourceUtils2.getString(addTeachers ? R.string.message_dig_add_teacher_enq_s : R.string.message_dia_add_member_enqs_yin_enq_s), UserNameUtils.getDisplayName(users.get(position))));

        addDialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
        addDialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), v -> addUser(position));

        addDialog.show();
    }

    private void addUser(int position) {

        // The item is captured before the request so the callback marks this exact item even if a
        // later reload replaces cells.
        final GroupClassAdapter.GroupItem groupItem = cells.get(position);
        SUser newUser = users.get(position);

        showProgressOnUi();
        ServiceApi.groupService.addMembers(new UserIdsArgu(groupId, new String[]{newUser.userId}), (response, exception) -> onUserAdded(groupItem, response, exception));
    }

    /**
     * The second argument is an inclusive end index, not a count. loadTeachersPage turns (0, 19)
     * into a count of 20, while loadGroupPage passes the end index to queryGroups as given.
     */
    private void loadPage(int pageOffset, int pageSize) {
        if (groupType.equals(eGroupType.group.toString())) {
            loadGroupPage(pageOffset, pageSize);
        } else {
            loadTeachersPage(pageOffset, pageSize);
        }
    }

    private void loadTeachersPage(int pageOffset, int pageSize) {
        showProgressOnUi();

        if (AppContext.AppSession.isInGroup()) {
            // Teacher mode asks for admins and teachers, and the other mode for users not in a
            // class. The count is end minus offset plus one, so (20, 39) requests 20 users
            // starting at offset 20.
            ServiceApi.groupService.queryUsers(AppContext.AppSession.currentGroup.groupId,
                    addTeachers ? eGroupQueryType.adminAndTeacher : eGroupQueryType.notInClassUsers, pageOffset, pageSize - pageOffset + 1, null, null, null, null,
                    (response, exception) -> AddUsersActivity.this.onTeachersLoaded(response, exception));
        } else {
            ServiceApi.groupService.queryUsersBasic(AppContext.AppSession.currentGroup.groupId,
                    addTeachers ? eGroupQueryType.adminAndTeacher : eGroupQueryType.notInClassUsers,
                    pageOffset, pageSize - pageOffset + 1, null, (response, exception) -> AddUsersActivity.this.onTeachersLoaded(response, exception));
        }
    }

    private void loadGroupPage(int pageOffset, int pageSize) {
        showProgressOnUi();

        // A first page clears the user cache before onUsersLoaded saves the new users into it.
        if (pageOffset == 0) {
            AppContext.AppFlags.userCache.clear();
        }

        ServiceApi.groupListService.queryGroups(pageOffset, pageSize,
                (response, exception) -> AddUsersActivity.this.onUsersLoaded(response, exception));
    }

    /**
     * Used for both load errors and success messages, always with the long duration.
     */
    public void showToast(String text) {
        ToastUtils.show(this, text, Toast.LENGTH_LONG);
    }
}
