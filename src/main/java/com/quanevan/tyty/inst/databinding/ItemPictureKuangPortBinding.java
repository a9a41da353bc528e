/*
 * Holds the root AutoConstraintLayout of one layout and hands it out through the ViewBinding
 * getRoot method, returning the stored field unchanged.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoConstraintLayout;

public final class ItemPictureKuangPortBinding implements ViewBinding {
    @NonNull
    private AutoConstraintLayout rootView;

    @Override
    @NonNull
    public AutoConstraintLayout getRoot() {
        return rootView;
    }
}
