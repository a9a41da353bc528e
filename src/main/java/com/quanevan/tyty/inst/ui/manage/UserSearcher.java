package com.quanevan.tyty.inst.ui.manage;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.UserListResponse;
import com.quanevan.service.social.model.eGroupQueryType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import info.TextListPage;
import resource.ResourceUtils2;

/**
 * Searches the group's users by a key: with staffOnly the administrators and teachers, otherwise
 * every user. Picking a head teacher leaves the current head teacher out of the results. Each
 * search tells the screen the new menu title (the results' count), and a tapped user goes to the
 * listener. The results show only while the search is active.
 */
public class UserSearcher extends TextListPage {
    static final int PAGE = 100;

    protected final String groupId;
    private final boolean staffOnly;
    private final boolean headTeacherMode;
    private final String currHeadTeacherId;
    private final UserSearchListener listener;
    protected final List<SUser> users = new ArrayList<>();
    protected String key;

    public UserSearcher(Activity activity, String groupId, boolean staffOnly, boolean headTeacherMode, String currHeadTeacherId,
                        EditText searchEdit, UserSearchListener listener) {
        super(activity);
        this.groupId = groupId;
        this.staffOnly = staffOnly;
        this.headTeacherMode = headTeacherMode;
        this.currHeadTeacherId = currHeadTeacherId;
        this.listener = listener;
    }

    /** Searches for the key; fromStart drops the results shown before. */
    public void search(String key, boolean fromStart) {
        this.key = key;
        if (fromStart) {
            users.clear();
        }
        load();
    }

    @Override
    protected void load() {
        if (TextUtils.isEmpty(key) && needsKey()) {
            return;
        }
        query(key, users.size(), PAGE);
    }

    /** Whether the list waits for a key before it asks the server. */
    protected boolean needsKey() {
        return true;
    }

    /** Asks the server for count users matching the key from startPos; the answer goes to addUsers. */
    protected void query(String key, int startPos, int count) {
        ServiceApi.groupService.queryUsersBasic(groupId, staffOnly ? eGroupQueryType.adminAndTeacher : eGroupQueryType.all,
                startPos, count, key, this::onLoaded);
    }

    protected void onLoaded(UserListResponse response, Exception e) {
        if (ResponseChecker2.check(activity, response, e)) {
            addUsers(response.users);
        }
    }

    protected void addUsers(List<SUser> loaded) {
        if (loaded != null) {
            for (SUser user : loaded) {
                if (headTeacherMode && user.userId != null && user.userId.equals(currHeadTeacherId)) {
                    continue;
                }
                users.add(user);
            }
        }
        showUsers();
    }

    protected void showUsers() {
        List<String> rows = new ArrayList<>();
        for (SUser user : users) {
            rows.add(rowText(user));
        }
        showRows(rows);
        if (listener != null) {
            listener.onMenuTextChanged(String.format(ResourceUtils2.getString(R.string.title_search_result_count), users.size()));
        }
    }

    /** The row's text for the user: the nickname. */
    protected String rowText(SUser user) {
        return user.nickname;
    }

    @Override
    protected void onRowClick(int position) {
        if (listener != null && position < users.size()) {
            listener.onUserSelected(users.get(position));
        }
    }

    public void clearResults() {
        users.clear();
        key = null;
        showRows(new ArrayList<>());
        if (listener != null) {
            listener.onMenuTextChanged(ResourceUtils2.getString(R.string.title_stu_list));
        }
    }

    public void hideResults() {
        setVisibility(View.GONE);
    }

    public void setSearchActive(boolean active) {
        setVisibility(active ? View.VISIBLE : View.GONE);
    }
}
