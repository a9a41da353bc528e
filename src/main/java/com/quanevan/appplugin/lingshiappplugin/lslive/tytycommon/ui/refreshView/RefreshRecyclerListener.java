/*
 * Lets one object serve as a SmartRefreshLayout refresh listener, its load-more listener and a
 * list-data receiver, forwarding each event to a static handler on RefreshRecyclerView together
 * with the view it was built with. The view is final, so every callback reaches the same view.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public final class RefreshRecyclerListener implements iArrayDataReceiver, OnRefreshListener, OnLoadMoreListener {

    /**
     * The view passed as the first argument to each RefreshRecyclerView handler.
     */
    public final RefreshRecyclerView recyclerView;

    public RefreshRecyclerListener(RefreshRecyclerView view) {
        this.recyclerView = view;
    }

    @Override
    public void receiveArray(List list, LSError error) {
        // Both the list and the error go to the same handler unchanged; that handler decides how
        // to treat a null list or a non-null error.
        RefreshRecyclerView.onRequestResult(this.recyclerView, list, error);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The layout that fired the event is forwarded so the handler can act on that layout.
        RefreshRecyclerView.onLoadMoreEvent(this.recyclerView, refreshlayout);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        RefreshRecyclerView.onRefreshEvent(this.recyclerView, refreshlayout);
    }
}
