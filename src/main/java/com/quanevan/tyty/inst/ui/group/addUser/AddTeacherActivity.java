/*
 * Lets the user pick teachers from the session's current group in one of two modes chosen by the
 * launcher. Launched by startForClassTeacher, a tap asks for confirmation and then returns that
 * user as JSON under "teacher" with RESULT_OK. Launched by startWithUsers, taps toggle users in a
 * selection, and users passed in as existing members are refused; the confirm button then sends
 * the selected ids to addMembers for the given group and closes with RESULT_OK. The list is paged
 * by a ListController that calls back into loadData and bindCell here. A search keyword, once set,
 * goes into every page query, and entering or leaving search mode clears the selection.
 */
package com.quanevan.tyty.inst.ui.group.addUser;

import a5.ToastUtils;

import listener.ItemClickListener;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import ba.ListController;
import ba.PagedDataSource;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quanevan.common.UI.activity.ActivityLauncher.ActivityResultCallback;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.UserListResponse;
import com.quanevan.service.social.model.eGroupQueryType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.service.user.model.UserIdsArgu;
import com.quanevan.tyty.common.adapter.GroupClassAdapter;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.adapter.cell.PhotoWithActionCell;
import com.quanevan.tyty.inst.ui.adapter.cell.UserCell;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.manage.AddStaffToInstActivity;

import java.util.ArrayList;
import java.util.List;

import n1.ClickTracker;

import callback.ResultCallback;
import dialog.ConfirmDialog2;
import xp.ResourceUtils2;

import y9.FontUtils;

/**
 * Serves as both cell source and page source for its own ListController, so every grid cell and
 * every page comes from the overrides below.
 */
public class AddTeacherActivity extends ViewBaseActivity implements ListDataSource<SUser>, PagedDataSource<SUser> {
    private ListController<SUser, GridView> adapter;
    private PullToRefreshGridView gridView;
    private List<GroupClassAdapter.GroupItem> cells = new ArrayList<>();
    private String searchKeyword;
    private InputDialog dialog;
    private boolean searchMode = false;
    private titlebar.TitleBar2 titleBar;
    private ColorFiltButton addButton;
    private ColorFiltButton searchButton;
    /**
     * Set after a successful add or when the callback keyed 161 runs; finish() turns it into
     * RESULT_OK.
     */
    public boolean added;
    private SGroupInfo groupInfo;
    /**
     * True only when launched through startForClassTeacher; it switches to single-pick mode and
     * hides the add and confirm buttons.
     */
    private boolean groupClassTeacher;

    /**
     * Users ticked in multi-select mode, kept in tap order; cleared whenever search mode starts or
     * ends, so a selection never spans two result sets.
     */
    private List<SUser> selectedUsers = new ArrayList<>();
    /**
     * Members passed in by startWithUsers; they show the selected icon and cannot be ticked.
     */
    private List<SUser> existingUsers = new ArrayList<>();
    private ColorFiltButton confirmButton;

    /**
     * Copies the ticked users' ids, in tap order, into an array and asks the server to add them to
     * groupInfo.id; two ticked users give a two-element array. Confirm is disabled while nothing
     * is ticked, so the array is normally non-empty. On a response that passes the check, added
     * makes finish() report RESULT_OK; otherwise the screen stays open and the selection is kept.
     */
    private void addTeachers() {
        String[] ids = new String[selectedUsers.size()];
        for (int i = 0; i < selectedUsers.size(); i++) {
            SUser user = selectedUsers.get(i);
            ids[i] = user.userId;
        }


        UserIdsArgu userIds = new UserIdsArgu(groupInfo.id, ids);
        showLoading();
        ServiceApi.groupService.addMembers(userIds, new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, Exception e) {
                hideLoading();
                if (ResponseChecker2.checkResponse(getActivity2(), response, e, ResourceUtils2.getString(R.string.description_jrdbj))) {
                    added = true;
                    ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_tst_add_teacher_success));
                    finish();
                }
            }
        });
    }

    /**
     * Matches by userId rather than by object, so a freshly loaded SUser for the same person still
     * counts as existing; a null user never does.
     */
    private boolean isExisting(SUser user) {
        if (user != null) {
            for (SUser existingUser : existingUsers) {
                if (user.userId.equals(existingUser.userId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void initView() {
        gridView = findViewById(R.id.grid_view);
        // The controller requests pages of 20 through loadData and builds cells through
        // createCellView and bindCell on this activity.
        adapter = new ListController<>(getActivity2(), this, this, gridView, 20);
        gridView.getRefreshableView().setSelector(new ColorDrawable(0));

        int spacing = getResources().getDimensionPixelOffset(R.dimen.list_cell_divider_height);
        gridView.getRefreshableView().setVerticalSpacing(AppContext.AppFlags.screen.get().toPx(spacing));
        // The horizontal gap is half the vertical one by integer division, so a divider of 5 gives
        // 2 before conversion.
        gridView.getRefreshableView().setHorizontalSpacing(AppContext.AppFlags.screen.get().toPx(spacing / 2));
        gridView.getRefreshableView().setSelector(new ColorDrawable(0));

        // Starts the first load; the click listener set just after takes effect once cells appear.
        adapter.refresh();
        adapter.setOnItemClickListener(new ItemClickListener<SUser>() {
            @Override
            public boolean onItemClick(int i, SUser user) {
                // Single-pick mode toggles nothing: confirming returns this user to the caller and
                // closes the screen.
                if (groupClassTeacher) {
                    ConfirmDialog2 confirmDialog = new ConfirmDialog2(getActivity2());
                    confirmDialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
                    confirmDialog.setMessage(String.format(ResourceUtils2.getString(R.string.message_alt_select_friend_enq), ResourceUtils2.getString(R.string.title_tjls), user.nickname));
                    confirmDialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
                    confirmDialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), new ConfirmDialog2.OnViewClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.putExtra("teacher", new Gson().toJson(user));
                            // RESULT_OK is set directly here while added stays false, so finish()
                            // leaves this result and its "teacher" extra in place.
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                    confirmDialog.show();
                } else {
                    // Existing members cannot be ticked; the toast explains why and the selection
                    // is left as it was.
                    if (isExisting(user)) {
                        ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_tea_is_already_in_class));
                        return false;
                    }
                    if (isSelected(user)) {
                        selectedUsers.remove(user);
                    } else {
                        selectedUsers.add(user);
                    }
                    // Confirm stays enabled only while at least one user is ticked; the redraw
                    // lets bindCell repaint each icon from the new selection.
                    FontUtils.setEnabled(confirmButton, selectedUsers.size() > 0 ? true : false);
                    adapter.notifyDataChanged();
                }
                return false;
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                toggleSearch();
            }
        });

        if(confirmButton!=null){
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    addTeachers();
                }
            });
        }

        if (addButton != null) {
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    // Hands groupInfo to the staff-adding screen.
                    AddStaffToInstActivity.Companion.startAddToGroup(getActivity2(), groupInfo);
                }
            });
        }
    }


    private void setupContent() {
        setContentLayout(R.layout.fragment_add_user);
        initView();

        FontUtils.applyFont(this, gridView);
    }

    /**
     * Starts single-pick mode. No group info or member list is passed, so onCreate skips decoding
     * both, and the list still comes from the session's current group.
     */
    public static void startForClassTeacher(BaseActivity BaseActivity, ActivityResultCallback callback) {
        Intent intent = new Intent(BaseActivity, AddTeacherActivity.class);
        intent.putExtra("groupClassTeacher", true);
        BaseActivity.startActivityWithCallback(intent, callback);
    }

    /**
     * An empty or null keyword only shows a toast and leaves the mode as it was. Otherwise the
     * search button switches to the cancel label so its next tap ends the search, the selection is
     * dropped and confirm is disabled, and the list reloads with loadData now sending the keyword.
     */
    private void performSearch() {
        if (TextUtils.isEmpty(searchKeyword)) {
            ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.message_tst_input_username), Toast.LENGTH_SHORT).show();
        } else {
            searchMode = true;
            if (searchButton != null) {
                ResourceUtils2.setText(searchButton, R.string.button_q_xiao);
                searchButton.refresh();
            }

            selectedUsers.clear();
            FontUtils.setEnabled(confirmButton, false);
            adapter.refresh();
        }
    }

    /**
     * The "groupId" extra carries the whole SGroupInfo as JSON, not just an id, and the current
     * members travel as a JSON list under "groupUsers"; onCreate decodes both.
     */
    public static void startWithUsers(BaseActivity BaseActivity, SGroupInfo groupInfo, List<SUser> users, ActivityResultCallback callback) {
        Intent intent = new Intent(BaseActivity, AddTeacherActivity.class);
        intent.putExtra("groupUsers", new Gson().toJson(users));
        intent.putExtra("groupId", new Gson().toJson(groupInfo));
        BaseActivity.startActivityWithCallback(intent, callback);
    }

    /**
     * Works as a two-state switch on the search button. In search mode it clears the keyword,
     * restores the search label, reloads the unfiltered list and drops the selection. Otherwise it
     * only opens the input dialog, and search mode begins later in performSearch once text is
     * entered.
     */
    private void toggleSearch() {
        if (searchMode) {
            searchKeyword = null;
            searchMode = false;
            if (searchButton != null) {
                ResourceUtils2.setText(searchButton, R.string.button_s_suo);
                searchButton.refresh();
            }

            adapter.refresh();
            selectedUsers.clear();
            FontUtils.setEnabled(confirmButton, false);
        } else {
            String title = ResourceUtils2.getString(R.string.button_s_suo);
            String hint = "";
            String message = ResourceUtils2.getString(R.string.description_qsryhnchsj);
            dialog = new InputDialog(getActivity2(), title, hint, message, new InputDialog.SearchCallback() {

                @Override
                public void onInput(String text) {
                    searchKeyword = text;
                    performSearch();
                }
            });
            dialog.show();
        }
    }

    /**
     * Only views tagged with a UserCell are filled. In multi-select mode the icon is chosen in
     * this order: existing member, then ticked, then unticked. In single-pick mode the icon is
     * made visible but no image is set here.
     */
    @Override
    public void bindCell(int i, View view, SUser user) {
        if (view.getTag() instanceof UserCell) {
            UserCell cell = (UserCell) view.getTag();
            cell.setUser(user);
            cell.setPosition(i, user);
            cell.setAvatar(user);
            cell.setSubtitle(user, true);
            cell.setActionType(PhotoWithActionCell.eActionType.none);
            cell.selectIcon.setVisibility(View.VISIBLE);
            if (!groupClassTeacher) {
                if (isExisting(user)) {
                    ResourceUtils2.setImage(cell.selectIcon, R.drawable.ls_icon_selected);
                } else {
                    if (isSelected(user)) {
                        ResourceUtils2.setImage(cell.selectIcon, R.drawable.ls_icon_send);
                    } else {
                        ResourceUtils2.setImage(cell.selectIcon, R.drawable.ls_icon_send_n);
                    }
                }
            }
        }
    }

    @Override
    public Class<?> getCellClass() {
        return UserCell.class;
    }

    @Override
    public View createCellView(ViewGroup parent) {
        return UserCell.create(getLayoutInflater(), parent);
    }

    @Override
    public void setCellVisible(View view, boolean visible) {

    }

    /**
     * Called by the list controller for each page; the index and page size go to the server
     * unchanged, together with searchKeyword, which is null outside search. Both branches ask for
     * admins and teachers of the session's current group, not of groupInfo. Sessions in a group
     * use queryUsers and others use queryUsersBasic. Success passes the users to the controller,
     * and failure passes null with a ResponseException wrapping e.
     */
    @Override
    public void loadData(int i, int pageSize, DataCallback<SUser> dataCallback) {
        if (AppContext.AppSession.isInGroup()) {
            showLoading();
            // 提交分页查询请求
            ServiceApi.groupService.queryUsers(AppContext.AppSession.currentGroup.groupId, eGroupQueryType.adminAndTeacher, i, pageSize, searchKeyword, null,
                    null, null, new ResponseCallback<UserListResponse>() {
                        @Override
                        public void onResponse(UserListResponse userListResponse, Exception e) {
                            hideLoading();
                            if (ResponseChecker2.checkResponse(getActivity2(), userListResponse, e, ResourceUtils2.getString(R.string.message_tst_get_teacher_data))) {
                                dataCallback.onLoaded(userListResponse.users, null);
                            } else {
                                dataCallback.onLoaded(null, new ResponseException(e));
                            }
                        }
                    });
        } else {
            showLoading();

            // 提交分页查询请求
            ServiceApi.groupService.queryUsersBasic(AppContext.AppSession.currentGroup.groupId, eGroupQueryType.adminAndTeacher, i, pageSize, searchKeyword, new ResponseCallback<UserListResponse>() {
                @Override
                public void onResponse(UserListResponse userListResponse, Exception e) {
                    hideLoading();
                    if (ResponseChecker2.checkResponse(getActivity2(), userListResponse, e, ResourceUtils2.getString(R.string.message_tst_get_teacher_data))) {
                        dataCallback.onLoaded(userListResponse.users, null);
                    } else {
                        dataCallback.onLoaded(null, new ResponseException(e));
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String groupIdJson = getIntent().getStringExtra("groupId");
        groupClassTeacher = getIntent().getBooleanExtra("groupClassTeacher", false);
        // The extra is decoded only when present; without it groupInfo stays null.
        if (!TextUtils.isEmpty(groupIdJson)) {
            groupInfo = new Gson().fromJson(groupIdJson, new TypeToken<SGroupInfo>() {
            }.getType());
        }

        // Multi-select mode needs a group, so without one setup stops here and no title bar,
        // buttons or list are created.
        if (groupInfo == null && !groupClassTeacher) {
            return;
        }

        String existingUserJson = getIntent().getStringExtra("groupUsers");
        // A local list is used because Gson returns null for the JSON text "null"; the check below
        // keeps that from reaching the field.
        List<SUser> existingUsers = new ArrayList<>();
        if (!TextUtils.isEmpty(existingUserJson)) {
            existingUsers = new Gson().fromJson(existingUserJson, new TypeToken<List<SUser>>() {
            }.getType());
        }
        if (existingUsers != null) {
            this.existingUsers.addAll(existingUsers);
        }
        groupClassTeacher = getIntent().getBooleanExtra("groupClassTeacher", false);

        titleBar = new titlebar.TitleBar2(ResourceUtils2.getString(R.string.title_xzls));
        setTitleBar(titleBar);

        // All three buttons are created in both modes, and single-pick mode only hides two of
        // them, so none is null once setup reaches initView.
        addButton = titleBar.addButton(ResourceUtils2.getString(R.string.button_x_zeng), R.dimen.spinner_2_length_w);
        searchButton = titleBar.addButton(ResourceUtils2.getString(R.string.button_s_suo), R.dimen.spinner_2_length_w);
        confirmButton = titleBar.addButton(ResourceUtils2.getString(R.string.button_q_ding), R.dimen.spinner_2_length_w);

        if (!groupClassTeacher) {
            addButton.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
        }
        // Nothing is ticked yet, so confirm starts disabled.
        FontUtils.setEnabled(confirmButton,selectedUsers.size()>0?true:false);
        // When the callback keyed 161 fires, the screen closes and, through added, reports
        // RESULT_OK.
        putListener(161, new ResultCallback() {
            @Override
            public void onResult(int requestCode, Object params) {
                added = true;
                finish();
            }
        });

        setupContent();
    }

    /**
     * Only the multi-add paths set added. Single-pick mode sets its own result before calling
     * finish, and this override leaves that result untouched.
     */
    @Override
    public void finish() {
        if (added) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    /**
     * Uses List.contains, so matching depends on SUser equality rather than on the userId
     * comparison that isExisting uses.
     */
    private boolean isSelected(SUser user) {
        return selectedUsers.contains(user);

    }
}
