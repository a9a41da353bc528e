package com.quanevan.tyty.inst.ui.group;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.UserListResponse;
import com.quanevan.service.social.model.eGroupQueryType;
import com.quanevan.tyty.inst.R;

/**
 * The members tab of a class seen by its teachers: the students with their full details, and how
 * many of them have activated their accounts.
 */
public class ClassMemberPresenter extends MemberPresenter {

    private TextView countView;

    public ClassMemberPresenter(Activity activity, SGroupInfo groupInfo) {
        super(activity, groupInfo);
    }

    @Override
    protected View createHeader(LinearLayout root) {
        countView = new TextView(root.getContext());
        return countView;
    }

    @Override
    protected void load(int generation) {
        ServiceApi.groupService.queryUsers(groupInfo.id, eGroupQueryType.groupMember, 0, PAGE, null, null, null, null,
                (UserListResponse response, Exception e) -> {
                    if (countView != null && response != null && response.isSucess()) {
                        countView.setText(activity.getString(R.string.description_class_activated_count, response.activated, response.unactivated));
                    }
                    onUsers(generation, response, e);
                });
    }
}
