/*
 * Wraps the procedure_title_layout view tree: an AutoFrameLayout root with one TextView whose ID
 * is tv_title. inflate builds the tree and hands it to bind, which finds that child or throws a
 * NullPointerException naming the missing ID.
 */
package com.quanevan.tyty.inst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoFrameLayout;

public final class ProcedureTitleLayoutBinding implements ViewBinding {
    @NonNull
    private final AutoFrameLayout rootView;

    @NonNull
    public final TextView titleView;

    private ProcedureTitleLayoutBinding(@NonNull AutoFrameLayout rootView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public AutoFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProcedureTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still lets a non-null parent supply layout params.
        // Attaching is left to addView below.
        View root = inflater.inflate(R.layout.procedure_title_layout, parent, false);
        if (attachToParent) {
            // Passing attachToParent as true requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProcedureTitleLayoutBinding bind(@NonNull View rootView) {
        int id;
        // On a failed lookup, the labeled block breaks to the shared error path. At that point id
        // still holds the ID that was not found.
        missingId: {
            id = R.id.tv_title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The cast requires the root to be an AutoFrameLayout; any other view type throws
            // ClassCastException.
            return new ProcedureTitleLayoutBinding((AutoFrameLayout) rootView, titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
