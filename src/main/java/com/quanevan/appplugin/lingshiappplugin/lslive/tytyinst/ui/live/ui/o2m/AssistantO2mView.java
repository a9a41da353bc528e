/*
 * Adapts the student-side one-to-many live view for the assistant teacher role. initController
 * puts in a LiveO2MoreAssisController and wires it to the carousel, the online list, the answer
 * card and the whiteboard tools. Taps on video tiles go to WrapperClickListener, which opens the
 * user dialog. Once the class starts, showStartStateView finds the current user's own tile, keeps
 * it in myWrapper and starts local preview there. The dice and timer H5 tools go through the same
 * controller, cast to ITeaToolController.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.live.model.DiceArg;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.live.model.TimerArg;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.ITeaToolController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2More.IO2MTeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2More.LiveO2MoreAssisController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.LiveViewWrapper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.dialog.LiveUserInfoDialog;

/**
 *一对多直播         辅导老师端
 */

public class AssistantO2mView extends StuO2MView {

    /**
     * Created on the first eligible tile tap by WrapperClickListener and reused after that;
     * DialogBtnListener and FlowerCallback hide it through this field.
     */
    LiveUserInfoDialog mLiveUserInfoDialog;
    /**
     * The current user's own carousel tile; it is assigned only in showStartStateView.
     */
    private TopViewItem myWrapper;

    public AssistantO2mView(BaseActivity activity, ShareData lectureData) {
        super(activity, lectureData);
        mLiveViewHelper.registSettingMenuListener(getmItemWrapper(), mStuController);
        mView.carouselHelper.setWrapperClickListener(new WrapperClickListener(this));

    }

    @Override
    public void initController() {
        // mStuController must be assigned before the steps below, since each of them reads it.
        LiveO2MoreAssisController controller = new LiveO2MoreAssisController(mActivity, this, mShareData);
        mStuController = controller;
        mView.carouselHelper.setOnlineManager(controller.getOnlineManager());

        mStuController.getWrappers().setScreenShareWrapper(mLiveViewHelper.mScreenShareView);

        mStuController.getRoomState();

        // The cast throws ClassCastException unless the controller implements IO2MTeaController.
        onlineListHelper.setController((IO2MTeaController)mStuController);

        mLiveViewHelper.initTeaAnswerCard(mStuController.getmLiveChatManager()
                , mStuController.getOnlineManager().getOnlineUsers());  //显示教师答案卡片按钮组

        mView.carouselHelper.setLiveStatus(mStuController.getWrappers());

        mLiveViewHelper.registerWhiteBoardDocListener(null, this);

        mLiveViewHelper.mCommonView.mWhiteboardDocControlView.setStaffItemVisible(false);
        mLiveViewHelper.mCommonView.mWhiteboardDocControlView.setAnswerItemVisible(true);
        mLiveViewHelper.mCommonView.mWhiteboardDocControlView.setTimerItemVisible(true);
    }

    private int getDownPlatformEncParamType() {
        return mView.getDownPlatformEncParamType(false);
    }

    private LiveViewWrapper getmItemWrapper() {
        // Returns null instead of failing while no own tile has been looked up.
        if (myWrapper == null) {
            return null;
        }

        return myWrapper.mItemWrapper;
    }

    @Override
    public void initStatus() {
        mView.mUpHandView.setVisibility(View.GONE);
    }

    @Override
    public void openWhiteBoard(iAsyncCallListener listener) {
        super.openWhiteBoard(listener);
        // Drawing is enabled for the current user's IM id only after the parent has opened the
        // board, and only while mLiveViewHelper exists.
        if (mLiveViewHelper == null) {
            return;
        }
        mStuController.setStuDrawEnable(Global.user.profile.txImUserId, true, true);
    }

    /**
     * 只改变白板相关
     */
    @Override
    public void setBoardDrawable(boolean drawEnable, boolean showVeil) {
        // Only an enable request reaches the parent, and it always passes drawing on; a request to
        // disable drawing returns here and leaves the board as it is.
        boolean realDrawEnable = true;
        if(!drawEnable) return;
        super.setBoardDrawable(realDrawEnable, showVeil);
    }

    @Override
    public void setChatViewEnable(boolean chatAble) {
        // chatAble is not read; the call only refreshes the online list title.
        onlineListHelper.updataTitleStatus();
    }

    @Override
    public void showStartStateView(String extentionMsg) {
        super.showStartStateView(extentionMsg);
        // Looks up the tile keyed by the current user's IM id; getmItemWrapper then returns it for
        // the video and preview calls below.
        myWrapper = mView.carouselHelper.getItem(Global.user.profile.txImUserId);
        getmItemWrapper().showVideo();
        mStuController.startLocalPreview(getmItemWrapper().getTxVideoView(), false, 1,
                getDownPlatformEncParamType(), null);
        mLiveViewHelper.mCommonView.setWhiteBoardDocImStatus(View.VISIBLE, View.VISIBLE);
        mView.mUpHandView.setVisibility(View.GONE);

    }


    @Override
    public void hideH5LiveDice() {
        if (mLiveViewHelper != null){
            // Each of the four H5 tool methods does nothing when mLiveViewHelper is null, and
            // otherwise casts mStuController to ITeaToolController.
            mLiveViewHelper.hideH5LiveDice((ITeaToolController) mStuController);
        }
    }

    @Override
    public void hideH5LiveTimer() {
        if (mLiveViewHelper != null){
            mLiveViewHelper.hideH5LiveTimer((ITeaToolController) mStuController);
        }
    }

    @Override
    public void showH5LiveDice(DiceArg diceArg) {
        if (mLiveViewHelper != null){
            mLiveViewHelper.showH5LiveDice((ITeaToolController) mStuController, diceArg);
        }
    }

    @Override
    public void showH5LiveTimer(TimerArg timerArg) {
        if (mLiveViewHelper != null){
            mLiveViewHelper.showH5LiveTimer((ITeaToolController) mStuController, timerArg);
        }
    }
}
