/*
 * Forwards clicks on teacher whiteboard controls to LiveViewHelper, together with the stored
 * helper and LiveTeaController.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveTeaController;

/**
 * 按 selector 把点击事件连同老师端控制器转发到 LiveViewHelper。
 */
public final class WhiteBoardClickForwarder implements View.OnClickListener {

    public final int selector;
    public final LiveViewHelper helper;
    public final LiveTeaController controller;

    public WhiteBoardClickForwarder(LiveViewHelper helper, LiveTeaController controller, int selector) {
        this.selector = selector;
        this.helper = helper;
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        // 0 is the document click, 1 opens the whiteboard, and any other value opens a lesson. New
        // selectors need their own case placed before default.
        switch (selector) {
            case 0: LiveViewHelper.forwardWhiteBoardDocClick(helper, controller, v); break;
            case 1: LiveViewHelper.forwardOpenWhiteBoardClick(helper, controller, v); break;
            default: LiveViewHelper.forwardOpenLessonClick(helper, controller, v); break;
        }
    }
}
