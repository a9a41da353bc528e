package com.quanevan.common.UI.adapter;

import android.view.ViewGroup;

/**
 * One cell of a differ-backed list: its view type, an id that stays the same while the cell stands
 * for the same thing, the content whose change redraws it, and the holder that shows it.
 */
public interface AdapterItem {

    int viewType();

    Object id();

    Object content();

    RecyclerVH createViewHolder(ViewGroup parent, AdapterSupport support);
}
