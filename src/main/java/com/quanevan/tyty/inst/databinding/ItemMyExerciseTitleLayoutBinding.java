/*
 * Holds the root AutoLinearLayout of one layout and hands it out through the ViewBinding getRoot
 * method, returning the stored field unchanged.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoLinearLayout;

public final class ItemMyExerciseTitleLayoutBinding implements ViewBinding {
    @NonNull
    private AutoLinearLayout rootView;

    @Override
    @NonNull
    public AutoLinearLayout getRoot() {
        return rootView;
    }
}
