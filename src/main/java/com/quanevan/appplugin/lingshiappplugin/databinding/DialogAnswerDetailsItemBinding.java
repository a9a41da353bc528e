/*
 * Binds the dialog_answer_details_item layout, exposing a CircleImageView ivHead and five
 * TextViews alongside the AutoLinearLayout root. Either inflate overload builds the tree and
 * delegates to bind, which finds each required child by ID and throws a NullPointerException
 * naming the first one it cannot find.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.CircleImageView;

import bindings.ViewFinder;

public final class DialogAnswerDetailsItemBinding implements ViewBinding {
    public final CircleImageView ivHead;
    public final TextView tvJl;
    public final TextView tvXh;
    public final TextView tvXx;
    public final TextView tvXync;
    public final TextView tvYs;
    /** The root view. */
    private final AutoLinearLayout rootView;

    private DialogAnswerDetailsItemBinding(AutoLinearLayout rootView, CircleImageView ivHead,
                                           TextView tvJl, TextView tvXh, TextView tvXx,
                                           TextView tvXync, TextView tvYs) {
        this.rootView = rootView;
        this.ivHead = ivHead;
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
     * The six lookups share one id variable and a labeled block: each null breaks out with id
     * still holding the ID just tried, so a missing tv_xx leaves id at AppResources.id.tv_xx and
     * its resource name ends up in the message. iv_head is checked first, so a layout lacking both
     * iv_head and tv_ys reports only iv_head.
     */
    public static DialogAnswerDetailsItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = AppResources.id.iv_head;
            CircleImageView ivHead = (CircleImageView) ViewFinder.findChildViewById(id, rootView);
            if (ivHead == null) break missingId;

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

            // All six views were found; casting the root throws ClassCastException if the layout's
            // root type is not AutoLinearLayout.
            return new DialogAnswerDetailsItemBinding((AutoLinearLayout) rootView, ivHead, tvJl,
                    tvXh, tvXx, tvXync, tvYs);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static DialogAnswerDetailsItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogAnswerDetailsItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the parent only informs layout parameters; adding to
        // the parent happens afterwards and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(AppResources.layout.dialog_answer_details_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
