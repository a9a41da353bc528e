/*
 * Shows a left-hand button list where each button opens one subview: friend requests, group
 * invitations, groups with their member lists, and the chat list, each added only when its session
 * or feature condition holds. Buttons are created in that fixed order, and selectTab(0) then opens
 * whichever was added first.
 */
package com.quanevan.tyty.inst.ui.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.VerticalScrollButtonsView;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.group.list.GroupMemberListPresenter;
import com.quanevan.tyty.inst.ui.group.list.GroupListPage;
import com.quanevan.tyty.inst.ui.select.group.SelectGroupShowDetail;

import buttons.CategoryItemView;

import friends.FriendsSubview;
import friends.FriendsListSubview;

import ue.FriendRequestSubview;
import ue.GroupInviteSubview;

public class MyFriendActivity extends SubviewSplitActivity {

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MyFriendActivity.class);
        activity.startActivity(intent);
    }

    private VerticalScrollButtonsView scrollButtons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adaptive left button list must be inflated before the scroll view it contains can be
        // looked up.
        inflateLeftButtonListAdaptive();
        scrollButtons = (VerticalScrollButtonsView) findViewTyped(R.id.scrollview);


        if (AppContext.session.institution.hasFriend) {//有好友
            FriendRequestSubview btnSubview = new FriendRequestSubview(this.activity);
            CategoryItemView requestCategory = (CategoryItemView) scrollButtons.createBlankButton(this);
            setDefaultTextButtonRes(requestCategory, R.string.button_h_you, btnSubview);
        }

        if (AppContext.session.isManager() || AppContext.session.isAdmin()) {
            GroupInviteSubview inviteSubview = new GroupInviteSubview(getActivity2());
            // The invitation subview is scoped to the session's current group.
            inviteSubview.setGroupId(AppContext.session.currentGroup.groupId);
            CategoryItemView inviteCategory = (CategoryItemView) scrollButtons.createBlankButton(this);
            setDefaultTextButtonRes(inviteCategory, R.string.button_x_you, inviteSubview);
        }

        if (FriendsSubview.isAvailable()) {
            // Management rights come from the manager flag in institution mode and from the
            // teacher flag otherwise; the member presenter receives them and shows group details
            // on selection.
            boolean myMgr = AppContext.session.isInstMode() ? AppContext.session.isManager() : AppContext.session.isTeacher();

            GroupListPage groupSubview = new GroupListPage(getActivity2());
            GroupMemberListPresenter p = new GroupMemberListPresenter(getActivity2(), myMgr);
            p.setSelectListener(new SelectGroupShowDetail(getActivity2()));
            groupSubview.setMemberPresenter(p);

            CategoryItemView friendCategory = (CategoryItemView) scrollButtons.createBlankButton(this);
            setDefaultTextButtonRes(friendCategory, R.string.button_q_zu, groupSubview);
        }
        if(FriendsSubview.isGroupChatEnabled()) {
            FriendsListSubview liuListSubview = new FriendsListSubview(getActivity2());
            CategoryItemView friendCategory = (CategoryItemView) scrollButtons.createBlankButton(this);
            setDefaultTextButtonRes(friendCategory, R.string.button_j_liu, liuListSubview);
        }

        // Selects the first button created, which depends on which of the conditions above held.
        selectTab(0);//默认选择第一个
    }

}
