/*
 * Adds a view type for each position and an item count to the RecyclerView cell callbacks.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base;

import androidx.recyclerview.widget.RecyclerView;

public interface iRecyclerItemPlus<T, V extends RecyclerView.ViewHolder> extends iRecyclerItem<T, V> {


    /**
     * Reports zero items unless overridden.
     */
    default int getItemCount() {
        return 0;
    }

    int getItemViewType(int position);
}
