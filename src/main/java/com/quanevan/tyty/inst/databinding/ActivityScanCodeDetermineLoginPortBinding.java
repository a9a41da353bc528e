/*
 * Returns its AutoLinearLayout root from getRoot under the ViewBinding contract; that single root
 * is all it stores.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoLinearLayout;

public final class ActivityScanCodeDetermineLoginPortBinding implements ViewBinding {

    @NonNull
    private AutoLinearLayout rootView;

    @NonNull
    @Override
    public AutoLinearLayout getRoot() {
        return rootView;
    }

}
