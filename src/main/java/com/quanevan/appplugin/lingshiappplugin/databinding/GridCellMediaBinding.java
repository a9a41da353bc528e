/*
 * Gives typed access to the views of the grid_cell_media cell layout. Its AutoRelativeLayout root
 * holds an action image, an index view and an included layout. The included layout is exposed as
 * its own nested binding rather than as a bare View. inflate builds the tree and hands the root to
 * bind, which resolves the three ids in order. Any id that cannot be found ends in a
 * NullPointerException naming it.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.IndexView;

import androidx.viewbinding.ViewBindings;

public final class GridCellMediaBinding implements ViewBinding {
    private final AutoRelativeLayout rootView;

    public final ColorFiltImageView gridCellAction;

    /**
     * Typed as the included layout's binding, so this field is built by
     * BaseSimpleNoPaddingItemLayoutBinding.bind, not taken directly from the tree.
     */
    public final BaseSimpleNoPaddingItemLayoutBinding includeBg;

    public final IndexView index;

    private GridCellMediaBinding(AutoRelativeLayout rootView, ColorFiltImageView gridCellAction,
                                 BaseSimpleNoPaddingItemLayoutBinding includeBg, IndexView index) {
        this.rootView = rootView;
        this.gridCellAction = gridCellAction;
        this.includeBg = includeBg;
        this.index = index;
    }

    @Override
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    public static GridCellMediaBinding bind(View rootView) {
        // id tracks the current lookup so a null result can be named after the labeled block.
        int id;
        missingId: {
            id = AppResources.id.grid_cell_action;
            ColorFiltImageView gridCellAction = (ColorFiltImageView) ViewBindings.findChildViewById(rootView, id);
            if (gridCellAction == null) {
                break missingId;
            }

            id = AppResources.id.include_bg;
            // Found first as a plain View, because the field stores a binding wrapped around it
            // rather than the view itself.
            View includeBg = ViewBindings.findChildViewById(rootView, id);
            if (includeBg == null) {
                break missingId;
            }
            // Runs only after the include root was found. Whatever this nested bind does with the
            // include's own children happens before index is looked up.
            BaseSimpleNoPaddingItemLayoutBinding binding_includeBg = BaseSimpleNoPaddingItemLayoutBinding.bind(includeBg);

            id = AppResources.id.index;
            IndexView index = (IndexView) ViewBindings.findChildViewById(rootView, id);
            if (index == null) {
                break missingId;
            }

            // Every lookup has succeeded by this point. The root must be an AutoRelativeLayout, or
            // this cast throws a ClassCastException.
            return new GridCellMediaBinding((AutoRelativeLayout) rootView, gridCellAction,
                    binding_includeBg, index);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static GridCellMediaBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the cell root is detached and gets no container
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    public static GridCellMediaBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                               boolean attachToParent) {
        // The inflater never attaches the root. A non-null parent is used only for LayoutParams,
        // and addView below attaches the root when asked. attachToParent true with a null parent
        // fails at addView.
        View root = inflater.inflate(AppResources.layout.grid_cell_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
