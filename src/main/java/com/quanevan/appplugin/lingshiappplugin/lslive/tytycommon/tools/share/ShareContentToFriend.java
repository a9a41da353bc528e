/*
 * Share target that passes ShareParamter items, a book type and three display flags to
 * Global.activityClass.userActivityStarter.shareContentToUser. onClickShare forwards only when the
 * starter exists and the list is non-empty; otherwise the click does nothing, with no message. The
 * single-item constructor wraps its item in a new list and leaves mBookType null.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

import java.util.ArrayList;
import java.util.List;

public class ShareContentToFriend implements iCustomShare {
    private List<ShareParamter> mParamter;
    private String mTitle;
    private boolean mShowFriend;
    private boolean mShowTeacher;
    private boolean mToUser;

    private eBookType mBookType;

    public ShareContentToFriend(String title, ShareParamter paramter,boolean mShowFriend,boolean mShowTeacher,boolean mToUser)
    {
        mTitle =title;
        this.mParamter = new ArrayList<>();
        // A null paramter is still added, so the list has size 1 and passes the non-empty check in
        // onClickShare.
        this.mParamter.add(paramter);
        this.mShowFriend = mShowFriend;
        this.mShowTeacher = mShowTeacher;
        this.mToUser = mToUser;
    }

    public ShareContentToFriend(String title, eBookType bookType,List<ShareParamter> paramter,boolean mShowFriend,boolean mShowTeacher,boolean mToUser)
    {
        mTitle =title;
        // Keeps the caller's list itself, so items the caller adds or removes later are seen on
        // the next click.
        this.mParamter = paramter;
        this.mShowFriend = mShowFriend;
        this.mShowTeacher = mShowTeacher;
        mBookType = bookType;
        this.mToUser = mToUser;
    }

    @Override
    public int getImageRes() {
        return AppResources.drawable.ls_friend_icon;
    }


    @Override
    public void onClickShare(BaseActivity activity) {
        if (Global.activityClass.userActivityStarter!=null&&mParamter!=null&&mParamter.size()>0) {
            Global.activityClass.userActivityStarter.shareContentToUser(activity,mParamter,mBookType,mShowFriend,mShowTeacher,mToUser);
        }
    }

    @Override
    public String title() {
        return mTitle;
    }
}
