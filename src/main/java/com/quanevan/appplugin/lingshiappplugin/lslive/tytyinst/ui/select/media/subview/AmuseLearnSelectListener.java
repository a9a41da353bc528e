/*
 * Adapts three callback interfaces onto one AmuseLearnSelectSubview. Accepted input-dialog text
 * becomes a search, a clicked list cell becomes a selection, and a finished service call becomes a
 * categories result. The kind set at construction matters only for the service callback, where it
 * picks one of two result handlers.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.AmuseLearnCategoriesResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iOnClickItem;

public final class AmuseLearnSelectListener implements iOnClickItem, onServiceListener, MInputDialog.MInputDialogListener {

    public AmuseLearnSelectListener(AmuseLearnSelectSubview subview, int kind) {
        this.kind = kind;
        this.target = subview;
    }

    @Override
    public void OnAcceptClick(String content) {
        target.forwardDoSearch(content);
    }

    @Override
    public boolean onClickItem(int position, Object tSender) {
        // The cast requires the adapter to pass a Paper as the sender, and the subview's boolean
        // is returned unchanged.
        return target.forwardInitViewSelect(position, (Paper) tSender);
    }

    @Override
    public void onFinish(Object tCategoriesResponseModel, Exception e) {
        // kind 1 goes to forwardCategoriesResult, and every other value (for example 0 or 2) goes
        // to forwardCategoriesResultV2. A non-null response of another type throws
        // ClassCastException, and the exception argument is passed through as is.
        switch (kind) {
        case 1:
            target.forwardCategoriesResult((AmuseLearnCategoriesResponse) tCategoriesResponseModel, e);
            return;
        default:
            target.forwardCategoriesResultV2((AmuseLearnCategoriesResponse) tCategoriesResponseModel, e);
            return;
        }
    }

    public final int kind;
    public final AmuseLearnSelectSubview target;
}
