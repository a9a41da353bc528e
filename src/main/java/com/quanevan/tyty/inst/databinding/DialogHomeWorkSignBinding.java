/*
 * Binds the dialog_home_work_sign layout to typed fields. inflate builds the view tree without
 * attaching it, adds it to the parent when asked, then passes it to bind. bind looks up the
 * RecyclerView by R.id.rl and pairs it with the root. If that child is absent, bind throws a
 * NullPointerException naming the resource rather than returning a partial binding.
 */
package com.quanevan.tyty.inst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * 提交批改评语
 */
public final class DialogHomeWorkSignBinding implements ViewBinding {

    @NonNull
    private final AutoLinearLayout root;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Private, so every instance comes from bind, after the RecyclerView has been found non-null.
     */
    private DialogHomeWorkSignBinding(@NonNull AutoLinearLayout root, @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public AutoLinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogHomeWorkSignBinding bind(@NonNull View rootView) {
        // Set before the lookup so that the error path after the labelled block can name the exact
        // id that was not found.
        int id;
        missingId: {
            id = R.id.rl;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast requires the layout's outermost element to be an AutoLinearLayout; any
            // other root type throws ClassCastException here.
            return new DialogHomeWorkSignBinding((AutoLinearLayout) rootView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogHomeWorkSignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and calling addView separately means bind receives the layout root
        // itself; passing true to inflate would return the parent instead. If attachToParent is
        // true, parent must be non-null.
        View root = inflater.inflate(R.layout.dialog_home_work_sign, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
