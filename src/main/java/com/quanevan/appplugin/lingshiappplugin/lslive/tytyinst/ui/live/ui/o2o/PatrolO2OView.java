/*
 * Adapts StuO2OView so that chat is disabled, own-wrapper and answer-card setup do nothing, and
 * whiteboard video status is ignored. On start the teacher is shown big, and users joining or
 * leaving are split into teacher and student by comparing their id with the lecture teacher's
 * txImUserId. Only member students are shown and registered among the controller's wrappers.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2o;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eLectureStatus;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.LiveViewWrapper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardSubview;

public class PatrolO2OView extends StuO2OView {

    public PatrolO2OView(BaseActivity activity, ShareData shareData) {
        super(activity, shareData);

        // Replaces the student wrapper's listener: single taps do nothing, and a double tap on
        // another user toggles full screen.
        mView.mStuWrapper.setWrapperOnClickListener(new LiveViewWrapper.OnWrapperClickListener() {
            @Override
            public void onClickWrapper(SLiveOnlineUser userInfo) {

            }

            @Override
            public void onDoubleClickWrapper(SLiveOnlineUser userInfo) {
                if (userInfo == null || Global.user.isMe(userInfo)) {
                    return;
                }
                if (mLiveViewHelper.isFullScreenMode()) {
                    mLiveViewHelper.exitFullScreen();
                } else {
                    // Full screen gets the wrapper and its first child; getChildAt(0) gives null
                    // when the wrapper has no children.
                    mLiveViewHelper.setFullScreen(mView.mStuWrapper, mView.mStuWrapper.getChildAt(0));
                }
            }
        });

        mLiveViewHelper.mCommonView.setWhiteBoardDocImStatus(View.GONE, View.VISIBLE);
        mLiveViewHelper.setChatViewEnable(false);
    }

    /**
     * Static entry that does nothing beyond calling the no-op handler.
     */
    public static void notifyVideoPlaying(boolean isPlaying) {
        onVideoStatusNoop(isPlaying);
    }

    @Override
    public void initMyWrapper() {
    }

    @Override
    public void initAnswerCard() {

    }

    @Override
    public void finishCourse(eLectureStatus lectureStatus, int finishReason) {
        // Guarded because mLiveViewHelper may be unset; when it is null, finishing the course
        // shows nothing.
        if (mLiveViewHelper != null) {
            mLiveViewHelper.showStatistical(lectureStatus, finishReason);
            mLiveViewHelper.hideH5LiveTimer(null);
            mLiveViewHelper.hideH5LiveDice(null);
        }
    }


    @Override
    public void showStartStateView(String useLessTip) {
        // The tip argument is unused; the teacher goes big before the living status shows, and the
        // sub-stream view appears only if the room reports one.
        mView.showTeaBig();
        mLiveViewHelper.showLivingStatus();
        if (mShareData.getRoomInfo().hasSubStream) {
            showSubStreamView(true);
        }
    }

    @Override
    public void userEnterWithCheck(String txUserId, boolean first) {
        SLiveOnlineUser onlineUser = mO2OStuController.getOnlineUserByTxUserId(txUserId);
        if (onlineUser == null) {
            return;
        }
        // A missing txImUserId is only logged; the user is still placed.
        if (KidsUtils.checkNotNull(onlineUser.txImUserId) == null) {
            LSLogUtils.dAli("用户的txImUserId为空");
        }
        // txUserId must be non-null, since equals is called on it; a non-teacher who is not a
        // member is ignored.
        if (txUserId.equals(mShareData.getLecture().teacher.txImUserId)) {
            mView.showWrapperTeacher(onlineUser);
        } else {
            if (onlineUser.isMember()) {
                mView.showStuInfo(onlineUser, false);
                // userLeave later removes wrappers from this same collection by txUserId.
                mO2OStuController.getWrappers().putWrapper(mView.mStuWrapper);
            }
        }
    }

    @Override
    public void userLeave(String txUserId) {
        // The wrapper is removed by txUserId before the leave state is set. A non-teacher id counts
        // as the student unless it is known to belong to a non-member.
        mO2OStuController.getWrappers().remove(txUserId);

        if (txUserId.equals(mShareData.getLecture().teacher.txImUserId)) {
            // 老师走了
            mView.setTeacherLeave();
        } else {
            // 学生走了
            SLiveOnlineUser onlineUser = mO2OStuController.getOnlineUserByTxUserId(txUserId);
            if (onlineUser == null || onlineUser.isMember()) {
                mView.setStuLeave();
            }
        }
    }

    @Override
    public TEduBoardSubview.VideoStatusListener videoStatusListener() {
        // A method reference to the static no-op, so whiteboard video status events are dropped
        // for this view.
        return PatrolO2OView::onVideoStatusNoop;
    }

    private static void onVideoStatusNoop(boolean playing) {
        // 无事发生
    }
}
