/*
 * Reacts to taps on carousel tiles in the assistant view. A single tap opens the user info dialog
 * for an eligible user and binds a DialogBtnListener to that user and tile. A double tap toggles
 * full screen for the teacher, the assistant or the student on the platform.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveCarouselHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.dialog.LiveUserInfoDialog;

class WrapperClickListener implements LiveCarouselHelper.OnClickWrapperListener {

    final AssistantO2mView assistantView;

    public WrapperClickListener(AssistantO2mView assistantView) {
        this.assistantView = assistantView;
    }

    @Override
    public void onClickWrapper(TopViewItem topViewItem, final SLiveOnlineUser liveUser) {
        do {
            // No dialog opens for the host teacher, the current user, a user who has left or a
            // tile shown full screen, nor when the class is not live.
            if (assistantView.mShareData.isHostTeacher(liveUser.txImUserId)
                    || Global.user.isMe(liveUser)
                    || !assistantView.mStuController.isLiving()
                    || assistantView.mStuController.isUserLeave(liveUser.txImUserId)
                    || assistantView.mLiveViewHelper.isFullScreenMode(topViewItem.mItemWrapper)) {
                break;
            }

            // Built once, on the first eligible tap, and kept on the view for reuse.
            if (assistantView.mLiveUserInfoDialog == null) {
                assistantView.mLiveUserInfoDialog = new LiveUserInfoDialog(assistantView.mActivity
                        , assistantView.mShareData.getLecture().classColorType);
            }

            // Refreshed on every tap, before the dialog is shown.
            assistantView.mLiveUserInfoDialog.setAudioAvailableUsers(assistantView.mStuController.getWrappers().getAudioAvailableUsers());
            assistantView.mLiveUserInfoDialog.show();
            assistantView.mLiveUserInfoDialog.isAssTeacher(assistantView.mShareData.isAssTeacher(liveUser.txImUserId));
            assistantView.mLiveUserInfoDialog.canMakeUserUpPlat(assistantView.mShareData.isHostTeacher());
            assistantView.mLiveUserInfoDialog.setDrawEnableVisibility(assistantView.mShareData.isHostTeacher());
            // The flag passed says whether this user is the one now on the platform.
            assistantView.mLiveUserInfoDialog.showDialog(liveUser
                    , liveUser.txImUserId.equals(assistantView.mView.getPlatformUserImId()));

            // A new listener is bound on each tap, so the buttons act on this user and tile.
            assistantView.mLiveUserInfoDialog.setDialogBtnClickListener(new DialogBtnListener(this, liveUser, topViewItem));
        } while (false);
    }

    @Override
    public void onDoubleClickWrapper(TopViewItem topViewItem, SLiveOnlineUser liveUser) {
        do {
            if (liveUser == null) {
                break;
            }

            if (!assistantView.mStuController.isLiving()) {
                break;
            }

            // Only the teacher, the assistant (when there is one) or the current platform student
            // can go full screen; the null checks let classes with no assistant or platform
            // student reach this test without failing.
            if (!liveUser.txImUserId.equals(assistantView.mShareData.getTeacher().txImUserId)
                    && (assistantView.mShareData.getAssistant() == null
                    || !liveUser.txImUserId.equals(assistantView.mShareData.getAssistant().txImUserId))
                    && (assistantView.getPlatformStu() == null
                    || !assistantView.getPlatformStu().txImUserId.equals(liveUser.txImUserId))) {
                break;
            }

            // If any tile is already full screen, the double tap exits it, whichever tile was
            // tapped.
            if (assistantView.mLiveViewHelper.isFullScreenMode()) {
                assistantView.mView.exitFullScreen();
            } else {
                assistantView.mView.setFullScreen(topViewItem.mItemWrapper);
            }
        } while (false);
    }
}
