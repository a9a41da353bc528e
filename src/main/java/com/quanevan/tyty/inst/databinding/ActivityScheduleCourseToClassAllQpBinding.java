/*
 * Holds an AutoLinearLayout root and returns it from getRoot as ViewBinding requires; the class
 * exposes no other views.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoLinearLayout;

public final class ActivityScheduleCourseToClassAllQpBinding implements ViewBinding {

    @NonNull
    private AutoLinearLayout rootView;

    @NonNull
    @Override
    public AutoLinearLayout getRoot() {
        return rootView;
    }

}
