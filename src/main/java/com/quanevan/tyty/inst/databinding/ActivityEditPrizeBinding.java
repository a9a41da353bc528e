/*
 * Implements ViewBinding by returning the stored AutoFrameLayout root field from getRoot, so
 * callers get the concrete container type without casting.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoFrameLayout;

public final class ActivityEditPrizeBinding implements ViewBinding {

    @NonNull
    private AutoFrameLayout rootView;

    @Override
    @NonNull
    public AutoFrameLayout getRoot() {
        return rootView;
    }
}
