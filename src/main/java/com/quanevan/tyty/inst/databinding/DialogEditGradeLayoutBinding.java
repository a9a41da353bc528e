/*
 * Exposes a single AutoConstraintLayout root through the ViewBinding getRoot contract. It binds no
 * child views, so callers work from the root alone.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoConstraintLayout;

/**
 * 设置班级窗口
 */
public final class DialogEditGradeLayoutBinding implements ViewBinding {

    @NonNull
    private AutoConstraintLayout root;

    @Override
    @NonNull
    public AutoConstraintLayout getRoot() {
        return root;
    }

}
