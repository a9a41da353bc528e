/*
 * Lets one object answer both a book-selection callback from course history and a dialog close
 * button. Each is forwarded to a static LiveViewHelper method along with the stored helper.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.NoTitlePointDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper.LiveCourseHistoryDetailManage;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookToOnlineLive;

/**
 * 多 iface 单 wrapper：
 * (LiveCourseHistoryDetailManage.SelectBookCallBackListener / NoTitlePointDialog.OnCloseBtnClickListener)。
 */
public final class KickedOutCallback implements LiveCourseHistoryDetailManage.SelectBookCallBackListener,
        NoTitlePointDialog.OnCloseBtnClickListener {

    public final LiveViewHelper helper;

    public KickedOutCallback(LiveViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick() {
        // Only the helper is passed on, because the close click carries no arguments of its own.
        LiveViewHelper.forwardKickedOutClose(helper);
    }

    @Override
    public void selectBookCallBack(SelectBookToOnlineLive.Parameter parameter) {
        // The selected parameter is passed through untouched.
        LiveViewHelper.forwardCourseHistoryDetail(helper, parameter);
    }
}
