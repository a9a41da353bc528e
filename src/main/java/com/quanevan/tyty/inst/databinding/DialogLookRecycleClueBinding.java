/*
 * Implements ViewBinding for this dialog by returning an AutoLinearLayout root from getRoot. No
 * child view fields are declared.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoLinearLayout;

public final class DialogLookRecycleClueBinding implements ViewBinding {

    @NonNull
    private AutoLinearLayout root;

    @Override
    @NonNull
    public AutoLinearLayout getRoot() {
        return root;
    }

}
