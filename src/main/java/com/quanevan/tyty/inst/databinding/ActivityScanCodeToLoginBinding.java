/*
 * Provides an AutoConstraintLayout root through getRoot to fulfil ViewBinding; it keeps no
 * references to any child views.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoConstraintLayout;

public final class ActivityScanCodeToLoginBinding implements ViewBinding {

    @NonNull
    private AutoConstraintLayout rootView;

    @NonNull
    @Override
    public AutoConstraintLayout getRoot() {
        return rootView;
    }

}
