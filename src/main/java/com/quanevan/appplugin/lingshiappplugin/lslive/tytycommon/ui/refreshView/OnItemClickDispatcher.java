/*
 * Wraps a BaseQuickAdapter item-click listener and sends each click down one of two paths chosen
 * by the kind given at construction. kind 0 goes to DefaultItemCreateAdapter, and any other value
 * goes to RefreshRecyclerView, which hands the clicked position and its item to the iOnClickItem.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iOnClickItem;

/**
 * 按 kind 分发列表项点击事件
 */
public final class OnItemClickDispatcher implements BaseQuickAdapter.OnItemClickListener {
	public final int kind;

	public final iOnClickItem clickItem;

	public OnItemClickDispatcher(iOnClickItem clickItem, int kind) {
		this.kind = kind;
		this.clickItem = clickItem;
	}

	@Override
	public final void onItemClick(BaseQuickAdapter event,View view,int position) {
		// RefreshRecyclerView.setOnClickItem builds this dispatcher with kind 1, so its clicks
		// always take the default branch.
		switch (kind) {
			case 0: {
				DefaultItemCreateAdapter.dispatchItemClick(clickItem, event, view, position);
				return;
			}
			default: {
				RefreshRecyclerView.onItemClickEvent(clickItem, event, view, position);
				return;
			}
		}
	}


}
