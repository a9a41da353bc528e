/*
 * Binds the dialog_answer_details_item_head layout, giving typed access to five TextViews and the
 * AutoLinearLayout root; inflate builds the tree and bind resolves each child by ID. It looks up
 * the same five text IDs as the item binding, tv_jl through tv_ys, but has no iv_head, so the two
 * layouts share those ID names while differing in content.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;

import bindings.ViewFinder;

public final class DialogAnswerDetailsItemHeadBinding implements ViewBinding {
    public final TextView tvJl;
    public final TextView tvXh;
    public final TextView tvXx;
    public final TextView tvXync;
    public final TextView tvYs;
    /** The root view. */
    private final AutoLinearLayout rootView;

    private DialogAnswerDetailsItemHeadBinding(AutoLinearLayout rootView, TextView tvJl,
                                               TextView tvXh, TextView tvXx, TextView tvXync,
                                               TextView tvYs) {
        this.rootView = rootView;
        this.tvJl = tvJl;
        this.tvXh = tvXh;
        this.tvXx = tvXx;
        this.tvXync = tvXync;
        this.tvYs = tvYs;
    }

    @Override
    public AutoLinearLayout getRoot() {
        return rootView;
    }

    /**
     * Checks run tv_jl, tv_xh, tv_xx, tv_xync, tv_ys; the first null exits the labeled block with
     * id set to that ID, so the exception names it and later children go unchecked.
     */
    public static DialogAnswerDetailsItemHeadBinding bind(View rootView) {
        int id;
        missingId: {
            id = AppResources.id.tv_jl;
            TextView tvJl = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvJl == null) break missingId;

            id = AppResources.id.tv_xh;
            TextView tvXh = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvXh == null) break missingId;

            id = AppResources.id.tv_xx;
            TextView tvXx = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvXx == null) break missingId;

            id = AppResources.id.tv_xync;
            TextView tvXync = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvXync == null) break missingId;

            id = AppResources.id.tv_ys;
            TextView tvYs = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvYs == null) break missingId;

            // Reached only when all five lookups return views; the root must be an
            // AutoLinearLayout or the cast fails.
            return new DialogAnswerDetailsItemHeadBinding((AutoLinearLayout) rootView, tvJl, tvXh,
                    tvXx, tvXync, tvYs);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static DialogAnswerDetailsItemHeadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogAnswerDetailsItemHeadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The new view is added to parent only when attachToParent is true, which then needs
        // parent to be non-null.
        View root = inflater.inflate(AppResources.layout.dialog_answer_details_item_head, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
