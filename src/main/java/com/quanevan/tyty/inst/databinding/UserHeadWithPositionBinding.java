/*
 * View binding whose getRoot returns the stored AutoRelativeLayout root; it binds no child views
 * and has no factory methods.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoRelativeLayout;

public final class UserHeadWithPositionBinding implements ViewBinding {
    @NonNull
    private AutoRelativeLayout rootView;

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

}
