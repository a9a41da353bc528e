/*
 * Read-only version of the student public-class view. Chat is disabled and its container hidden,
 * the hand-up and room-status hooks do nothing, and the controller only fetches room state and
 * wires screen sharing. On start, it plays the room's pull stream in the main player.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.publicView;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.publicLeture.LivePublicStuController;

public class PatrolPublicView extends StuPublicView {
    public PatrolPublicView(BaseActivity baseActivity, ShareData data) {
        super(baseActivity, data);
        // Runs after the superclass constructor, so mLiveViewHelper and its common view must
        // already exist at this point.
        setChatViewEnable(false);
        mLiveViewHelper.mCommonView.mChatImContain.setVisibility(View.GONE);
    }

    @Override
    public void initRoomStatus() {
    }

    @Override
    public void setHandupState(boolean bOpen) {
    }

    @Override
    public void setRoomHandupAble(boolean bAble) {
    }

    @Override
    public void initController(BaseActivity activity) {
        mPublicStuController = new LivePublicStuController<>(activity, this, mShareData);
        mPublicStuController.getRoomState();
        // No answer card, whiteboard listener or extra wrappers are registered, unlike the
        // assistant view.
        mPublicStuController.getWrappers().setScreenShareWrapper(mLiveViewHelper.mScreenShareView);
    }

    @Override
    public void showStartStateView(String msg) {
        // Replaces the superclass start behaviour: it enlarges the teacher, shows the living
        // status, then plays the room's pullUrl in the teacher wrapper.
        mView.showTeaBig();
        mLiveViewHelper.showLivingStatus();
        mView.startPlayRemoteVideo(mView.mTeacherWrapper, mView.mMainPlayer,  mShareData.getRoomInfo().pullUrl);
    }

}
