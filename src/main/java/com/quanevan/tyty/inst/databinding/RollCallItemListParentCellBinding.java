/*
 * Implements ViewBinding for a layout with an AutoConstraintLayout root; getRoot returns the
 * rootView field with that narrower type.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoConstraintLayout;

public final class RollCallItemListParentCellBinding implements ViewBinding {
    @NonNull
    private AutoConstraintLayout rootView;

    @Override
    @NonNull
    public AutoConstraintLayout getRoot() {
        return rootView;
    }
}
