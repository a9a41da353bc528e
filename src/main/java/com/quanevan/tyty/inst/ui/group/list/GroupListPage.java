package com.quanevan.tyty.inst.ui.group.list;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.GroupsResponse;
import com.quanevan.service.social.model.SGroupInfo;

import java.util.ArrayList;
import java.util.List;

import info.TextListPage;

/**
 * The user's own groups, by title; a tapped group goes to the member presenter.
 */
public class GroupListPage extends TextListPage {
    private static final int PAGE_SIZE = 1000;
    private final List<SGroupInfo> groups = new ArrayList<>();
    private GroupMemberListPresenter memberPresenter;

    public GroupListPage(BaseActivity activity) {
        super(activity);
    }

    public void setMemberPresenter(GroupMemberListPresenter presenter) {
        this.memberPresenter = presenter;
    }

    @Override
    protected void load() {
        ServiceApi.socialService.getMyGroupsV2(0, PAGE_SIZE, null, null, this::onLoaded);
    }

    private void onLoaded(GroupsResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e)) {
            return;
        }
        groups.clear();
        List<String> rows = new ArrayList<>();
        if (response.groups != null) {
            for (SGroupInfo group : response.groups) {
                groups.add(group);
                rows.add(group.title);
            }
        }
        showRows(rows);
    }

    @Override
    protected void onRowClick(int position) {
        if (memberPresenter != null && position < groups.size()) {
            memberPresenter.showGroup(groups.get(position));
        }
    }
}
