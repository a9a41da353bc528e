/*
 * Binds a SettingQuitListenerImpl and a LiveSuperController to a dialog button, routing the click
 * to either the not-living or the living quit confirm handler.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveSuperController;

/**
 * 将 (listener, controller) 绑定为 MDialog.OnClickListener，按 selector 转发到
 * SettingQuitListenerImpl 的点击处理。
 */
public final class QuitConfirmCallback implements MDialog.OnClickListener {

    /**
     * 0 selects the not-living path. Any other value selects the living path.
     */
    public final int selector;
    public final SettingQuitListenerImpl listener;
    public final LiveSuperController controller;

    public QuitConfirmCallback(SettingQuitListenerImpl listener, LiveSuperController controller, int selector) {
        this.selector = selector;
        this.listener = listener;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        switch (selector) {
            case 0: SettingQuitListenerImpl.forwardNotLivingQuitConfirm(listener, controller, view); break;
            // The listener, controller and view go through unchanged, so the handler sees the
            // dialog's own clicked view.
            default: SettingQuitListenerImpl.forwardLivingQuitConfirm(listener, controller, view); break;
        }
    }
}
