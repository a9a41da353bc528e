/*
 * Satisfies ViewBinding by returning its AutoRelativeLayout root from getRoot; the class exposes
 * no other views to callers.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoRelativeLayout;

public final class ActivityRollCallDetailBinding implements ViewBinding {

    @NonNull
    private AutoRelativeLayout rootView;

    @NonNull
    @Override
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

}
