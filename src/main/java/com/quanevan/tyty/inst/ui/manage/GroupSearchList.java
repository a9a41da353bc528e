package com.quanevan.tyty.inst.ui.manage;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.GroupsResponse;
import com.quanevan.service.social.model.SGroupInfo;

import java.util.ArrayList;
import java.util.List;

import info.TextListPage;

/**
 * The institution's classes whose title matches a key, by title: in search mode the list waits for
 * a key; otherwise it lists every class at once.
 */
public class GroupSearchList extends TextListPage implements StuListProvider {
    private final boolean searchMode;
    private final List<SGroupInfo> groups = new ArrayList<>();
    private String key;

    public GroupSearchList(Activity activity, boolean searchMode, EditText searchText) {
        super(activity);
        this.searchMode = searchMode;
    }

    @Override
    public boolean isSearchMode() {
        return searchMode;
    }

    @Override
    public void search(String key, boolean fromStart) {
        this.key = key;
        if (fromStart) {
            groups.clear();
        }
        load();
    }

    @Override
    protected void load() {
        if (TextUtils.isEmpty(key) && searchMode) {
            return;
        }
        ServiceApi.socialService.getAllGroups(groups.size(), UserSearcher.PAGE, key, null, null, null, this::onLoaded);
    }

    private void onLoaded(GroupsResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e)) {
            return;
        }
        if (response.groups != null) {
            groups.addAll(response.groups);
        }
        List<String> rows = new ArrayList<>();
        for (SGroupInfo group : groups) {
            rows.add(group.title);
        }
        showRows(rows);
    }

    @Override
    public void clearResults() {
        groups.clear();
        key = null;
        showRows(new ArrayList<>());
    }

    @Override
    public void hideResults() {
        setVisibility(View.GONE);
    }

    @Override
    public void setSearchActive(boolean active) {
        setVisibility(active ? View.VISIBLE : View.GONE);
    }
}
