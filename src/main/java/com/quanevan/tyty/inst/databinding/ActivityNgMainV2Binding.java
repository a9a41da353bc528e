/*
 * Implements ViewBinding for a layout whose root is an AutoRelativeLayout; getRoot hands back the
 * rootView field as stored.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoRelativeLayout;

public final class ActivityNgMainV2Binding implements ViewBinding {
    @NonNull
    private AutoRelativeLayout rootView;

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

}
