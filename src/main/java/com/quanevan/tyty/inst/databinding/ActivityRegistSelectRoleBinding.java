/*
 * Returns its stored AutoRelativeLayout root from getRoot under ViewBinding; the class exposes no
 * child views at all.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityRegistSelectRoleBinding implements ViewBinding {
    @NonNull private com.zhy.autolayout.AutoRelativeLayout rootView;

    @Override
    @NonNull
    public com.zhy.autolayout.AutoRelativeLayout getRoot() {
        return rootView;
    }
}
