package com.quanevan.tyty.inst.ui.group;

import android.app.Activity;

import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.tyty.inst.ui.manage.UserSearcher;

import subview.ListItem;

/** An institution group (not a class): all its users are listed in the client area. */
public class InstGroupPresenter extends ClassGroupPresenter {

    public InstGroupPresenter(Activity activity, GroupManageViews views, SGroupInfo groupInfo) {
        super(activity, views, groupInfo);
    }

    @Override
    protected ListItem createPage() {
        return new UserSearcher(activity, groupInfo.id, false, false, null, null, null) {
            @Override
            protected boolean needsKey() {
                return false;
            }
        };
    }
}
