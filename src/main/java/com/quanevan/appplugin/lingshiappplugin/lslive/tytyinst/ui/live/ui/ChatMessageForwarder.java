/*
 * Adapts three listener interfaces onto one object that holds a LiveViewHelper and an untyped
 * owner, and passes each callback to a static forward method of LiveViewHelper. The owner's real
 * type depends on which callback fires. Chat notifications cast it to ChatAdapter, the dismiss
 * callback casts it to LiveTeaController, and the begin-class click casts it to
 * LiveSuperController.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveSuperController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveTeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.livechat.ChatAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.livechat.LiveChatManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.common.BeginClassView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.dialog.CourseHistoryShowDialog;

import java.util.LinkedList;

/**
 * 多 iface 单 wrapper：
 * (LiveChatManager.IReceiveNewMessage / CourseHistoryShowDialog.DialogDismissListener /
 * BeginClassView.iBeginClassListener)。分别转发至 LiveViewHelper.forward*。
 */
public final class ChatMessageForwarder implements LiveChatManager.IReceiveNewMessage,
        CourseHistoryShowDialog.DialogDismissListener, BeginClassView.iBeginClassListener {

    public final LiveViewHelper helper;
    /**
     * The owner must match the callback this instance is registered for. A wrong type is only
     * caught as a ClassCastException when that callback fires, not at construction.
     */
    public final Object owner;

    public ChatMessageForwarder(LiveViewHelper helper, Object owner) {
        this.helper = helper;
        this.owner = owner;
    }

    @Override
    public void chatListNotify(LinkedList messgaen) {
        // The raw message list is passed on as is, with no element type check here.
        LiveViewHelper.forwardNewMessageTip(helper, (ChatAdapter) owner, messgaen);
    }

    @Override
    public void finish() {
        LiveViewHelper.forwardCourseHistoryDialogClose(helper, (LiveTeaController) owner);
    }

    @Override
    public void onBeginClassClick() {
        LiveViewHelper.forwardBeginClass(helper, (LiveSuperController) owner);
    }
}
