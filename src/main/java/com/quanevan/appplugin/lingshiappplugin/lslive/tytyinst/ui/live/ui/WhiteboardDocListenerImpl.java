/*
 * Reacts to the teacher's whiteboard tool menu. Answer cards go straight to the helper's teacher
 * answer-card controller, staff opening and closing goes to the whiteboard manager, and dice,
 * forestall answer, random question and timer are handed to the ILiveSuperView when one was given.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveTeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.view.LiveWhiteboardDocControlView;

class WhiteboardDocListenerImpl implements LiveWhiteboardDocControlView.iWhiteboardDocListener {
    final LiveViewHelper liveViewHelper;
    final LiveTeaController controller;
    final ILiveSuperView view;

    public WhiteboardDocListenerImpl(LiveViewHelper o, LiveTeaController controller, ILiveSuperView view) {
        this.liveViewHelper = o;
        this.controller = controller;
        this.view = view;
    }

    // 供回调类转发调用
    public static void forwardOpenAnswerResult(boolean success) {
        handleOpenAnswerResult(success);
    }

    @Override
    public void onOpenAnswerListener(boolean complete) {
        // Requires initTeaAnswerCard to have run, since mAnswerCardTeacher is used directly; the
        // card is sent to the controller's current online users.
        liveViewHelper.mAnswerCardTeacher.createCard(liveViewHelper.mActivity,controller.getOnlineManager().getOnlineUsers() ,new OpenResultCallback(0));
    }

    @Override
    public void onOpenDiceListener() {
        // The tool methods below do nothing when no view was supplied, and they pass null
        // arguments to the view.
        if (view != null) {
            view.showH5LiveDice(null);
        }
    }

    @Override
    public void onOpenStaffListener(boolean isOpen) {
        // A null controller ignores the toggle in both directions.
        if (controller == null) {
            return;
        }

        if (isOpen) {
            // Opening while already in Staff mode shows a toast and stops; otherwise the doc panel
            // is hidden before staff mode opens.
            if (liveViewHelper.mWhiteBoardManger.getCurBoardMode() == TEduBoardSubview.eBoardMode.Staff) {
                ToastUtils.toastLong(Global.common.activityStack.topActivity(), AppResources.string.message_close_wb_doc_first);
                return;
            }

            liveViewHelper.changeShowWhiteboardDocControlView(View.GONE);
            liveViewHelper.mWhiteBoardManger.openStaff(controller);
        } else {
            // Closing names Staff mode explicitly, so the manager closes that mode.
            liveViewHelper.mWhiteBoardManger.closeWhiteBoard(controller, TEduBoardSubview.eBoardMode.Staff);
        }
    }


    @Override
    public void onOpenForestallAnswer() {
        if (view != null) {
            view.showForestallAnswer();
        }
    }

    @Override
    public void onOpenRandomQuestion() {
        if (view != null) {
            view.showRandomQuestion(null);
        }
    }

    @Override
    public void onOpenTimerListener() {
        if (view != null) {
            view.showH5LiveTimer(null);
        }
    }

    private static void handleOpenAnswerResult(boolean success) {
    }
}
