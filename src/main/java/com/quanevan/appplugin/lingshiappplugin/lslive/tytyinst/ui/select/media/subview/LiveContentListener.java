/*
 * Forwards search-dialog text and clicked Paper cells to static dispatchers on LiveContentSubview,
 * always passing the stored subview first.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iOnClickItem;

public final class LiveContentListener implements iOnClickItem, MInputDialog.MInputDialogListener {

    public LiveContentListener(LiveContentSubview subview) {
        this.subview = subview;
    }

    @Override
    public void OnAcceptClick(String content) {
        LiveContentSubview.dispatchSearchKey(subview, content);
    }

    @Override
    public boolean onClickItem(int position, Object tSender) {
        // The sender must be a Paper, and the dispatcher's boolean is returned to the adapter.
        return LiveContentSubview.dispatchItemClick(subview, position, (Paper) tSender);
    }

    public final LiveContentSubview subview;
}
