/*
 * Implements ViewBinding by returning the stored AutoConstraintLayout root field from getRoot, so
 * callers get the concrete container type without casting.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoConstraintLayout;

public final class ActivityMainAlicatBinding implements ViewBinding {

    @NonNull
    private AutoConstraintLayout rootView;

    @Override
    @NonNull
    public AutoConstraintLayout getRoot() {
        return rootView;
    }
}
