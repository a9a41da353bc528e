/*
 * A pull-to-refresh list of users for picking members of one group, opened through start and
 * answering through the activity result callback. start packs the title, the group id, an optional
 * UserGroupList and a SelectUserParameterQP into the intent. onCreate unpacks them, builds the
 * title bar and the list, and adds a select-all header. The list pulls its pages through loadData,
 * which uses the session's group, a user list supplied by the parameter, or a group query by type.
 * Pressing back hands the received UserGroupList back with result code 1.
 */
package com.quanevan.tyty.qpinst.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import refresh.PullRefreshHelper;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.UserListResponse;
import com.quanevan.service.social.model.eGroupQueryType;
import com.quanevan.service.social.model.eQueryActiveType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.adapter.cell.UserCell;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.select.user.UserGroupList;
import com.quanevan.tyty.qpinst.ui.select.user.SelectUserParameterQP;

import titlebar.TitleBar;
import titlebar.TitleBar2;

import java.util.List;

import resutils.ResourceUtils2;

import tracker.ClickTracker;

public class SelectUserInGroupActivityPort extends ViewBaseActivity implements ListDataSource<SUser> {
    String groupId;
    /**
     * Taken from the parameter; when non-null it replaces the server query for any group id other
     * than "0".
     */
    List<SUser> userList;
    private eGroupQueryType queryType;
    private UserGroupList userGroupList;

    /**
     * Set up in onCreate; the select-all header calls reload() on it to refresh the rows.
     */
    private PullRefreshHelper<SUser, ListView, Object> listLoader;

    public static void start(BaseActivity activity, String title, String groupId, UserGroupList userGroupList, SelectUserParameterQP parameter, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, SelectUserInGroupActivityPort.class);
        if (userGroupList != null) {
            IntentUtils.putObject(intent, userGroupList);
        }
        // Put unconditionally: onCreate calls create on the unpacked parameter without a null
        // check, so callers must pass one.
        IntentUtils.putObject(intent, parameter);
        intent.putExtra("title", title);
        intent.putExtra("groupId", groupId);
        activity.startActivityWithCallback(intent, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getIntent().getStringExtra("groupId");
        userGroupList = IntentUtils.getObject(getIntent(), UserGroupList.class);
        SelectUserParameterQP parameterQP = IntentUtils.getObject(getIntent(), SelectUserParameterQP.class);
        // The queryType and userList read from the parameter next choose loadData's branch; the
        // list only loads after setup below.
        parameterQP.create(resultHelper);
        queryType = parameterQP.getQueryType();
        userList = parameterQP.getUserList();

        if (userGroupList != null && userGroupList.mUsersMap != null) {
            new UserGroupList(userGroupList.mUsersMap.get(groupId));
        }

        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = ResourceUtils2.getString(R.string.title_xzxy);
        }
        TitleBar titleBar = new TitleBar2(title, true);
        setTitleBar(titleBar);
        // Back from the title bar goes through returnSelection, so the caller still gets a result
        // intent.
        titleBar.setBackClickListener(() -> {
            returnSelection();
        });
        titleBar.setMargins(0, 0, 40, 0);

        PullToRefreshListView listView = inflatePullToRefreshListView();
        listView.setDividerHeight(0);
        // this fills both of the first two arguments; as the ListDataSource, its loadData supplies
        // the rows, and UserCell::create builds each row view.
        listLoader = new PullRefreshHelper<>(this, this, UserCell::create, listView, 20);
        // Every user is bound with the same ls_teacher_logo drawable, whatever the query type.
        listLoader.setItemBinder((position, user, cell) -> ((UserCell) cell).bindUser(user, R.drawable.ls_teacher_logo));
        listLoader.setup();

        inflateOtherHeader(R.layout.include_selected_member_select_all);
        View selectAllLayout = findViewById(R.id.layout_select_all);
        TextView selectAllTextView = (TextView) findViewById(R.id.radio_btn_tv);
        ImageView selectionIcon = (ImageView) findViewById(R.id.radio_btn_selected);
        selectAllTextView.setText(ResourceUtils2.getString(R.string.button_all_selected));
        selectAllLayout.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            // Each tap flips the flag, the text and the icon; only switching to selected reloads
            // the list, and switching back leaves the rows as loaded.
            allSelected = !allSelected;
            String btnString = ResourceUtils2.getString(allSelected ? R.string.button_q_xiao : R.string.button_all_selected);
            selectAllTextView.setText(btnString);
            selectionIcon.setImageResource(allSelected ? R.drawable.ls_icon_send_portrait : R.drawable.ls_icon_send_n);
            if (allSelected) {
                listLoader.reload();
            }
        });
    }

    /**
     * Declared after onCreate but set when the instance is built, so it is false on the first tap
     * of the header.
     */
    boolean allSelected = false;

    private void returnSelection() {
        Intent returnIntent = new Intent();
        if (userGroupList != null) {
            IntentUtils.putObject(returnIntent, userGroupList);
        }
        // 1 equals Activity.RESULT_FIRST_USER, not RESULT_OK (-1), so a caller checking for
        // RESULT_OK will not match this result.
        setResult(1, returnIntent);
        finish();
    }

    @Override
    public void loadData(int startNo, int pageCount, DataCallback<SUser> callback) {
        // Group id "0" queries the session user's own group. (GroupService.queryUsers takes no query scope.)
        // queryType and userList are ignored on this path.
        if ("0".equals(groupId)) {
            // Swaps "0" for the session's current group id and passes no active-type filter.
            ServiceApi.groupService.queryUsers(AppContext.session.currentGroup.groupId, eGroupQueryType.groupMember, startNo, pageCount, null, null, null, null, new ResponseCallback<UserListResponse>() {
                @Override
                public void onResponse(UserListResponse response, Exception error) {
                    if (ResponseChecker2.check(getActivity2(),
                            response, error, ResourceUtils2.getString(R.string.message_tst_get_data))) {
                        callback.onLoaded(response.users, null);
                    } else {
                        callback.onLoaded(null, new ResponseException(response, error));
                    }
                }
            });
        } else if (userList != null) {
            // startNo and pageCount are not applied here, so every page request delivers the whole
            // supplied list.
            callback.onLoaded(userList, null);
        } else if (queryType == eGroupQueryType.adminAndTeacher) {
            // Only this branch passes eQueryActiveType.all, as a string, to queryUsers; the other
            // calls leave that argument null.
            ServiceApi.groupService.queryUsers(groupId, queryType, startNo, pageCount, null, eQueryActiveType.all.toString(), null, null, (response, error) -> {
                onAdminListLoaded(callback, response, error);
            });
        } else {
            // All other query types go through getGroupUsers with the given queryType; callers
            // without one pick the class's students (the default title's "select students").
            ServiceApi.groupService.queryUsers(groupId, queryType != null ? queryType : eGroupQueryType.groupMember, startNo, pageCount, null, null, null, null, (response, error) -> onSchoolmateListLoaded(callback, response, error));
        }
    }

    /**
     * When the check passes, the page's users go to the callback; otherwise the callback gets null
     * data and one ResponseException built from both the response and the error.
     */
    private void onAdminListLoaded(DataCallback dataCallback, UserListResponse response, Exception error) {
        if (ResponseChecker2.check(getActivity2(), response, error, ResourceUtils2.getString(R.string.description_hqcy))) {
            dataCallback.onLoaded(response.users, null);
        } else {
            dataCallback.onLoaded(null, new ResponseException(response, error));
        }
    }

    /**
     * Same flow as onAdminListLoaded, but checked against this activity with a different message;
     * on failure the exception wraps the error when there is one, and the response alone
     * otherwise.
     */
    private void onSchoolmateListLoaded(DataCallback dataCallback, UserListResponse response, Exception exception) {
        if (ResponseChecker2.check(SelectUserInGroupActivityPort.this,
                response, exception, ResourceUtils2.getString(R.string.message_tst_get_schoolmate))) {
            dataCallback.onLoaded(response.users, null);
        } else {
            if (exception != null) {
                dataCallback.onLoaded(null, new ResponseException(exception));
            } else {
                dataCallback.onLoaded(null, new ResponseException(response));
            }
        }
    }
}
