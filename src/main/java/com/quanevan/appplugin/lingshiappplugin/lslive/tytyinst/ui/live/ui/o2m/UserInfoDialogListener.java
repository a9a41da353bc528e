/*
 * Handles the buttons of the user-info dialog, bound to the user and carousel item captured when
 * the dialog was opened. Each click is logged, then acted on through TeaO2MView's controller:
 * putting the user on or taking them off the platform, giving flowers, switching their mic, or
 * switching draw permission. The dialog is hidden after platform and draw actions, and after
 * flower and mic actions only when their callbacks report success.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.TimeUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.LiveViewWrapper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.dialog.LiveUserInfoDialog;

class UserInfoDialogListener implements LiveUserInfoDialog.iDialogBtnClickListener {
    final CarouselWrapperListener wrapper;
    final SLiveOnlineUser user;
    final TopViewItem topViewItem;
    public UserInfoDialogListener(CarouselWrapperListener wrapperListener, SLiveOnlineUser user, TopViewItem topViewItem) {
        this.wrapper = wrapperListener;
        this.user = user;
        this.topViewItem = topViewItem;
    }

    @Override
    public void onClickChangeUpPlatStateListener() {
        // Computed only for the log line; the action below checks the platform user again.
        boolean isUpPlatFormUser = TextUtils.equals(user.txImUserId, wrapper.view.mView.getPlatformUserImId());
        LSLogUtils.dLiveTag("LS_CLICK", "Time: " + TimeUtil.getNowExactTime() +
                ", Click ChangeUpPlatState in dialog, Do: " + (isUpPlatFormUser ? "DOWN_PLATFORM" : "UP_PLATFORM") +
                ", TargetUser: " + user.txImUserId +
                ", TeacherImId: " + wrapper.view.mShareData.getTeacher().txImUserId);
        // Ignores a stale click: the user must still be in the top list and this item's place
        // wrapper must still hold them.
        if (!wrapper.view.mView.hasItemInTopList(user.txImUserId) || !topViewItem.mPlaceWrapper.getTxUserId().equals(user.txImUserId)) {
            return;
        }
        if (user.txImUserId.equals(wrapper.view.mView.getPlatformUserImId())) {
            wrapper.view.mTeaController.platformDown(user, true, null);
        } else {
            wrapper.view.mTeaController.platformUp(user, null);
            // This local named wrapper shadows the field, so the field is reached as this.wrapper
            // below.
            LiveViewWrapper wrapper = this.wrapper.view.mView.carouselHelper.getPlaceHolderWrapper(user.txImUserId);
            if (wrapper != null)
                wrapper.setMicStatus(!this.wrapper.view.mTeaController.getWrappers().isAudioAvaliable(user.txImUserId));
        }

        // Hidden right after either action is requested, without waiting for its result.
        this.wrapper.view.mLiveUserInfoDialog.hide();
    }

    @Override
    public void onClickGiveFlowerListener() {
        LSLogUtils.dLiveTag("LS_CLICK", "Time: " + TimeUtil.getNowExactTime() +
                ", Click GIVE_FLOWERS in dialog, " +
                "TeacherImId: " + wrapper.view.mShareData.getTeacher().txImUserId);
        // Gives 5 flowers. On failure the dialog stays open. The top flower count is updated only when
        // this item's place wrapper holds the user, and errors from it are only printed.
        wrapper.view.mTeaController.giveFlower(user, 5, success -> {
            if (!success)
                return;

            wrapper.view.mLiveUserInfoDialog.hide();
            if (!topViewItem.mPlaceWrapper.getTxUserId().equals(user.txImUserId)) return;

            try {
                topViewItem.setTopFlower(user.lectureFlower);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onClickChangeMicListener() {
        // The current availability is passed as the mute flag: an available mic is closed, an
        // unavailable one opened.
        boolean isSchoolAvaliable = wrapper.view.mTeaController.getWrappers().isAudioAvaliable(user.txImUserId);
        LSLogUtils.dLiveTag("LS_CLICK", "Time: " + TimeUtil.getNowExactTime() +
                ", Click ChangeMic in dialog, Do: " + (isSchoolAvaliable ? "CLOSE_MIC" : "OPEN_MIC") +
                ", TargetUser: " + user.txImUserId +
                ", TeacherImId: " + wrapper.view.mShareData.getTeacher().txImUserId);
        // Host accounts and users no longer online are ignored before the loading view appears.
        if (wrapper.view.isHost(user)) return;
        if (wrapper.view.mTeaController.getOnlineUserByTxUserId(user.txImUserId) == null) return;
        wrapper.view.mActivity.showLoadingView();
        wrapper.view.mTeaController.makeStuMute(user, isSchoolAvaliable, success -> handleChangeMicFinished(success));
    }

    private void handleChangeMicFinished(boolean success) {
        // The loading view is always dismissed; the dialog stays open on failure.
        wrapper.view.mActivity.dismissLoadingView();
        if (success)
            wrapper.view.mLiveUserInfoDialog.hide();
    }

    @Override
    public void onClickSetDrawEnableListener() {
        // Read only for the log line; setDrawEnable receives the user and applies the change.
        boolean drawEnable = user.drawEnable;
        LSLogUtils.dLiveTag("LS_CLICK", "Time: " + TimeUtil.getNowExactTime() +
                ", Click SetDrawEnable in dialog, Do: " + (!drawEnable ? "LIVE_AUTHORIZED_BRUSH" : "LIVE_UNAUTHORIZED_BRUSH") +
                ", TargetUser: " + user.txImUserId +
                ", TeacherImId: " + wrapper.view.mShareData.getTeacher().txImUserId);
        wrapper.view.mTeaController.setDrawEnable(user);
        wrapper.view.mLiveUserInfoDialog.hide();
    }
}
