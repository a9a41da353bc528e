/*
 * A ViewBinding whose getRoot hands back the rootView field, typed as AutoLinearLayout rather than
 * a plain View.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoLinearLayout;

public final class ScheduleCourseItemV2Style4Binding implements ViewBinding {
    @NonNull
    private AutoLinearLayout rootView;

    @Override
    @NonNull
    public AutoLinearLayout getRoot() {
        return rootView;
    }
}
