/*
 * Lists one group's members in a pull-to-refresh grid and lets the user pick among them, handing
 * the picks to a SelectUserDelegate built from the SelectUserParameter carried in the launch
 * intent. The static start methods put the parameter, title and group id into the intent and place
 * an optional UserList in CacheStore; onCreate reads both back, builds the delegate and wires the
 * title-bar buttons and the grid. loadData fetches members from the group service. Each tap
 * toggles a user through the delegate, and the cell binder and the confirm and select-all buttons
 * then show the new state. When the delegate is a ButtonContainer and kSelectDisableCancel is set,
 * all members load at once into pendingUsers, and users the caller had already put in this group
 * (selectedUsers) are shown as chosen and cannot be toggled.
 */
package com.quanevan.tyty.inst.ui.select.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.base.PageDateStatusHelper;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.UserListResponse;
import com.quanevan.service.social.model.eGroupQueryType;
import com.quanevan.service.social.model.eUserType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.CacheStore;
import com.quanevan.tyty.inst.ui.adapter.cell.PhotoWithActionCell;
import com.quanevan.tyty.inst.ui.adapter.cell.UserCell;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import listener.ItemClickListener;
import refresh.PullRefreshHelper;

import titlebar.BackClickListener;
import titlebar.TitleBar;
import titlebar.TitleBar2;

import selector.ButtonContainer;

import java.util.ArrayList;
import java.util.List;

import tracker.ClickTracker;

import resource.ResourceUtils2;

import utils.FontUtils;

public class SelectUserInGroupActivity extends ViewBaseActivity implements ListDataSource<SUser> {

    /**
     * Holds the search keyword and whether a search is active; loadData reads the keyword and
     * showSearchDialog toggles it.
     */
    private PageDateStatusHelper pageStatusHelper = new PageDateStatusHelper();

    private ColorFiltButton searchButton;
    private ColorFiltButton confirmButton;
    private ColorFiltButton selectAllButton;

    private PullRefreshHelper<SUser, GridView, UserCell> gridHelper;

    private SelectUserDelegate delegate;

    /**
     * True only when launched through startWithGroupTitle; it turns on the locked-user and
     * load-everything behaviour.
     */
    private boolean disableCancel;
    /**
     * Users from the caller's UserList whose groupId equals this screen's group, filled once in
     * onCreate; isUserInGroup checks against it.
     */
    private List<SUser> selectedUsers = new ArrayList<>();
    /**
     * Every member of the group, replaced on each non-empty load in single-load mode and used to
     * judge whether everything is selected.
     */
    private List<SUser> pendingUsers = new ArrayList<>();

    private String groupId;
    private String groupTitle;

    private void onSelectAllClick(View view) {
        ClickTracker.onClick(view);
        this.selectAllUsers();
    }

    /**
     * Only reachable when the select-all button is visible, which requires a ButtonContainer
     * delegate, so the cast holds. Example: 10 members, 3 locked, 2 picked here gives 2 + 3 != 10,
     * so every unlocked member is selected; with 7 picked here, 7 + 3 == 10, so the 7 picks are
     * toggled off instead.
     */
    private void selectAllUsers() {
        ButtonContainer bc = (ButtonContainer) delegate;
        ArrayList<SUser> copy = new ArrayList<>();
        boolean userListNeedClear = selectedUsers != null && selectedUsers.size() < pendingUsers.size() &&
                bc.getGroupSelectedUsers().size() + selectedUsers.size() != pendingUsers.size();
        if (userListNeedClear) {
            for (SUser u : pendingUsers) {
                if (isUserInGroup(u)) {
                    continue;
                }
                // Stamps the group id before selecting so the pick records which group it came
                // from, as the item click handler also does.
                u.groupId = this.groupId;
                bc.selectUser(u, null);
            }
            // The confirm state and button label only change when the delegate now holds at least
            // one pick.
            if (delegate.getSelectedUsers() != null && !delegate.getSelectedUsers().isEmpty()) {
                confirmButton.setCanClickable(bc.canConfirm());
                gridHelper.notifyDataChanged();
                selectAllButton.setText(ResourceUtils2.getString(R.string.button_deselect_all));
            }

        } else {
            // Toggling runs over a snapshot list of the group picks rather than over the map's
            // live values view.
            for (SUser v : bc.getGroupSelectedUsers().values()) {
                addUser(copy, v);
            }
            if (copy.size() > 0) {
                for (SUser u : copy) {
                    bc.toggleUser(u, null);
                }
                confirmButton.setCanClickable(bc.canConfirm());
                selectAllButton.setText(ResourceUtils2.getString(R.string.button_all_selected));
                gridHelper.notifyDataChanged();
            }
        }
    }

    private static void addUser(ArrayList<SUser> copy, SUser u) {
        copy.add(u);
    }

    /**
     * Passes its className argument through as the group id, with no title.
     */
    public static void start(BaseActivity activity, String className, UserList userListener, SelectUserParameter SelectUserParameter, ActivityLauncher.ActivityResultCallback callback) {
        startWithGroup(activity, null, className, userListener, SelectUserParameter, callback);
    }

    /**
     * The caller's earlier picks go through the cache store, where onCreate reads them.
     */
    public static void startWithGroup(BaseActivity activity, String title, String groupId, UserList userListener, SelectUserParameter SelectUserParameter, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, SelectUserInGroupActivity.class);
        if (userListener != null) {
            CacheStore.getInstance().put("kActivityLisstenerCreator", userListener);
        }
        IntentHelper.putParam(intent, SelectUserParameter);
        intent.putExtra("title", title);
        intent.putExtra("groupId", groupId);


        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * The only launcher that sets kSelectDisableCancel and a group title, which turns on
     * select-all and locking of earlier picks.
     */
    public static void startWithGroupTitle(BaseActivity activity, String title, String groupId, String groupTitle, UserList userListener, SelectUserParameter SelectUserParameter, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, SelectUserInGroupActivity.class);
        if (userListener != null) {
            CacheStore.getInstance().put("kActivityLisstenerCreator", userListener);
        }
        IntentHelper.putParam(intent, SelectUserParameter);
        intent.putExtra("title", title);
        intent.putExtra("kSelectDisableCancel", true);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupTitle", groupTitle);

        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * Clears the search state before reloading so the next load runs without a keyword.
     */
    private void resetList() {
        pageStatusHelper.clear();
        gridHelper.reload();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Reads the UserList that the start methods cached under this key; it may be null if none
        // was passed.
        UserList listenerCreator = (UserList) CacheStore.getInstance().get("kActivityLisstenerCreator");
        SelectUserParameter SelectUserParameter = IntentHelper.getParam(getIntent(), SelectUserParameter.class);
        delegate = SelectUserParameter.create(resultHelper);
        delegate.setUserList(listenerCreator);

        this.disableCancel = getIntent().getBooleanExtra("kSelectDisableCancel", false);

        String tempTitle = getIntent().getStringExtra("title");

        // A null or empty title extra falls back to the title_xzxy string.
        String title = TextUtils.isEmpty(tempTitle) ? ResourceUtils2.getString(R.string.title_xzxy) : tempTitle;
        TitleBar titleBar = new TitleBar2(title);
        setTitleBar(titleBar);
        titleBar.setBackClickListener(new BackClickListener() {
            @Override
            public void onBackClick() {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        PullToRefreshGridView gridContainer = inflatePullToRefreshGridView();

        selectAllButton = titleBar.addButton(ResourceUtils2.getString(R.string.button_all_selected), R.dimen.spinner_2_length_w);
        selectAllButton.setOnClickListener(this::onSelectAllClick);
        // Select-all only makes sense when all members are loaded at once, which happens only in
        // this same ButtonContainer and disableCancel mode.
        selectAllButton.setVisibility(delegate instanceof ButtonContainer && disableCancel ? View.VISIBLE : View.GONE);

        searchButton = titleBar.addButton(ResourceUtils2.getString(R.string.button_s_suo), R.dimen.spinner_2_length_w);
        searchButton.setOnClickListener(this::onSearchClick);

        this.confirmButton = titleBar.addButton(ResourceUtils2.getString(R.string.button_q_ding), R.dimen.spinner_2_length_w);
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // A ButtonContainer confirms only the picks for the current group and closes the
                // screen with RESULT_OK.
                if (delegate instanceof ButtonContainer) {
                    ButtonContainer bc = (ButtonContainer) delegate;

                    bc.confirm(new ArrayList<>(bc.getGroupSelectedUsers().values()), null);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    delegate.confirm(new ArrayList<>(delegate.getSelectedUsers().values()), null);
                    setResult(RESULT_OK);
                }
            }
        });

        // In locked mode confirm starts disabled until a pick is made; otherwise it is enabled if
        // the delegate already holds picks.
        if (disableCancel) {
            confirmButton.setCanClickable(false);
        } else {
            confirmButton.setCanClickable(delegate.getSelectedUsers().size() > 0);
        }
        groupId = getIntent().getStringExtra("groupId");
        groupTitle = getIntent().getStringExtra("groupTitle");
        // The delegate needs the group id and title before any tap so it can file picks under this
        // group.
        if (delegate instanceof ButtonContainer) {
            ((ButtonContainer) delegate).setGroup(groupId, groupTitle);
        }
        // Only users whose groupId matches this screen's group count as locked; picks for other
        // groups stay toggleable.
        if (disableCancel && listenerCreator != null) {
            if (listenerCreator.getUsers() != null) {
                for (SUser user : listenerCreator.getUsers()) {
                    if(user.groupId.equals(groupId)){
                        selectedUsers.add(user);
                    }
                }
            }

        }

        gridHelper = new PullRefreshHelper<>(this, this,
                UserCell::create,
                gridContainer, delegate instanceof ButtonContainer && disableCancel ? -1 : 20);
        gridHelper.setup();

        gridHelper.setOnItemClickListener(new ItemClickListener<SUser>() {
            @Override
            public boolean onItemClick(int postion, final SUser user) {
                // Locked users ignore taps in locked mode, so earlier picks cannot be removed
                // here.
                if (disableCancel && isUserInGroup(user))
                    return false;

                user.groupId = groupId;
                delegate.toggleUser(user, null);
                gridHelper.notifyDataChanged();
                if (delegate instanceof ButtonContainer && disableCancel) {
                    ButtonContainer bc = (ButtonContainer) delegate;
                    // Example: 10 members, 3 locked and 7 picked here gives 10, so the label
                    // offers deselect-all; anything less offers select-all.
                    selectAllButton.setText(ResourceUtils2.getString(bc.getGroupSelectedUsers().size() + selectedUsers.size() == pendingUsers.size() ? R.string.button_deselect_all : R.string.button_all_selected));
                    confirmButton.setCanClickable(bc.canConfirm());
                } else if (delegate.getSelectedUsers() != null && !delegate.getSelectedUsers().isEmpty()) {
                    confirmButton.setCanClickable(true);
                } else {
                    confirmButton.setCanClickable(false);
                }
                return false;
            }
        });


        gridHelper.setItemBinder(new PullRefreshHelper.ItemBinder<SUser, UserCell>() {
            @Override
            public void onBindItem(int id, final SUser student, UserCell cell) {
                // 显示头像
                cell.bindUser(student, R.drawable.ls_teacher_logo);

                // Locked users always show as added with a disabled action button.
                if (disableCancel && isUserInGroup(student)) {
                    cell.setActionType(PhotoWithActionCell.eActionType.add);
                    FontUtils.setEnabled(cell.actionButton, false);
                } else {
                    cell.actionButton.setAlpha(1.0f);
                    // When both the stored pick and this screen carry a group id, the user shows
                    // as added only if the pick belongs to this group; a user picked in group A
                    // shows as waiting while group B is viewed.
                    if (delegate.getSelectedUsers().get(student.userId) != null && !TextUtils.isEmpty(delegate.getSelectedUsers().get(student.userId).groupId) && !TextUtils.isEmpty(groupId)) {
                        if (delegate.getSelectedUsers().containsKey(student.userId) && delegate.getSelectedUsers().get(student.userId).groupId.equals(groupId)) {
                            cell.setActionType(PhotoWithActionCell.eActionType.add);
                        } else {
                            cell.setActionType(PhotoWithActionCell.eActionType.waiting);
                        }
                    } else {
                        if (delegate.getSelectedUsers().containsKey(student.userId)) {
                            cell.setActionType(PhotoWithActionCell.eActionType.add);
                        } else {
                            cell.setActionType(PhotoWithActionCell.eActionType.waiting);
                        }
                    }
                }
                // The action button is made visible on every bind, whichever branch ran.
                cell.actionButton.setVisibility(View.VISIBLE);
            }
        });
    }

    private void onSearchClick(View view) {
        ClickTracker.onClick(view);
        showSearchDialog();
    }

    /**
     * Linear scan of the locked list; a user counts only when both the user id and the group id
     * match.
     */
    public boolean isUserInGroup(SUser student) {
        if (selectedUsers != null && selectedUsers.size() > 0) {
            for (SUser p : selectedUsers) {
                if (student.userId.equals(p.userId) && p.groupId.equals(groupId))
                    return true;
            }
        }
        return false;
    }

    /**
     * The search button toggles: during a search it restores the search label and reloads without
     * a keyword; otherwise it asks for a keyword, switches the label to cancel and reloads with
     * it.
     */
    public void showSearchDialog() {
        if (pageStatusHelper.isSearching() && searchButton != null) {
            ResourceUtils2.setText(searchButton, R.string.button_s_suo);
            resetList();
        } else {
            new InputDialog(getActivity2(), ResourceUtils2.getString(R.string.button_s_suo), "", ResourceUtils2.getString(R.string.textinput_qsrxyxm), new InputDialog.SearchCallback() {
                @Override
                public void onInput(String keyword) {
                    if (searchButton != null) {
                        ResourceUtils2.setText(searchButton, R.string.button_q_xiao);
                    }
                    pageStatusHelper.search(keyword);
                    gridHelper.reload();
                }
            }).show();
        }
    }

    @Override
    public void loadData(int skip, int limit, final DataCallback<SUser> callback) {
        // In single-load mode skip and limit are forced to 0 whatever the grid asks for.
        if (delegate instanceof ButtonContainer && disableCancel) {
            skip = 0;
            limit = 0;
        }
        ServiceApi.groupService.queryUsers(groupId, eGroupQueryType.groupMember, skip, limit, this.pageStatusHelper.getSearchKeyword(), null, null, eUserType.TYPE_BOTH.mType, new ResponseCallback<UserListResponse>() {
            @Override
            public void onResponse(UserListResponse response, Exception ex) {
                if (ResponseChecker2.check(SelectUserInGroupActivity.this, response, ex, ResourceUtils2.getString(R.string.message_tst_get_schoolmate))) {
                    // pendingUsers is replaced only when the response has users, so an empty
                    // result keeps the previous list. Select-all stays clickable unless every
                    // member is already locked.
                    if (delegate instanceof ButtonContainer && disableCancel) {
                        if (response.users != null && response.users.size() > 0) {
                            pendingUsers.clear();
                            pendingUsers.addAll(response.users);
                            selectAllButton.setCanClickable(selectedUsers.size() != pendingUsers.size());
                        }
                    }
                    callback.onLoaded(response.users, null);
                } else if (ex != null) {
                    callback.onLoaded(null, new ResponseException(ex));
                } else {
                    callback.onLoaded(null, new ResponseException(response));
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

}
