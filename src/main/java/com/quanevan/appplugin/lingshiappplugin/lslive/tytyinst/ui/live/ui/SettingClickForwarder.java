/*
 * Forwards a view click plus an untyped owner to LiveViewHelper. The selector chooses both the
 * handler and the type the owner is cast to.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveSuperController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.OnlineListHelper;

/**
 * 按 selector 把点击事件连同 owner（控制器或在线列表）转发到 LiveViewHelper。
 */
public final class SettingClickForwarder implements View.OnClickListener {

    public final int selector;
    public final LiveViewHelper helper;
    /**
     * Must be a LiveSuperController when selector is 0 and an OnlineListHelper otherwise. The cast
     * happens at click time, so a mismatch shows up as a ClassCastException on click.
     */
    public final Object owner;

    public SettingClickForwarder(int selector, LiveViewHelper helper, Object owner) {
        this.selector = selector;
        this.helper = helper;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (selector) {
            case 0: LiveViewHelper.forwardSettingSeekHelpClick(helper, (LiveSuperController) owner, v); break;
            default: LiveViewHelper.forwardOnlineListClick(helper, (OnlineListHelper) owner, v); break;
        }
    }
}
