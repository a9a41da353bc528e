/*
 * Wraps the item_button_list_recyclerview layout, whose root is itself a RecyclerView, in a view
 * binding. inflate builds the view tree and hands it to bind. bind casts that root and stores it
 * as both rootView and recyclerView, so the two fields refer to one object.
 */
package com.quanevan.tyty.inst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quanevan.tyty.inst.R;

public final class ItemButtonListRecyclerviewBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private ItemButtonListRecyclerviewBinding(@NonNull RecyclerView rootView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemButtonListRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The tree is inflated detached, then added by hand only when attachToParent is true, so
        // parent must be non-null in that case.
        View root = inflater.inflate(R.layout.item_button_list_recyclerview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemButtonListRecyclerviewBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup is needed; a root that is not a RecyclerView fails this cast with a
        // ClassCastException.
        RecyclerView recyclerView = (RecyclerView) rootView;

        return new ItemButtonListRecyclerviewBinding((RecyclerView) rootView, recyclerView);
    }
}
