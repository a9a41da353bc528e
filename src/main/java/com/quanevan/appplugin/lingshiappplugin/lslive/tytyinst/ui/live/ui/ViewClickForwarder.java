package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui;

import android.view.View;

/**
 * 按 selector 把点击事件转发到 LiveViewHelper 的静态方法。
 */
public final class ViewClickForwarder implements View.OnClickListener {

    public final int selector;
    public final LiveViewHelper helper;

    public ViewClickForwarder(LiveViewHelper helper, int selector) {
        this.selector = selector;
        this.helper = helper;
    }

    @Override
    public final void onClick(View v) {
        // Selector 0 goes to the full screen container and 1 to the setting IM button. Any other
        // value falls to the course history handler, so new cases must go before default.
        switch (selector) {
            case 0: LiveViewHelper.forwardFullScreenContainerClick(helper, v); break;
            case 1: LiveViewHelper.forwardSettingImClick(helper, v); break;
            default: LiveViewHelper.forwardCourseHistoryClick(helper, v); break;
        }
    }
}
