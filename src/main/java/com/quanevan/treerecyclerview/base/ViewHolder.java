/*
 * Holds a row's item view and caches child views by id so that repeated lookups skip findViewById.
 */
package com.quanevan.treerecyclerview.base;

import android.content.res.Resources;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> viewCache;

    public static ViewHolder wrap(View itemView) {
        return new ViewHolder(itemView);
    }

    public static ViewHolder inflate2(ViewGroup parent, int res) {
        View itemView;
        try {
            itemView = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
        } catch (Resources.NotFoundException ex) {
            itemView = new View(parent.getContext());
        }
        return wrap(itemView);
    }

    public ViewHolder(View itemView) {
        super(itemView);
        viewCache = new SparseArray<>();
    }

    public <T extends View> T findView(int id) {
        View v = viewCache.get(id);
        // A null result is cached as well, but it is treated as a miss, so an id that is not found
        // is searched again on the next call.
        if (v == null) {
            v = itemView.findViewById(id);
            viewCache.put(id, v);
        }
        // The cast is unchecked: if the caller expects the wrong view type, the ClassCastException
        // is thrown where the result is assigned.
        return (T) v;
    }

    public ViewHolder setText2(int id, String text) {
        TextView textView = findView(id);
        // Returns this so that calls can be chained; the id must belong to a TextView inside the
        // item view.
        textView.setText(text);
        return this;
    }

}
