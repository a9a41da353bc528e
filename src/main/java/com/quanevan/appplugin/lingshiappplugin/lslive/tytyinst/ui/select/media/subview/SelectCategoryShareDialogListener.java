/*
 * Implements three callback interfaces at once (recycler item clicks, input-dialog acceptance and
 * search-type changes) and forwards each to a static handler on SelectCategoryShareSubview. Only
 * the accept callback reads mode, and the other two ignore it.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eSearchType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.SeachDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.RecyclerAdapterBase;

public final class SelectCategoryShareDialogListener implements RecyclerAdapterBase.OnItemClickListener, MInputDialog.MInputDialogListener,
        SeachDialog.seachBookTypeExChangeListener {
    public final int mode;
    public final SelectCategoryShareSubview subview;

    public SelectCategoryShareDialogListener(SelectCategoryShareSubview subview, int mode) {
        this.mode = mode;
        this.subview = subview;
    }

    @Override
    public void OnAcceptClick(String inputxt) {
        // Mode 1 treats the text as plain input, and any other mode, including 0, treats it as
        // search text.
        switch (this.mode) {
            case 1:
                SelectCategoryShareSubview.onInputAccepted(this.subview, inputxt);
                return;
            default:
                SelectCategoryShareSubview.onSearchTextAccepted(this.subview, inputxt);
        }
    }

    @Override
    public void bookTypeExChange(eSearchType st) {
        // Forwarded whatever the mode, so any instance registered for type changes reaches the
        // same handler.
        SelectCategoryShareSubview.onSearchTypeChanged(this.subview, st);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position, Object item) {
        SelectCategoryShareSubview.onItemClicked(this.subview, holder, position, item);
    }
}
