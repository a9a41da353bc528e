/*
 * Implements a view binding whose root is an AutoShadowLayout from the shared custom view package;
 * getRoot returns the rootView field as stored.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ShadowLayout.AutoShadowLayout;

public final class ItemCategoryManageBinding implements ViewBinding {
    @NonNull
    private AutoShadowLayout rootView;

    @Override
    @NonNull
    public AutoShadowLayout getRoot() {
        return rootView;
    }
}
