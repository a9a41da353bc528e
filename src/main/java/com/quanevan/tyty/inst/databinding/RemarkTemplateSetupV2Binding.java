/*
 * Implements ViewBinding for a layout with an RAutoConstraintLayout root; getRoot returns the
 * rootView field with that narrower type.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.custom.RAutoConstraintLayout;

public final class RemarkTemplateSetupV2Binding implements ViewBinding {
    @NonNull
    private RAutoConstraintLayout rootView;

    @Override
    @NonNull
    public RAutoConstraintLayout getRoot() {
        return rootView;
    }
}
