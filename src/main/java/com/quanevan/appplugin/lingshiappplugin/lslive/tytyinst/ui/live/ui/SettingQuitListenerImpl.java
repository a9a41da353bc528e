/*
 * Student-side quit handling for the live settings view. onQuitListener shows one of two confirm
 * alerts depending on whether the class is live. The confirm handlers log the click and ask the
 * controller to exit the room, and the exit handlers finish the activity, first removing the user
 * from the controller's online list when the class was live. onLeaveListener does nothing.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveSuperController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.common.LiveSettingView;

class SettingQuitListenerImpl implements LiveSettingView.iLeaveListener {
    final LiveViewHelper liveViewHelper;
    final LiveSuperController controller;

    public SettingQuitListenerImpl(LiveViewHelper o, LiveSuperController liveSuperController) {
        this.liveViewHelper = o;
        this.controller = liveSuperController;
    }

    // 以下静态方法供回调类转发调用
    public static void forwardLivingExitResult(SettingQuitListenerImpl listener, LiveSuperController controller, boolean success) {
        listener.handleLivingExitResult(controller, success);
    }

    public static void forwardNotLivingQuitConfirm(SettingQuitListenerImpl listener, LiveSuperController controller, View view) {
        listener.handleNotLivingQuitConfirm(controller, view);
    }

    public static void forwardLivingQuitConfirm(SettingQuitListenerImpl listener, LiveSuperController controller, View view) {
        listener.handleLivingQuitConfirm(controller, view);
    }

    public static void forwardNotLivingExitResult(SettingQuitListenerImpl listener, boolean success) {
        listener.handleNotLivingExitResult(success);
    }

    /**
     * The success flag is not read; the activity finishes either way.
     */
    private void handleNotLivingExitResult(boolean success) {
        liveViewHelper.mActivity.finish();
    }

    private void handleNotLivingQuitConfirm(LiveSuperController controller, View view) {
        LSLogUtils.dLiveTag("LS_CLICK", "用户: " + Global.user.profile.txImUserId + ", 点击确定按钮退出直播间, living: false");
        // The result object here is built with this listener and selector 0 only, without the
        // controller.
        controller.exitRoom(null, new FinishCourseCallback(this, 0));
    }

    private void handleLivingExitResult(LiveSuperController controller, boolean success) {
        // This user's IM id is removed from the controller's online list before the activity
        // closes; the success flag is not read.
        controller.removeOnlineUser(Global.user.profile.txImUserId);
        liveViewHelper.mActivity.finish();
    }

    private void handleLivingQuitConfirm(LiveSuperController controller, View view) {
        LSLogUtils.dLiveTag("LS_CLICK", "用户: " + Global.user.profile.txImUserId + ", 点击确定按钮退出直播间, living: true");
        // Unlike the not-live path, the result object also gets the controller, which the live
        // exit handler needs for removeOnlineUser.
        controller.exitRoom(null, new WhiteBoardOpenCallback(this, controller, 0));
    }

    @Override
    public void onQuitListener() {
        // The two alerts use different string resources; their callbacks are built with selector 0
        // when not live and 1 when live.
        if (!controller.isLiving()) {
            MDialog.showLiveAlert(this.liveViewHelper.mActivity, this.liveViewHelper.mShareData.getLecture().classColorType, LiveSkinResourceUtils.getString(AppResources.string.message_dig_sure_exit_live_room_no_speaking),null,new QuitConfirmCallback(this, controller, 0));

        } else {
            MDialog.showLiveAlert(this.liveViewHelper.mActivity, this.liveViewHelper.mShareData.getLecture().classColorType, LiveSkinResourceUtils.getString(AppResources.string.message_dig_sure_exit_one_or_many_live_room_stu),null,new QuitConfirmCallback(this, controller, 1));
        }
    }

    /**
     * Does nothing; this listener only acts on quit.
     */
    @Override
    public void onLeaveListener() {

    }
}
