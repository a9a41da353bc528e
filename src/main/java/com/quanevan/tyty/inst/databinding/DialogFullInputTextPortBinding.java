/*
 * Portrait variant binding: getRoot returns the AutoRelativeLayout root required by ViewBinding,
 * and the class declares no fields for child views.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoRelativeLayout;

/**
 * 输入文本对话框-竖屏
 */
public final class DialogFullInputTextPortBinding implements ViewBinding {

    @NonNull
    private AutoRelativeLayout root;

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return root;
    }

}
