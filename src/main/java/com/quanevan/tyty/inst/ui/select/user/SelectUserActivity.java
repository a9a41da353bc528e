/*
 * Builds a tabbed user picker with an optional friends tab and an optional teachers tab for the
 * current group, each a UserPickerHelper that reports to the same SelectUserListener. That
 * listener is made from a serialized iActivityListenerCreator in the Intent, bound to
 * resultHelper. Intent flags and session state decide which tabs exist, and the first one created
 * is selected.
 */
package com.quanevan.tyty.inst.ui.select.user;

import android.os.Bundle;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.common.customView.SingleCategoryButtonHolder;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;

import usersource.FriendUsers;
import usersource.GroupUsers;

import utils.ResourceUtils2;

public class SelectUserActivity extends SubviewSplitActivity {
    /**
     * Both flags come from Intent extras in onCreate and default to true when absent.
     */
    public boolean showTeacher;
    public boolean showFriend;
    private SelectUserListener listener;
    private boolean onlyShowFriend;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extra must hold an iActivityListenerCreator whose create returns a
        // SelectUserListener, or these casts throw.
        listener = (SelectUserListener) ((iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator")).create(resultHelper);
        onlyShowFriend = getIntent().getBooleanExtra("kOnlyShowFriend", false);
        showFriend = getIntent().getBooleanExtra("kShowFriend", true);
        showTeacher = getIntent().getBooleanExtra("kShowTeacher", true);
        inflateLeftButtonList();

        ScrollContainer scrollContainer = (ScrollContainer) findViewTyped(R.id.scrollview);

        boolean hasFriend = AppContext.AppSession.institution.hasFriend;
        // The friends tab needs both the "kShowFriend" flag and the institution's hasFriend
        // setting.
        if (showFriend && hasFriend) {
            FriendUsers users = new FriendUsers(this);
            UserPickerHelper friendPicker = new UserPickerHelper(this, users, listener, ResourceUtils2.getString(R.string.title_xzhy));
            SingleCategoryButtonHolder friendButtonHolder = (SingleCategoryButtonHolder) scrollContainer.createSingleCategoryButton(this);
            setDefaultTextButton(friendButtonHolder, ResourceUtils2.getString(R.string.button_h_you), friendPicker);
        }

        // The teachers tab needs "kShowTeacher" set, "kOnlyShowFriend" unset and a non-null
        // current group id; for example, with "kOnlyShowFriend" true and hasFriend true, only the
        // friends tab appears.
        if (showTeacher && !onlyShowFriend){
            String groupId =  AppContext.AppSession.currentGroup.groupId;
            if (groupId != null) {
                GroupUsers users = GroupUsers.create(this, groupId);
                UserPickerHelper teacherPicker = new UserPickerHelper(this, users, listener, ResourceUtils2.getString(R.string.title_xzls));
                SingleCategoryButtonHolder teacherButtonHolder = (SingleCategoryButtonHolder) scrollContainer.createSingleCategoryButton(this);
                setDefaultTextButton(teacherButtonHolder, ResourceUtils2.getString(R.string.button_l_shi), teacherPicker);
            }
        }
        // Selects the friends tab when it was created, otherwise the teachers tab.
        selectTab(0);
    }

}
