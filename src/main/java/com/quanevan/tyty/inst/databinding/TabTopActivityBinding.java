/*
 * Minimal ViewBinding implementation: getRoot hands back the private root field as an
 * AutoLinearLayout, and no child views are bound here.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoLinearLayout;

public final class TabTopActivityBinding implements ViewBinding {
    @NonNull
    private AutoLinearLayout rootView;

    @Override
    @NonNull
    public AutoLinearLayout getRoot() {
        return rootView;
    }

}
