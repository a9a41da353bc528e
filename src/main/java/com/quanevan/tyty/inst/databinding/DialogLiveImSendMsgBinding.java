/*
 * Implements ViewBinding by returning an AutoLinearLayout root from getRoot. It holds no child
 * view fields and exposes only that container.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoLinearLayout;

/**
 * 点击显示发送文字弹窗
 */
public final class DialogLiveImSendMsgBinding implements ViewBinding {

    @NonNull
    private AutoLinearLayout root;

    @Override
    @NonNull
    public AutoLinearLayout getRoot() {
        return root;
    }

}
