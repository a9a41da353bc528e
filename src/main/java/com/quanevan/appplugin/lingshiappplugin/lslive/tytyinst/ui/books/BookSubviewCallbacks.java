/*
 * Implements four callback interfaces for BookSubview_H, and each callback forwards the stored
 * subview to a static handler. Only callBack and OnAcceptClick read the id. The search-type change
 * and dialog click callbacks each go to a single handler whatever the id is.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eSearchType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.SeachDialog;

public final class BookSubviewCallbacks implements ManageBooksUtil.CallBack, MInputDialog.MInputDialogListener,
        SeachDialog.seachBookTypeExChangeListener, MDialog.OnClickListener {
    public final int $id;
    public final BookSubview_H $self;

    public BookSubviewCallbacks(BookSubview_H subview, int i) {
        this.$id = i;
        this.$self = subview;
    }

    @Override
    public final void callBack(boolean z) {
        // Id 0 means a sort finished; any other id, including 1 and 2 used by OnAcceptClick, is
        // treated as a delete result.
        switch (this.$id) {
            case 0:
                BookSubview_H.onSortBookChanged(this.$self, z);
                return;
            default:
                BookSubview_H.onDeleteBooksResult(this.$self, z);
                return;
        }
    }

    @Override
    public final void OnAcceptClick(String content) {
        // Id 1 submits a single-type search; every other id, including 0, submits a multi-type
        // search.
        switch (this.$id) {
            case 1:
                BookSubview_H.onSearchOneTypeSubmit(this.$self, content);
                return;
            default:
                BookSubview_H.onSearchMoreTypeSubmit(this.$self, content);
                return;
        }
    }

    @Override
    public final void bookTypeExChange(eSearchType xiqType) {
        BookSubview_H.onSearchTypeChanged(this.$self, xiqType);
    }

    @Override
    public final void onClick(View view) {
        BookSubview_H.onDeleteActionConfirm(this.$self, view);
    }
}
