/*
 * Serves one ExpandMaterialSubview as both its recycler item-click listener and its service
 * callback for category loading. Each event goes to a static handler with the subview as the first
 * argument.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.CategoriesResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.RecyclerAdapterBase;

public final class ExpandMaterialItemListener implements RecyclerAdapterBase.OnItemClickListener, onServiceListener {

    public ExpandMaterialItemListener(ExpandMaterialSubview subview) {
        this.subview = subview;
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position, Object tSender) {
        // Holder, position and sender are passed on uncast, so the subview interprets the sender
        // itself.
        ExpandMaterialSubview.onTabSelected(subview, holder, position, tSender);
    }

    @Override
    public void onFinish(Object tSender, Exception e) {
        // The result is cast to CategoriesResponse, so this listener only suits requests that
        // return categories.
        ExpandMaterialSubview.onTabCategoriesLoaded(subview, (CategoriesResponse) tSender, e);
    }

    public final ExpandMaterialSubview subview;
}
