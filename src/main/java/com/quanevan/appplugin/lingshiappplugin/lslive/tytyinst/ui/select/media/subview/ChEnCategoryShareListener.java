/*
 * Routes share-cell clicks, search-dialog input and search-type changes to static handlers on
 * ChEnSelectCategoryShareSubview_H. Each call passes the stored subview as its first argument.
 * Only dialog acceptance depends on kind, which picks single-type or multi-type search; clicks and
 * type changes behave the same for every kind.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eSearchType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.SeachDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iOnClickItem;

public final class ChEnCategoryShareListener implements iOnClickItem, MInputDialog.MInputDialogListener, SeachDialog.seachBookTypeExChangeListener {

    public ChEnCategoryShareListener(ChEnSelectCategoryShareSubview_H subview, int kind) {
        this.kind = kind;
        this.target = subview;
    }

    @Override
    public boolean onClickItem(int position, Object tSender) {
        // The sender is cast to SShare, so cells must supply one; the handler's boolean goes back
        // to the caller.
        return ChEnSelectCategoryShareSubview_H.onShareClicked(target, position, (SShare) tSender);
    }

    @Override
    public void OnAcceptClick(String content) {
        // kind 1 runs onOneTypeSearch, and 0 or any other value runs onMoreTypeSearch with the
        // same text.
        switch (kind) {
        case 1:
            ChEnSelectCategoryShareSubview_H.onOneTypeSearch(target, content);
            return;
        default:
            ChEnSelectCategoryShareSubview_H.onMoreTypeSearch(target, content);
            return;
        }
    }

    @Override
    public void bookTypeExChange(eSearchType searchType) {
        ChEnSelectCategoryShareSubview_H.onSearchTypeChanged(target, searchType);
    }

    public final int kind;
    public final ChEnSelectCategoryShareSubview_H target;
}
