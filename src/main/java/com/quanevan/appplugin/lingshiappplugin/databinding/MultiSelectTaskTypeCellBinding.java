/*
 * Binds the multi_select_task_type_cell layout's AutoLinearLayout root and four of its children to
 * typed fields. The inflate overloads inflate the layout and hand its root to bind. bind looks up
 * base_cover, base_simple_item_content_container, base_title_bottom and view_icon_bg in that order
 * and builds the binding only when all four exist; otherwise it throws a NullPointerException
 * naming the first missing ID.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.custom.RAutoLinearLayout;
import com.ruffian.library.widget.RImageView;

import androidx.viewbinding.ViewBindings;

public final class MultiSelectTaskTypeCellBinding implements ViewBinding {
    public final RImageView baseCover;
    public final RAutoLinearLayout baseSimpleItemContentContainer;
    public final TextView baseTitleBottom;
    private final AutoLinearLayout rootView;
    public final ImageView viewIconBg;

    /**
     * Parameters are positional, so the constructor call in bind must list the views in this same
     * order.
     */
    private MultiSelectTaskTypeCellBinding(AutoLinearLayout autoLinearLayout, RImageView rImageView, RAutoLinearLayout rAutoLinearLayout, TextView textView, ImageView imageView) {
        this.rootView = autoLinearLayout;
        this.baseCover = rImageView;
        this.baseSimpleItemContentContainer = rAutoLinearLayout;
        this.baseTitleBottom = textView;
        this.viewIconBg = imageView;
    }

    /**
     * Covariant return, so callers get the AutoLinearLayout without casting.
     */
    @Override // ViewBinding
    public AutoLinearLayout getRoot() {
        return this.rootView;
    }

    public static MultiSelectTaskTypeCellBinding inflate(LayoutInflater layoutInflater) {
        // A null parent means no layout params are generated for the root until it is added
        // somewhere.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates against the parent to get layout params without attaching. The view is attached
     * only when attachToParent is true, and then the parent must be non-null.
     */
    public static MultiSelectTaskTypeCellBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so that the returned view is the layout root that bind expects,
        // not the parent.
        View inflate = layoutInflater.inflate(AppResources.layout.multi_select_task_type_cell, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static MultiSelectTaskTypeCellBinding bind(View view) {
        int i = AppResources.id.base_cover;
        RImageView baseCover = (RImageView) ViewBindings.findChildViewById(view, i);
        if (baseCover != null) {
            i = AppResources.id.base_simple_item_content_container;
            RAutoLinearLayout baseSimpleItemContentContainer = (RAutoLinearLayout) ViewBindings.findChildViewById(view, i);
            if (baseSimpleItemContentContainer != null) {
                i = AppResources.id.base_title_bottom;
                TextView baseTitleBottom = (TextView) ViewBindings.findChildViewById(view, i);
                if (baseTitleBottom != null) {
                    i = AppResources.id.view_icon_bg;
                    ImageView viewIconBg = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (viewIconBg != null) {
                        // The root cast runs last, after all four children are found, so a root of
                        // the wrong type surfaces as a ClassCastException only when every ID is
                        // present.
                        return new MultiSelectTaskTypeCellBinding((AutoLinearLayout) view, baseCover, baseSimpleItemContentContainer, baseTitleBottom, viewIconBg);
                    }
                }
            }
        }
        // i still holds the ID whose lookup returned null; for example, it is view_icon_bg when
        // the first three lookups succeeded.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
