/*
 * Lays out the teacher and student video wrappers of a one-to-one live room and moves either one
 * between its small side container and a shared big room. Each move swaps the aspect ratio,
 * reparents the wrapper, records its position in a flag, reloads the local preview when the
 * wrapper holds the current user, then has LiveViewHelper re-pick the encode parameter from the
 * flags. initView must run first, since the other methods read the views and helper it sets. Each
 * wrapper has a placeholder twin given the same user info and leave state.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2o;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eLectureType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eResolution;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.LiveViewHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.LiveViewWrapper;

public class O2OView {
    private LiveViewHelper mLiveViewHelper;
    public BaseActivity mActivity;
    public ViewGroup mTeaContainer, mStuContainer;
    public LiveViewWrapper mTeacherWrapper, mTeacherPlaceWrapper;
    public LiveViewWrapper mStuWrapper, mStuPlaceWrapper;
    private ViewGroup mBigWrapperRoom;
    public ImageView mWhiteboardIm;
    /**
     * Both flags start true: each wrapper begins in its side container, and getEncParamType reads
     * them.
     */
    private boolean mShowTeaRight = true;
    private boolean mStuRight = true;
    /**
     * False until isHostTeacher is called; changing it does not re-run adjustEncParam, so the
     * encode parameter follows it only at the next move.
     */
    private boolean mIsHostTeacher;

    /**
     * Layout decides first: with both wrappers on the side and a non-host viewer it returns 6
     * whatever the resolution. Otherwise HD gives 0 and any other resolution 1; for example, after
     * showTeaBig with HD it returns 0.
     */
    public int getEncParamType() {
        if (mShowTeaRight && mStuRight && !mIsHostTeacher) {
            return 6;
        }
        if (mLiveViewHelper.getResolution() == eResolution.HD) {
            return 0;
        }
        return 1;
    }

    public boolean getShowTeaRight() {
        return mShowTeaRight;
    }

    public boolean getStuRight() {
        return mStuRight;
    }

    /**
     * Finds every view by id on the activity; side wrappers and placeholders all get the 418:370
     * ratio, which showStuRight and showTeaRight restore.
     */
    public void initView(BaseActivity activity, LiveViewHelper helper) {
        mActivity = activity;
        mLiveViewHelper = helper;
        mTeaContainer = (ViewGroup) activity.findView(R.id.live_o2o_tea_container);
        mTeacherWrapper = (LiveViewWrapper) activity.findView(R.id.live_rtc_teacher);
        mTeacherWrapper.setRatio("418:370");
        mTeacherPlaceWrapper = (LiveViewWrapper) activity.findView(R.id.live_rtc_teacher_place_holder);
        mTeacherPlaceWrapper.setRatio("418:370");

        mStuContainer = (ViewGroup) activity.findView(R.id.live_o2o_stu_container);
        mStuWrapper = (LiveViewWrapper) activity.findView(R.id.live_rtc_stu);
        mStuWrapper.setRatio("418:370");
        mStuPlaceWrapper = (LiveViewWrapper) activity.findView(R.id.live_rtc_stu_place_holder);
        mStuPlaceWrapper.setRatio("418:370");

        mWhiteboardIm = (ImageView) activity.findView(R.id.live_online_board_white_image);
        mBigWrapperRoom = (ViewGroup) activity.findView(R.id.live_big_wrapper_room);
    }

    public void isHostTeacher(boolean isTeacher) {
        mIsHostTeacher = isTeacher;
    }

    public void setStuLeave() {
        mStuWrapper.setUserLeave(false);
        mStuPlaceWrapper.setUserLeave(false);
    }

    public void setTeacherLeave() {
        mTeacherWrapper.setUserLeave(true);
        mTeacherPlaceWrapper.setUserLeave(true);
    }

    /**
     * Sets the listener on the two wrappers passed in, not on the fields, so the caller chooses
     * which pair.
     */
    public void setWrapperClickListener(LiveViewWrapper stuWrapper, LiveViewWrapper stuPlaceWrapper, LiveViewWrapper.OnWrapperClickListener listener) {
        stuWrapper.setWrapperOnClickListener(listener);
        stuPlaceWrapper.setWrapperOnClickListener(listener);
    }

    public void showStuBig() {
        if (!mStuRight) {
            return;
        }

        // The wrapper must leave its side container before joining the big room, since addView
        // rejects a view that still has a parent.
        mStuWrapper.setRatio("4:3");
        mStuContainer.removeView(mStuWrapper);
        mBigWrapperRoom.addView(mStuWrapper);
        mStuWrapper.needShowWindowParts(false, mIsHostTeacher);
        // The flag changes before adjustEncParam so that getEncParamType sees the new layout.
        mStuRight = false;
        if (Global.user.isMe(mStuWrapper.getHoldUser())) {
            mLiveViewHelper.reloadLocalPreview();
        }
        mLiveViewHelper.adjustEncParam(getEncParamType());
    }

    /**
     * stuUser must be non-null: its lectureFlower is read for the placeholder in every case. The
     * main wrapper shows flowers only while it sits on the side.
     */
    public void showStuInfo(SLiveOnlineUser stuUser, boolean haveChat) {
        mStuWrapper.showUserInfo(stuUser, false);
        if (mStuRight) {
            mStuWrapper.showFlower(stuUser.lectureFlower, eLectureType.one_to_one_live);
            mStuWrapper.showSendFlower(haveChat ? View.VISIBLE : View.GONE);
        }
        mStuPlaceWrapper.showUserInfo(stuUser, false);
        mStuPlaceWrapper.showFlower(stuUser.lectureFlower, eLectureType.one_to_one_live);
        mStuPlaceWrapper.showSendFlower(haveChat ? View.VISIBLE : View.GONE);
    }

    public void showStuRight() {
        if (mStuRight) {
            return;
        }

        mStuWrapper.setRatio("418:370");
        mBigWrapperRoom.removeView(mStuWrapper);
        mStuContainer.addView(mStuWrapper);
        mStuWrapper.needShowWindowParts(true, mIsHostTeacher);
        mStuRight = true;
        if (Global.user.isMe(mStuWrapper.getHoldUser())) {
            mLiveViewHelper.reloadLocalPreview();
        }
        mLiveViewHelper.adjustEncParam(getEncParamType());
    }

    public void showTeaBig() {
        if (!mShowTeaRight) {
            return;
        }

        mTeacherWrapper.setRatio("4:3");
        mTeaContainer.removeView(mTeacherWrapper);
        mBigWrapperRoom.addView(mTeacherWrapper);
        mTeacherWrapper.needShowWindowParts(false, mIsHostTeacher);
        mShowTeaRight = false;
        if (Global.user.isMe(mTeacherWrapper.getHoldUser())) {
            mLiveViewHelper.reloadLocalPreview();
        }
        mLiveViewHelper.adjustEncParam(getEncParamType());
    }

    public void showTeaRight() {
        if (mShowTeaRight) {
            return;
        }

        mTeacherWrapper.setRatio("418:370");
        mBigWrapperRoom.removeView(mTeacherWrapper);
        mTeaContainer.addView(mTeacherWrapper);
        mTeacherWrapper.needShowWindowParts(true, mIsHostTeacher);
        // Only the return to the side hides the teacher's time; showTeaBig has no matching step.
        mTeacherWrapper.hideTime();
        mShowTeaRight = true;
        if (Global.user.isMe(mTeacherWrapper.getHoldUser())) {
            mLiveViewHelper.reloadLocalPreview();
        }
        mLiveViewHelper.adjustEncParam(getEncParamType());
    }

    public void showWrapperStuSelf() {
        // Builds the student from the signed-in user's own profile rather than from an online-user
        // list.
        SLiveOnlineUser stuUser = SLiveOnlineUser.transformToLightOnlineUser(Global.user.profile.toSUser());
        mStuWrapper.showUserInfo(stuUser, false);
        mStuPlaceWrapper.showUserInfo(stuUser, false);
    }

    public void showWrapperTeacher(SLiveOnlineUser teacher) {
        mTeacherWrapper.showUserInfo(teacher, mIsHostTeacher);
        mTeacherPlaceWrapper.showUserInfo(teacher, mIsHostTeacher);
    }
}
