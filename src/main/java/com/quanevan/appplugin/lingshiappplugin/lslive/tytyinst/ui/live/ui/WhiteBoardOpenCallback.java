/*
 * Relays an asynchronous boolean result to either SettingQuitListenerImpl or LiveViewHelper. Both
 * the target and the extra argument are cast according to the selector.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveSuperController;

/**
 * 由 SettingQuitListenerImpl 与 LiveViewHelper 共用，按 selector 转发 boolean 结果。
 */
public final class WhiteBoardOpenCallback implements iAsyncCallListener {

    public final int selector;
    public final Object target;
    /**
     * For selector 0 this must be a LiveSuperController. Otherwise it must be an
     * iAsyncCallListener, which is handed to the first-board result handler.
     */
    public final Object argument;

    public WhiteBoardOpenCallback(Object target, Object argument, int selector) {
        this.selector = selector;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onFinish(boolean result) {
        switch (selector) {
            case 0: SettingQuitListenerImpl.forwardLivingExitResult((SettingQuitListenerImpl) target, (LiveSuperController) argument, result); break;
            default: LiveViewHelper.forwardAddWhiteFirstBoardResult((LiveViewHelper) target, (iAsyncCallListener) argument, result); break;
        }
    }
}
