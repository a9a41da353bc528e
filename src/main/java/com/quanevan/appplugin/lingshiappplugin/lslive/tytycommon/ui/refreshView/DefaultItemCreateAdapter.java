/*
 * A RecyclerView adapter whose cells are created and bound by an iAdapterItem instead of a layout
 * resource. createBaseViewHolder asks the iAdapterItem for a cell view, and convert hands it the
 * position, view and item. setOnClickItem routes item taps to an iOnClickItem together with the
 * tapped item.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iOnClickItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iAdapterItem;

public class DefaultItemCreateAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    private iAdapterItem<T> mAdapterItem;

    public DefaultItemCreateAdapter(iAdapterItem<T> adapterItem) {
        // Layout id 0 is never inflated, because createBaseViewHolder below ignores the id it
        // receives.
        super(0);
        mAdapterItem = adapterItem;
    }

    public static void dispatchItemClick(iOnClickItem onClickItem, BaseQuickAdapter adapter, View view, int position) {
        onClickItem.onClickItem(position, adapter.getItem(position));
    }

    public DefaultItemCreateAdapter<T> setOnClickItem(iOnClickItem<T> onClickItem) {
        setOnItemClickListener(new OnItemClickDispatcher(onClickItem, 0));
        return this;
    }

    @Override
    public void convert(BaseViewHolder mHelper, T item) {

        int pos = mHelper.getLayoutPosition();
        mAdapterItem.updateCellView(pos, mHelper.itemView, item);


    }

    @Override
    public BaseViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {

        View itemView = mAdapterItem.createCellView(parent);
        if (getRecyclerView() != null) {
            // In a grid, the cell is stretched to MATCH_PARENT so it fills its span. This needs
            // createCellView to return a view that already has layout params.
            if (getRecyclerView().getLayoutManager() instanceof GridLayoutManager) {
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setLayoutParams(layoutParams);
            }
        }
        return this.createBaseViewHolder(itemView);
    }
}
