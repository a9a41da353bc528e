/*
 * ViewBinding for an AutoConstraintLayout root, exposed through getRoot as the class's single
 * field, with no bound children.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoConstraintLayout;

public final class TeacherCourseItemCellBinding implements ViewBinding {
    @NonNull
    private AutoConstraintLayout rootView;

    @Override
    @NonNull
    public AutoConstraintLayout getRoot() {
        return rootView;
    }

}
