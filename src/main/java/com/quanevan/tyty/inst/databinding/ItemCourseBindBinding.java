/*
 * Implements a view binding whose root is an RAutoLinearLayout; getRoot returns the rootView field
 * exactly as it is stored.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.custom.RAutoLinearLayout;

public final class ItemCourseBindBinding implements ViewBinding {
    @NonNull
    private RAutoLinearLayout rootView;

    @Override
    @NonNull
    public RAutoLinearLayout getRoot() {
        return rootView;
    }
}
