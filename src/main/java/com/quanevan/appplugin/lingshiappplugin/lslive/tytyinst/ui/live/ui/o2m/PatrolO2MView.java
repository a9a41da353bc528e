/*
 * Student one-to-many room view run in read-only patrol form. It keeps chat input disabled both at
 * construction and after initStatus, hides the hand-raise button once the class starts, and turns
 * hand-up state and video-status callbacks into no-ops. initController wires a
 * LiveO2MoreStuController into the carousel and screen-share views.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2More.LiveO2MoreStuController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardSubview;

/**
 * 巡课房间的类
 */
public class PatrolO2MView extends StuO2MView {
    public PatrolO2MView(BaseActivity activity, ShareData liveSession) {
        super(activity, liveSession);

        //始终不能输入
        setChatViewEnable(false);
    }

    public static void setVideoStatus(boolean closeVideo) {
        // Both this static entry point and the listener from videoStatusListener end in
        // handleVideoStatus, which has an empty body.
        handleVideoStatus(closeVideo);
    }

    @Override
    public void initController() {
        //实例化控制器
        mStuController = new LiveO2MoreStuController(mActivity, this, mShareData);
        //设置在线管理类
        mView.carouselHelper.setOnlineManager(mStuController.getOnlineManager());
        //设置屏幕共享的显示view
        mStuController.getWrappers().setScreenShareWrapper(mLiveViewHelper.mScreenShareView);

        //获取房间状态
        mStuController.getRoomState();
        mView.carouselHelper.setLiveStatus(mStuController.getWrappers());
    }

    @Override
    public void initStatus() {
        // The parent setup runs first, so the chat disable below is applied after it and stays in
        // force.
        super.initStatus();

        //不能点击text view
        mLiveViewHelper.setChatViewEnable(false);
    }

    @Override
    public void showStartStateView(String courseName) {
        // The parent builds the started state first; only then is the hand-raise button status
        // overridden.
        super.showStartStateView(courseName);

        //隐藏举手按钮
        mView.setUpHandViewStatus(8, AppResources.drawable.btn_live_raise_hand_n, true);
    }

    @Override
    public TEduBoardSubview.VideoStatusListener videoStatusListener() {
        return new TEduBoardSubview.VideoStatusListener() {
            @Override
            public void videoIsPlaying(final boolean allClose) {
                handleVideoStatus(allClose);
            }
        };
    }

    //巡课房间不处理举手
    @Override
    public void setHandupState(boolean isHandup) {
    }

    @Override
    public void setRoomHandupAble(boolean isHandAble) {
    }

    //巡课房间该api不做任何操作
    private static void handleVideoStatus(boolean closeVideo) {
    }

}
