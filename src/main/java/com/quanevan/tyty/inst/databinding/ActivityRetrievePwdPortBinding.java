/*
 * Returns a stored AutoLinearLayout root from getRoot to meet ViewBinding; it keeps no references
 * to child views.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoLinearLayout;

public final class ActivityRetrievePwdPortBinding implements ViewBinding {

    @NonNull
    private AutoLinearLayout rootView;

    @NonNull
    @Override
    public AutoLinearLayout getRoot() {
        return rootView;
    }

}
