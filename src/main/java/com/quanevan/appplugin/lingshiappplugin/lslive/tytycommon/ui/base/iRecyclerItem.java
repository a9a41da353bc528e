/*
 * RecyclerView cell callbacks: create a holder for a view type and bind the item at a position to
 * it.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface iRecyclerItem<T, V extends RecyclerView.ViewHolder> {

    V createView(ViewGroup parent, int viewType);

    void updateView(V holder, int position, T data);
}
