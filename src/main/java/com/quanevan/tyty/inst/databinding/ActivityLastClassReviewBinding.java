/*
 * Implements ViewBinding by returning the stored RAutoConstraintLayout root field from getRoot, so
 * callers get the concrete container type without any casting.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.custom.RAutoConstraintLayout;

public final class ActivityLastClassReviewBinding implements ViewBinding {

    @NonNull
    private RAutoConstraintLayout rootView;

    @Override
    @NonNull
    public RAutoConstraintLayout getRoot() {
        return rootView;
    }
}
