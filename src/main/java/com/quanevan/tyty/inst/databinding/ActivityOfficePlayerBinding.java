/*
 * Implements ViewBinding for a layout whose root is an AutoLinearLayout; getRoot hands back the
 * rootView field as stored.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoLinearLayout;

public final class ActivityOfficePlayerBinding implements ViewBinding {
    @NonNull
    private AutoLinearLayout rootView;

    @Override
    @NonNull
    public AutoLinearLayout getRoot() {
        return rootView;
    }

}
