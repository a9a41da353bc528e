/*
 * Relays the success flag of an asynchronous exit request to LeaveQuitListenerImpl, choosing the
 * leave or quit result handler by selector.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;

/**
 * 按 selector 把 boolean 结果转发到 LeaveQuitListenerImpl 的离开/退出处理。
 */
public final class ExitRoomCallback implements iAsyncCallListener {

    /**
     * Unlike ConfirmDialogCallback, 0 here means the leave result and any other value means the
     * quit result.
     */
    public final int selector;
    public final LeaveQuitListenerImpl listener;

    public ExitRoomCallback(LeaveQuitListenerImpl listener, int selector) {
        this.selector = selector;
        this.listener = listener;
    }

    @Override
    public final void onFinish(boolean isSuccess) {
        switch (selector) {
            case 0: LeaveQuitListenerImpl.forwardLeaveExitResult(listener, isSuccess); break;
            default: LeaveQuitListenerImpl.forwardQuitExitResult(listener, isSuccess); break;
        }
    }
}
