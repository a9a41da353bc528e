/*
 * Handles the user info dialog's buttons for one tapped user and tile, calling the assistant
 * controller and closing the dialog when an action succeeds.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2More.LiveO2MoreAssisController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.dialog.LiveUserInfoDialog;

class DialogBtnListener implements LiveUserInfoDialog.iDialogBtnClickListener {
    final WrapperClickListener wrapperListener;
    /**
     * Captured for each tap, so every dialog action targets the user and tile that were tapped.
     */
    final SLiveOnlineUser user;
    final TopViewItem topViewItem;

    public DialogBtnListener(WrapperClickListener wrapperListener
            , SLiveOnlineUser user
            , TopViewItem topViewItem) {
        this.wrapperListener = wrapperListener;
        this.user = user;
        this.topViewItem = topViewItem;
    }

    @Override
    public void onClickChangeUpPlatStateListener() {

    }

    @Override
    public void onClickSetDrawEnableListener() {

    }

    @Override
    public void onClickChangeMicListener() {
        // The loading view stays up until handleMicChangeResult runs; the user's current audio
        // availability is passed along with the user.
        wrapperListener.assistantView.mActivity.showLoadingView();
        ((LiveO2MoreAssisController) wrapperListener.assistantView.mStuController)
                .makeStuMute(user
                        ,wrapperListener.assistantView.mStuController.getWrappers()
                                .isAudioAvaliable(user.txImUserId)
                        ,this::handleMicChangeResult);
    }

    @Override
    public void onClickGiveFlowerListener() {
        ((LiveO2MoreAssisController) wrapperListener.assistantView.mStuController)
                .giveFlower(user, 5, new FlowerCallback(this));
    }

    /**
     * Dismisses the loading view on both outcomes but hides the dialog only on success, so a
     * failed change leaves it open.
     */
    private void handleMicChangeResult(boolean success) {
        wrapperListener.assistantView.mActivity.dismissLoadingView();
        if (success) {
            wrapperListener.assistantView.mLiveUserInfoDialog.hide();
        }
    }
}
