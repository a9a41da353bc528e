/*
 * Keeps an AutoConstraintLayout as its root and returns it from getRoot as ViewBinding requires;
 * it holds no child views.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityProductionShowBinding implements ViewBinding {
    @NonNull private com.zhy.autolayout.AutoConstraintLayout rootView;

    @Override
    @NonNull
    public com.zhy.autolayout.AutoConstraintLayout getRoot() {
        return rootView;
    }
}
