/*
 * Provides the ViewBinding root for this confirmation dialog. getRoot returns the
 * AutoLinearLayout, and no child view fields are declared alongside it.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoLinearLayout;

/**
 * 讲义批量删除添加确认窗口
 */
public final class DialogLectureBatchDelBinding implements ViewBinding {

    @NonNull
    private AutoLinearLayout root;

    @Override
    @NonNull
    public AutoLinearLayout getRoot() {
        return root;
    }

}
