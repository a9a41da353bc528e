/*
 * Builds the teacher's personal centre as a split screen. Its first tab is always the personal
 * info subview, followed by a friends tab when both the launch flag and the institution allow it.
 * The friends entry has its own layout, with an arrow that changes with the friends subview's
 * state and a red dot fed by per-group unread counts and the friend-unread flag. The first tab is
 * selected on open.
 */
package com.quanevan.tyty.inst.ui.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.VerticalScrollButtonsView;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.user.MyInfoSubview;

import buttons.ButtonGroup;
import buttons.CategoryItemView;

import friends.FriendsSubview;

import resources.ResourceUtils2;

/**
 * 个人中心页面
 */
public class TeaPersonalCenterActivity extends SubviewSplitActivity {
    private VerticalScrollButtonsView scrollButtons;

    /**
     * hasFriends only asks for the tab; onCreate also requires institution.hasFriend.
     */
    public static void start(Activity activity, boolean hasFriends) {
        Intent intent = new Intent(activity, TeaPersonalCenterActivity.class);
        intent.putExtra(hasFriendsExtra, hasFriends);
        activity.startActivity(intent);
    }

    /**
     * Static fields are set when the class is initialised, so start() can use hasFriendsExtra
     * although it is declared below it.
     */
    private static String hasFriendsExtra = ".HasFriends";
    private static String identityExtra = ".indentity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean hasfriends = getIntent().getBooleanExtra(hasFriendsExtra, false);
        // For example, start(a, true) with hasFriend false gives no friends tab.
        boolean hasFriends = (hasfriends && AppContext.session.institution.hasFriend);

        String indentity = getIntent().getStringExtra(identityExtra);

        inflateLeftButtonListAdaptive();

        this.scrollButtons = findViewTyped(R.id.scrollview);

        // Always added first, so selectTab(0) opens on personal info.
        MyInfoSubview myInfoSubview = new MyInfoSubview(activity);
        CategoryItemView buttonGroup1 = (CategoryItemView) this.scrollButtons.createBlankButton(this);
        setTextButtonWithLabelRes(buttonGroup1, R.string.button_wdxx, myInfoSubview, "my_info");

        if (hasFriends) {
            // The container_category_manage layout holds the arrow and big red dot views looked up
            // below; it is wrapped in a CategoryItemView to act as the tab button.
            View friendsView = this.scrollButtons.inflateButton(this, R.layout.container_category_manage);
            final ImageView arrowView = (ImageView) friendsView.findViewById(R.id.category_manage_arrow);
            ButtonGroup buttonGroup5 = new CategoryItemView(friendsView);
            FriendsSubview friendsSubview = new FriendsSubview(getActivity2());
            setTextButtonWithLabelRes(buttonGroup5, R.string.button_wdpy, friendsSubview, "my_friends");
            // White arrow when the subview reports up, black otherwise.
            friendsSubview.setOnStateListener(new FriendsSubview.OnStateListener() {
                @Override
                public void onState(boolean up) {
                    ResourceUtils2.setImage(arrowView, up ? R.drawable.ls_sort_right_white_arrows : R.drawable.ls_sort_right_black_arrows);
                }
            });
            friendsSubview.attachView(friendsView);
            TextView reddotview = (TextView) friendsView.findViewById(R.id.tab_reddot_big);

            // Each group's unread count goes to the same red dot view, one call per group.
            if (FriendsSubview.shouldShowRedDot()) {
                for (SGroupInfo groupInfo : FriendsSubview.getGroups()) {
                    AppContext.flags.chat.badges.showUnreadCount(reddotview, groupInfo.hxGroupId, false, true);
                }
            }
            // The friend-unread flag binds its dot to that same view.
            if (AppContext.session.hasFriendUnread()) {
                AppContext.flags.dots.friendsDot.bind(reddotview);
            }
        }

        selectTab(0);
    }
}
