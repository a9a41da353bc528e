/*
 * Binds a LeaveQuitListenerImpl and a LiveTeaController to a dialog button, so a click goes to
 * either the quit or the leave confirm handler, as chosen by an integer selector.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveTeaController;

/**
 * 将 (listener, controller) 绑定为 MDialog.OnClickListener，按 selector 转发到
 * LeaveQuitListenerImpl 的退出或离开点击处理。
 */
public final class ConfirmDialogCallback implements MDialog.OnClickListener {

    /**
     * 0 selects the quit confirm path. Every other value, including negatives, selects the leave
     * path.
     */
    public final int selector;
    public final LeaveQuitListenerImpl listener;
    public final LiveTeaController controller;

    public ConfirmDialogCallback(LeaveQuitListenerImpl listener, LiveTeaController controller, int selector) {
        this.selector = selector;
        this.listener = listener;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        // The listener, controller and clicked view are passed straight through, so the handler
        // gets the dialog's own view.
        switch (selector) {
            case 0: LeaveQuitListenerImpl.forwardQuitConfirm(listener, controller, view); break;
            default: LeaveQuitListenerImpl.forwardLeaveConfirm(listener, controller, view); break;
        }
    }
}
