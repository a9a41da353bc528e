/*
 * Adapts a LiveSeekHelpView to two list callback interfaces. Clicks from iOnClickItem become
 * seek-help item clicks, and adapter item clicks become problem clicks carrying a
 * ProblemViewHolder and a String.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iOnClickItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.RecyclerAdapterBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.model.ProblemViewHolder;

public final class SyncRunnable implements RecyclerAdapterBase.OnItemClickListener, iOnClickItem {
    public final LiveSeekHelpView view;

    public SyncRunnable(LiveSeekHelpView view) {
        this.view = view;
    }

    @Override
    public boolean onClickItem(final int i, Object object) {
        // The boolean comes straight from the view's handler; object must be a SeekHelpItem or the
        // cast throws.
        return LiveSeekHelpView.onClickSeekHelpItem(view, i, (LiveSeekHelpManager.SeekHelpItem) object);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int i, Object object) {
        LiveSeekHelpView.onClickProblem(view, (ProblemViewHolder) holder, i, (String) object);
    }
}
