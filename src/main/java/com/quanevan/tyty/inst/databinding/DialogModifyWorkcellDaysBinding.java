/*
 * Provides a ViewBinding whose getRoot returns the dialog's AutoLinearLayout root. It holds that
 * root only and exposes no child views.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoLinearLayout;

/**
 * 修改作业工位展示天数提示对话框
 */
public final class DialogModifyWorkcellDaysBinding implements ViewBinding {

    @NonNull
    private AutoLinearLayout root;

    @Override
    @NonNull
    public AutoLinearLayout getRoot() {
        return root;
    }

}
