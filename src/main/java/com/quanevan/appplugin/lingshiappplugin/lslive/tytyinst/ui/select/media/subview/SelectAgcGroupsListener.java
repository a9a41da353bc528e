/*
 * Forwards search-dialog text and clicked Paper cells to instance methods of the stored
 * SelectAgcGroupsSubview, with kind choosing only the search handler.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iOnClickItem;

public final class SelectAgcGroupsListener implements MInputDialog.MInputDialogListener, iOnClickItem {

    public SelectAgcGroupsListener(SelectAgcGroupsSubview subview, int kind) {
        this.kind = kind;
        this.target = subview;
    }

    @Override
    public void OnAcceptClick(String content) {
        // kind 0 calls onSearchKeyTextChanged, and any other value calls onSearchKeyChanged.
        switch (kind) {
        case 0:
            target.onSearchKeyTextChanged(content);
            return;
        default:
            target.onSearchKeyChanged(content);
            return;
        }
    }

    @Override
    public boolean onClickItem(int position, Object tSender) {
        // Cells must pass a Paper, and the subview's boolean answer is returned unchanged.
        return target.onPaperItemClick(position, (Paper) tSender);
    }

    public final int kind;
    public final SelectAgcGroupsSubview target;
}
