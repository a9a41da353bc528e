/*
 * Implements ViewBinding for a layout with an AutoRelativeLayout root, and getRoot returns the
 * rootView field as that type.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoRelativeLayout;

public final class ScheduleCourseSubviewV2Binding implements ViewBinding {
    @NonNull
    private AutoRelativeLayout rootView;

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }
}
