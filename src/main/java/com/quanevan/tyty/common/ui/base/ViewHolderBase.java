/*
 * Holds one RecyclerView row inflated from a layout resource, with a typed child lookup.
 */
package com.quanevan.tyty.common.ui.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

public class ViewHolderBase extends RecyclerView.ViewHolder{

    public ViewHolderBase(@LayoutRes  int layoutRes, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies
        // layout params.
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    /**
     * The int is ignored; this behaves like the two-argument constructor.
     */
    public ViewHolderBase(@LayoutRes int layoutRes, ViewGroup parent, int unused) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    /**
     * Unchecked cast: a wrong type fails at the caller's assignment, and an unknown id gives null.
     */
    public <VIEW> VIEW findView(@IdRes int id) {
        return (VIEW) this.itemView.findViewById(id);
    }

}
