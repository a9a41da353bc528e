/*
 * Holds the root AutoFrameLayout of one layout and hands it out through the ViewBinding getRoot
 * method, returning the stored field unchanged.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoFrameLayout;

public final class ItemMainFourHomePagelCardCourseBinding implements ViewBinding {
    @NonNull
    private AutoFrameLayout rootView;

    @Override
    @NonNull
    public AutoFrameLayout getRoot() {
        return rootView;
    }
}
