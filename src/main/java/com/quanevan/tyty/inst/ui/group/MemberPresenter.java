package com.quanevan.tyty.inst.ui.group;

import android.app.Activity;

import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.SGroupMemberInfo;
import com.quanevan.service.social.model.UserListResponse;
import com.quanevan.service.social.model.eGroupQueryType;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import presenter.ContentPresenter;

/**
 * The members tab of a group, or of a class seen by a student: the teachers and students, by name.
 */
public class MemberPresenter extends ContentPresenter {

    static final int PAGE = 200;

    public MemberPresenter(Activity activity, SGroupInfo groupInfo) {
        super(activity, groupInfo);
    }

    @Override
    protected void load(int generation) {
        ServiceApi.groupService.queryUsersBasic(groupInfo.id, eGroupQueryType.adminAndTeacherAndStudent, 0, PAGE, null,
                (UserListResponse response, Exception e) -> onUsers(generation, response, e));
    }

    protected void onUsers(int generation, UserListResponse response, Exception e) {
        if (e != null || response == null || !response.isSucess()) {
            showError(generation, activity.getString(R.string.message_group_load_failed));
            return;
        }
        List<Row> rows = new ArrayList<>();
        if (response.users != null) {
            for (SUser user : response.users) {
                Row row = new Row(user.nickname, user.username, user);
                row.student = new SGroupMemberInfo(user, eGroupRole.groupMember);
                rows.add(row);
            }
        }
        showRows(generation, rows);
    }
}
