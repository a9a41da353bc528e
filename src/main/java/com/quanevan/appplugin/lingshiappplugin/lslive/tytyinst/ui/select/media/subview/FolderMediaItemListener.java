/*
 * Lets one FolderMediaSubview receive dialog input, search-type changes and list-cell clicks
 * through a single object. Each event is forwarded to a static FolderMediaSubview method with the
 * stored subview first, and only dialog acceptance varies by kind.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eSearchType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.SeachDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iOnClickItem;

public final class FolderMediaItemListener implements iOnClickItem, MInputDialog.MInputDialogListener, SeachDialog.seachBookTypeExChangeListener {

    public FolderMediaItemListener(FolderMediaSubview subview, int kind) {
        this.kind = kind;
        this.target = subview;
    }

    @Override
    public void OnAcceptClick(String content) {
        // kind 1 calls applySearch, and 0 and all other values call applySearchKey, both with the
        // entered text.
        switch (kind) {
        case 1:
            FolderMediaSubview.applySearch(target, content);
            return;
        default:
            FolderMediaSubview.applySearchKey(target, content);
            return;
        }
    }

    @Override
    public void bookTypeExChange(eSearchType searchType) {
        FolderMediaSubview.setSearchType(target, searchType);
    }

    @Override
    public boolean onClickItem(int position, Object tSender) {
        // Unlike the neighbouring listeners, this one passes the sender uncast, so
        // FolderMediaSubview decides how to read it; its boolean is returned directly.
        return FolderMediaSubview.onPaperItemClick(target, position, tSender);
    }

    public final int kind;
    public final FolderMediaSubview target;
}
