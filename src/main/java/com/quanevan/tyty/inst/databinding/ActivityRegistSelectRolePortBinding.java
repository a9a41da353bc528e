/*
 * Holds an AutoLinearLayout root and returns it from getRoot per ViewBinding; that root is its
 * only view field.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityRegistSelectRolePortBinding implements ViewBinding {
    @NonNull private com.zhy.autolayout.AutoLinearLayout rootView;

    @Override
    @NonNull
    public com.zhy.autolayout.AutoLinearLayout getRoot() {
        return rootView;
    }
}
