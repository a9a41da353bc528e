/*
 * Implements ViewBinding for a layout whose root is an AutoFrameLayout; getRoot hands back the
 * rootView field as stored.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoFrameLayout;

public final class ActivityOxfordWebPageLayoutBinding implements ViewBinding {
    @NonNull
    private AutoFrameLayout rootView;

    @Override
    @NonNull
    public AutoFrameLayout getRoot() {
        return rootView;
    }

}
