/*
 * Lets the user pick members of one group from a paged grid and hands the result back to the
 * caller. startForResult packs the earlier selections, a SelectUserParameterQP, a title and the
 * group id into the intent, and onCreate reads them back. onCreate seeds the picks from that
 * group's entry, adds a confirm button to the title bar and sets up a pull-to-refresh grid whose
 * pages come from loadData. Tapping a cell toggles that user in the picks, which updates the
 * confirm button and redraws the grid. Confirm puts the picks back under the group id and returns
 * the whole list.
 */
package com.quanevan.tyty.qpinst.ui.select.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.social.model.eGroupQueryType;
import com.quanevan.service.social.model.UserListResponse;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.adapter.cell.PhotoWithActionCell;
import com.quanevan.tyty.inst.ui.adapter.cell.UserCell;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.select.user.UserGroupList;

import java.util.ArrayList;
import java.util.List;

import refresh.PullRefreshHelper;
import resource.ResourceUtils2;
import titlebar.TitleBar;
import titlebar.TitleBar2;
import tracker.ClickTracker;

public class SelectUserInGroupOldActivity extends ViewBaseActivity implements ListDataSource<SUser> {
    /**
     * Set in onCreate before the grid is set up, so loadData always queries with it. Confirm also
     * uses it as the key for this group's picks.
     */
    private String groupId;
    /** Whether confirm can be pressed: true once a member of the group is picked. */
    boolean enabled = false;

    /**
     * Passes a null title, so onCreate falls back to the default title string.
     */
    public static void startForGroup(BaseActivity activity, String strGroupId, UserGroupList alreadySelectUserIds, SelectUserParameterQP selectUserParameter, ActivityLauncher.ActivityResultCallback callback) {
        startForResult(activity, null, strGroupId, alreadySelectUserIds, selectUserParameter, callback);
    }

    /**
     * The earlier selections are stored only when non-null; onCreate treats a missing list as an
     * empty one.
     */
    public static void startForResult(BaseActivity activity, String title, String strGroupId, UserGroupList alreadySelectUserIds, SelectUserParameterQP selectUserParameter, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, SelectUserInGroupOldActivity.class);
        if (alreadySelectUserIds != null) {
            IntentUtils.putExtra(intent, alreadySelectUserIds);
        }
        IntentUtils.putExtra(intent, selectUserParameter);
        intent.putExtra("title", title);
        intent.putExtra("groupId", strGroupId);
        activity.startActivityWithCallback(intent, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Null when the launcher was given no earlier selections.
        UserGroupList alreadySelectedUsers = IntentUtils.getExtra(getIntent(), UserGroupList.class);

        SelectUserParameterQP selectUserParameterQP = IntentUtils.getExtra(getIntent(), SelectUserParameterQP.class);
        selectUserParameterQP.createListener(resultHelper);

        groupId = getIntent().getStringExtra("groupId");
        // The fallback gives confirm a list to return even when the caller passed none.
        UserGroupList userGroupList = alreadySelectedUsers != null ? alreadySelectedUsers : new UserGroupList();
        // The picks start from the members already chosen in this group.
        List<SUser> picked = new ArrayList<>();
        // Guards both a missing map and a group with no entry. In either case the picks start
        // empty and confirm stays disabled.
        if (userGroupList.mUsersMap != null && userGroupList.mUsersMap.get(groupId) != null) {
            picked.addAll(userGroupList.mUsersMap.get(groupId));
        }
        enabled = !picked.isEmpty();

        String title = getIntent().getStringExtra("title");
        // An empty or null title both fall back to the default string.
        TitleBar titleBar = new TitleBar2(TextUtils.isEmpty(title) ? ResourceUtils2.getString(R.string.title_xzxy) : title);
        setTitleBar(titleBar);
        ColorFiltButton confirmButton = titleBar.addButton(ResourceUtils2.getString(R.string.button_q_ding), R.dimen.spinner_2_length_w);
        confirmButton.setCanClickable(enabled);
        // Confirm hands back the whole list with this group's picks put under its id.
        confirmButton.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            userGroupList.addUsers(groupId, picked);
            setResult(RESULT_OK, IntentUtils.putExtra(new Intent(), userGroupList));
            finish();
        });

        // The activity is passed both as the screen and as the ListDataSource, so each page the
        // grid needs is fetched through loadData.
        PullRefreshHelper<SUser, GridView, UserCell> gridHelper = new PullRefreshHelper<>(this, this, UserCell::create, inflatePullToRefreshGridView(), 20);
        gridHelper.setup();
        // Toggles by userId. With picks [A], tapping A empties the list and disables confirm;
        // tapping B then gives [B] and enables it. notifyDataChanged makes the binder redraw each
        // cell's mark.
        gridHelper.setOnItemClickListener((position, user) -> {
            int index = indexOf(picked, user);
            if (index >= 0) {
                picked.remove(index);
            } else {
                picked.add(user);
            }
            enabled = !picked.isEmpty();
            confirmButton.setCanClickable(enabled);
            gridHelper.notifyDataChanged();
            return false;
        });
        // A picked user's cell shows the add action and every other cell shows waiting. The action
        // button is visible either way.
        gridHelper.setItemBinder((position, user, cell) -> {
            cell.bindUser(user, R.drawable.ls_teacher_logo);
            cell.setActionType(indexOf(picked, user) >= 0 ? PhotoWithActionCell.eActionType.add : PhotoWithActionCell.eActionType.waiting);
            cell.actionButton.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Compares by userId rather than by reference, because users loaded from the server are
     * separate objects from the picks carried in through the intent. Returns -1 when no user
     * matches.
     */
    private static int indexOf(List<SUser> users, SUser user) {
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).userId.equals(user.userId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void loadData(int start, final int count, final DataCallback<SUser> callback) {
        // Start and count are forwarded unchanged as the page window for this group's members.
        ServiceApi.groupService.queryUsers(groupId, eGroupQueryType.groupMember, start, count, null, null, null, null, new ResponseCallback<UserListResponse>() {
            @Override
            public void onResponse(UserListResponse userListResponse, Exception e) {
                // On success the page of users goes to the callback. Otherwise the callback gets a
                // ResponseException built from the exception when there is one, or else from the
                // response.
                if (ResponseChecker2.check(SelectUserInGroupOldActivity.this, userListResponse, e, ResourceUtils2.getString(R.string.message_tst_get_schoolmate))) {
                    callback.onLoaded(userListResponse.users, null);
                } else if (e != null) {
                    callback.onLoaded(null, new ResponseException(e));
                } else {
                    callback.onLoaded(null, new ResponseException(userListResponse));
                }
            }
        });
    }
}
