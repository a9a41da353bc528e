/*
 * Provides a view binding whose root is a plain View, returned unchanged by getRoot from rootView.
 */
package com.quanevan.tyty.inst.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemCourseCradRangeBinding implements ViewBinding {
    @NonNull
    private View rootView;

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
