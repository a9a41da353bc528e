package com.quanevan.tyty.inst.ui.group;

import android.app.Activity;

import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.eGroupQueryType;
import com.quanevan.tyty.inst.ui.manage.UserSearcher;

/** The students of one class, by name, all listed at once. */
public class StudentManageSubview extends UserSearcher {
    private final SGroupInfo groupInfo;

    public StudentManageSubview(Activity activity, SGroupInfo groupInfo) {
        super(activity, groupInfo.id, false, false, null, null, null);
        this.groupInfo = groupInfo;
    }

    @Override
    protected boolean needsKey() {
        return false;
    }

    @Override
    protected void query(String key, int startPos, int count) {
        ServiceApi.groupService.queryUsersBasic(groupInfo.id, eGroupQueryType.groupMember, startPos, count, key, this::onLoaded);
    }
}
