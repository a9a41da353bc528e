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

    /**
     * createButton (the title bar's create button) asks for a title and creates a group with it;
     * the list then loads again. mine is always the user's own groups here.
     */
    public GroupListPage(BaseActivity activity, boolean mine, android.view.View createButton) {
        super(activity);
        createButton.setOnClickListener(v -> new com.quanevan.tyty.common.customView.InputDialog(activity,
                resource.ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.qpinst_group_create_title), "", "",
                title -> ServiceApi.groupService.createGroup(new com.quanevan.service.user.model.GroupArguV2(null, title, null, new ArrayList<>(), null),
                        (response, e) -> {
                            if (ResponseChecker2.check(activity, response, e)) {
                                load();
                            }
                        })).show());
    }

    public void setMemberPresenter(GroupMemberListPresenter presenter) {
        this.memberPresenter = presenter;
    }

    @Override
    protected void load() {
        ServiceApi.socialService.getMyGroupsV2(0, PAGE_SIZE - 1, null, null, this::onLoaded);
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
