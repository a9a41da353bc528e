package com.quanevan.common.UI.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quanevan.common.databinding.ItemEmptyViewBinding;

/**
 * The one cell a list shows when it has nothing: the empty-view picture and text.
 */
public class EmptyAdapterItem implements AdapterItem {

    public static final int VIEW_TYPE = -1;

    @Override
    public int viewType() {
        return VIEW_TYPE;
    }

    @Override
    public Object id() {
        return VIEW_TYPE;
    }

    @Override
    public Object content() {
        return VIEW_TYPE;
    }

    @Override
    public RecyclerVH createViewHolder(ViewGroup parent, AdapterSupport support) {
        return new CommonEmptyCellVH(ItemEmptyViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), support);
    }
}
