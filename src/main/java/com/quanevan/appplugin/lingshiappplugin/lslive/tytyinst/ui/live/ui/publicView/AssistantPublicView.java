/*
 * Assistant-teacher version of the student public-class view. It reuses StuPublicView but builds a
 * LivePublicAssTeaController, and it exposes the teacher tools (random question, dice and timer)
 * through ILiveTeaSuperView. initController creates the controller, requests room state, registers
 * the screen-share and teacher-link wrappers, gives the controller to the online list, and sets up
 * the answer card and the whiteboard toolbar. Each tool show or hide call forwards to
 * mLiveViewHelper and does nothing when that helper is null.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.publicView;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.live.model.DiceArg;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.live.model.TimerArg;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.ITeaToolController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.publicLeture.LivePublicAssTeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.ILiveTeaSuperView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.LiveViewHelper;

public class AssistantPublicView extends StuPublicView implements ILiveTeaSuperView {

    public AssistantPublicView(BaseActivity baseActivity, ShareData data) {
        super(baseActivity, data);
    }

    @Override
    public LiveViewHelper getLiveViewHelper() {
        return mLiveViewHelper;
    }

    /**
     * No room-status setup runs here; the room state is requested from the controller in
     * initController instead.
     */
    @Override
    public void initRoomStatus() {
    }

    /**
     * Whiteboard preview is never used, and the whiteboard starts closed for the assistant.
     */
    @Override
    public boolean isWbPreView() {
        return false;
    }

    @Override
    public boolean getDefWhiteBoardOpen() {
        return false;
    }

    @Override
    public void initController(BaseActivity activity) {
        mPublicStuController = new LivePublicAssTeaController(activity, this, mShareData);
        mPublicStuController.getRoomState();
        mPublicStuController.getWrappers().setScreenShareWrapper(mLiveViewHelper.mScreenShareView);
        mPublicStuController.getWrappers().putWrapper(mView.mTeacherLinkWrapper);
        // This cast holds because mPublicStuController was just created as a
        // LivePublicAssTeaController.
        onlineListHelper.setController((LivePublicAssTeaController) mPublicStuController);
        // This must come after the controller is constructed, because the answer card needs the
        // controller's chat manager and current online users.
        mLiveViewHelper.initTeaAnswerCard(mPublicStuController.getmLiveChatManager(), mPublicStuController.getOnlineManager().getOnlineUsers());
        mLiveViewHelper.registerWhiteBoardDocListener(null, this);
        // The staff item is hidden, while the answer-card and timer items stay available to the
        // assistant.
        mLiveViewHelper.mCommonView.mWhiteboardDocControlView.setStaffItemVisible(false);
        mLiveViewHelper.mCommonView.mWhiteboardDocControlView.setAnswerItemVisible(true);
        mLiveViewHelper.mCommonView.mWhiteboardDocControlView.setTimerItemVisible(true);
    }

    /**
     * Both flags are ignored; the only effect is refreshing the online list's title.
     */
    @Override
    public void setStuEnableStatus(boolean bEnable, boolean bOpenFull) {
        onlineListHelper.updataTitleStatus();
    }

    /**
     * Delegates unchanged to StuPublicView, as does showNoStartStateView.
     */
    @Override
    public void showStartStateView(String msg) {
        super.showStartStateView(msg);
    }

    @Override
    public void showNoStartStateView() {
        super.showNoStartStateView();
    }

    @Override
    public void showRandomQuestion(String msg) {
        if (mLiveViewHelper != null) {
            mLiveViewHelper.showRandomQuestion(mPublicStuController, msg);
        }
    }

    @Override
    public void hideRandomQuestion() {
        if (mLiveViewHelper != null) {
            mLiveViewHelper.hideRandomQuestion();
        }
    }

    @Override
    public void showH5LiveDice(DiceArg diceArg) {
        if (mLiveViewHelper != null) {
            // The cast assumes mPublicStuController implements ITeaToolController; the same holds
            // for hideH5LiveDice, showH5LiveTimer and hideH5LiveTimer.
            mLiveViewHelper.showH5LiveDice((ITeaToolController) mPublicStuController, diceArg);
        }
    }

    @Override
    public void hideH5LiveDice() {
        if (mLiveViewHelper != null) {
            mLiveViewHelper.hideH5LiveDice((ITeaToolController) mPublicStuController);
        }
    }

    @Override
    public void showH5LiveTimer(TimerArg timerArg) {
        if (mLiveViewHelper != null) {
            mLiveViewHelper.showH5LiveTimer((ITeaToolController) mPublicStuController, timerArg);
        }
    }

    @Override
    public void hideH5LiveTimer() {
        if (mLiveViewHelper != null) {
            mLiveViewHelper.hideH5LiveTimer((ITeaToolController) mPublicStuController);
        }
    }
}
