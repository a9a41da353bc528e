/*
 * Fulfils the ViewBinding contract by returning an AutoRelativeLayout root from getRoot. Only that
 * root is stored; no child views are exposed.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoRelativeLayout;

/**
 * 引导使用APP的弹窗
 */
public final class DialogGuideToEnjoyAppLayoutBinding implements ViewBinding {

    @NonNull
    private AutoRelativeLayout root;

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return root;
    }

}
