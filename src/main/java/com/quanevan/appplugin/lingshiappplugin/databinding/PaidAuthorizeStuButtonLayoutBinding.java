/*
 * Binds the paid_authorize_stu_button_layout resource, whose AutoRelativeLayout root holds one
 * required child, iv_icon_tag. Both inflate overloads end in bind, which returns the binding when
 * that image is found below the root and otherwise throws a NullPointerException naming
 * iv_icon_tag.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;

import androidx.viewbinding.ViewBindings;

public final class PaidAuthorizeStuButtonLayoutBinding implements ViewBinding {
    public final ImageView ivIconTag;
    private final AutoRelativeLayout rootView;

    private PaidAuthorizeStuButtonLayoutBinding(AutoRelativeLayout autoRelativeLayout, ImageView imageView) {
        this.rootView = autoRelativeLayout;
        this.ivIconTag = imageView;
    }

    @Override // ViewBinding
    public AutoRelativeLayout getRoot() {
        return this.rootView;
    }

    public static PaidAuthorizeStuButtonLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates with the parent's layout params and attaches only when attachToParent is true, which then needs
     * a non-null parent.
     */
    public static PaidAuthorizeStuButtonLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout's root, which bind casts,
        // rather than the parent.
        View inflate = layoutInflater.inflate(AppResources.layout.paid_authorize_stu_button_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static PaidAuthorizeStuButtonLayoutBinding bind(View view) {
        // findChildViewById returns null when view is not a ViewGroup, so passing a plain View
        // also ends in the exception below.
        int i = AppResources.id.iv_icon_tag;
        ImageView ivIconTag = (ImageView) ViewBindings.findChildViewById(view, i);
        if (ivIconTag != null) {
            // The root cast happens only after iv_icon_tag is found; a root of another type then
            // throws ClassCastException.
            return new PaidAuthorizeStuButtonLayoutBinding((AutoRelativeLayout) view, ivIconTag);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
