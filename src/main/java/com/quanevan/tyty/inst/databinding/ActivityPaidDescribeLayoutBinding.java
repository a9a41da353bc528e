/*
 * Implements ViewBinding for a layout whose root is an AutoConstraintLayout; getRoot hands back
 * the rootView field exactly as stored.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoConstraintLayout;

public final class ActivityPaidDescribeLayoutBinding implements ViewBinding {
    @NonNull
    private AutoConstraintLayout rootView;

    @Override
    @NonNull
    public AutoConstraintLayout getRoot() {
        return rootView;
    }

}
