/*
 * Exposes an AutoLinearLayout as the root of a view binding; getRoot simply returns the rootView
 * field.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoLinearLayout;

public final class ItemClassroomBinding implements ViewBinding {
    @NonNull
    private AutoLinearLayout rootView;

    @Override
    @NonNull
    public AutoLinearLayout getRoot() {
        return rootView;
    }
}
