/*
 * Handles the teacher's leave and quit actions from the live settings view. onLeaveListener, and
 * onQuitListener while the class is not live, show a confirm alert whose callback object is built
 * with this listener, the controller and an int selector. The confirm handlers post message 139 to
 * the global handler and then ask the controller to exit the room. The exit handlers finish the
 * hosting activity. While the class is live, quitting goes through LiveViewHelper's finish dialogs
 * instead, taking the whiteboard document either from the live board or from the history bean
 * saved on the activity.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.SyroRoActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveTeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2More.LiveO2MoreTeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.publicLeture.LivePublicTeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.model.LiveCourseHistoryBean;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.common.LiveSettingView;

/**
 * Both fields are final, so the helper and teacher controller are fixed for the life of the
 * listener; the interface callbacks use these fields, while the private handlers take the
 * controller as an argument.
 */
class LeaveQuitListenerImpl implements LiveSettingView.iLeaveListener {
    final LiveViewHelper liveViewHelper;
    final LiveTeaController controller;


    public LeaveQuitListenerImpl(LiveViewHelper o,LiveTeaController liveTeaController) {
        this.liveViewHelper = o;
        this.controller = liveTeaController;
    }

    // 以下静态方法供回调类转发调用
    public static void forwardLeaveConfirm(LeaveQuitListenerImpl listener, LiveTeaController controller, View view) {
        listener.handleLeaveConfirm(controller, view);
    }

    public static void forwardLeaveExitResult(LeaveQuitListenerImpl listener, boolean success) {
        listener.handleLeaveExitResult(success);
    }

    public static void forwardQuitConfirm(LeaveQuitListenerImpl listener, LiveTeaController controller, View view) {
        listener.handleQuitConfirm(controller, view);
    }

    public static void forwardQuitExitResult(LeaveQuitListenerImpl listener, boolean success) {
        listener.handleQuitExitResult(success);
    }

    /**
     * Closes the live activity once the leave exit reports back; the success flag is not read, so
     * the activity closes on either outcome.
     */
    private void handleLeaveExitResult(boolean success) {
        liveViewHelper.mActivity.finish();
    }

    /**
     * The two type checks are independent: a public-lecture controller gets linkMicFailed, a
     * large/small-class controller gets checkPlatformsAndPutDown, and a controller of neither type
     * only runs the common steps below.
     */
    private void handleLeaveConfirm(LiveTeaController controller, View view) {
        LSLogUtils.dLiveTag("LS_CLICK", "用户: " + Global.user.profile.txImUserId + ", onLeaveListener");
        if (controller instanceof LivePublicTeaController) {
            //公开课踢麦
            ((LivePublicTeaController) controller).linkMicFailed();
        }

        if (controller instanceof LiveO2MoreTeaController) {
            //大小班踢麦
            ((LiveO2MoreTeaController) controller).checkPlatformsAndPutDown();
        }
        Global.common.messageHandler.sendMessage(139);
        // exitRoom gets a null first argument and a result object built with selector 0; the quit
        // path below passes 1 instead.
        controller.exitRoom(null, new ExitRoomCallback(this, 0));
    }

    /**
     * Same behaviour as the leave result: the success flag is not read and the activity finishes
     * either way.
     */
    private void handleQuitExitResult(boolean success) {
        liveViewHelper.mActivity.finish();
    }

    private void handleQuitConfirm(LiveTeaController controller, View view) {
        // Unlike the leave path there is no mic handling here; onQuitAction runs first, then the
        // same message and exit sequence as leaving.
        controller.onQuitAction();
        Global.common.messageHandler.sendMessage(139);
        controller.exitRoom(null, new ExitRoomCallback(this, 1));
    }

    @Override
    public void onQuitListener() {
        // When the class is not live, quitting only needs a confirm alert; its callback is built
        // with selector 0, while onLeaveListener builds one with 1.
        if (!controller.isLiving()) {
            LSLogUtils.dLiveTag("LS_CLICK", "用户: " + Global.user.profile.txImUserId + ", onQuitListener--> living: false");
            MDialog.showLiveAlert(this.liveViewHelper.mActivity, this.liveViewHelper.mShareData.getLecture().classColorType, LiveSkinResourceUtils.getString(AppResources.string.message_dig_sure_exit_live_room_no_speaking),null,new ConfirmDialogCallback(this, controller, 0));

        } else {
            LSLogUtils.dLiveTag("LS_CLICK", "用户: " + Global.user.profile.txImUserId + ", onQuitListener--> living: true");
            // In the live branch the hosting activity is cast to SyroRoActivity, so this listener
            // must be attached inside that activity type or the cast throws ClassCastException.
            SyroRoActivity rtcActivity = (SyroRoActivity) liveViewHelper.mActivity;
            // When a record must be saved, the document open on the live whiteboard is preferred;
            // if the board has none, document, share data and source all come from the history
            // bean saved on the activity.
            if (rtcActivity.isNeedSaveRecord(liveViewHelper.mShareData)) {
                if (liveViewHelper.mWhiteBoardManger.mTEduBoardSubview.mDocument != null) {
                    liveViewHelper.showFinishDialog(liveViewHelper.mWhiteBoardManger.mTEduBoardSubview.mDocument, liveViewHelper.mShareData, liveViewHelper.mShareData.getOpenSource(), controller);
                } else {
                    liveViewHelper.showFinishDialog(rtcActivity.liveCourseHistoryBean.iWhiteboardDocument, rtcActivity.liveCourseHistoryBean.mShareData, rtcActivity.liveCourseHistoryBean.op, controller);
                }
            } else {
                LiveCourseHistoryBean liveBean = rtcActivity.liveCourseHistoryBean;
                // Without a record to save, an existing history bean still leads to the page
                // dialog; only when there is no bean does the plain stop-live confirm show, with a
                // null progress bean.
                if (liveBean != null) {
                    liveViewHelper.showFinishDialog(liveBean.iWhiteboardDocument, liveBean.mShareData, liveBean.op, controller);
                } else {
                    liveViewHelper.finishCourse(controller, null);
                }
            }
        }
    }

    @Override
    public void onLeaveListener() {
        // Leaving always asks for confirmation first; the alert is styled with the lecture's
        // colour type and its callback is built with selector 1.
        MDialog.showLiveAlert(liveViewHelper.mActivity, liveViewHelper.mShareData.getLecture().classColorType,
                LiveSkinResourceUtils.getString(AppResources.string.message_dig_sure_exit_live_room), null,
                new ConfirmDialogCallback(this, controller, 1));
    }
}
