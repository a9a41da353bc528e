/*
 * Holds the root AutoRelativeLayout of one layout and hands it out through the ViewBinding getRoot
 * method, returning the stored field unchanged.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoRelativeLayout;

public final class ItemPostureTestBinding implements ViewBinding {
    @NonNull
    private AutoRelativeLayout rootView;

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }
}
