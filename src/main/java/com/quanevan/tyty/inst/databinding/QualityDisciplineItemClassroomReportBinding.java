/*
 * A ViewBinding whose getRoot hands back the rootView field, typed as AutoFrameLayout rather than
 * a plain View.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoFrameLayout;

public final class QualityDisciplineItemClassroomReportBinding implements ViewBinding {
    @NonNull
    private AutoFrameLayout rootView;

    @Override
    @NonNull
    public AutoFrameLayout getRoot() {
        return rootView;
    }
}
