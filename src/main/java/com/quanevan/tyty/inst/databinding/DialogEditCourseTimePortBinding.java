/*
 * Implements ViewBinding for a portrait dialog layout by handing back its AutoLinearLayout root
 * from getRoot, with no child view fields declared.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoLinearLayout;

/**
 * 编辑课程时间段的窗口
 */
public final class DialogEditCourseTimePortBinding implements ViewBinding {

    @NonNull
    private AutoLinearLayout root;

    @Override
    @NonNull
    public AutoLinearLayout getRoot() {
        return root;
    }

}
