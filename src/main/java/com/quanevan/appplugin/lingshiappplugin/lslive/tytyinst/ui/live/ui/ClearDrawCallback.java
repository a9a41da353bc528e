/*
 * Serves as both a whiteboard clear-drawing listener and a clock time listener, and picks its
 * target by casting the stored owner at call time.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils.LSClock;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveTeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.LiveViewWrapper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.manager.WhiteBoardManger;

/**
 * 同时实现 LSClock.onShowTime 与 WhiteBoardManger.ClearH5DrawListener，按 owner 类型分发。
 */
public final class ClearDrawCallback implements LSClock.onShowTime, WhiteBoardManger.ClearH5DrawListener {

    /**
     * Must be a LiveTeaController when the instance is used for clearing drawings, and a
     * LiveViewWrapper when it is used for time display.
     */
    public final Object owner;

    public ClearDrawCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public void clearH5Draw() {
        ((LiveTeaController) owner).clearH5Draw();
    }

    @Override
    public void onShowTime(String time) {
        // The time string is forwarded unchanged.
        LiveViewHelper.forwardShowPublicTime((LiveViewWrapper) owner, time);
    }
}
