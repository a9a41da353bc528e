/*
 * View binding that implements ViewBinding by returning its private root field, typed as an
 * AutoConstraintLayout, from getRoot and nothing else.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoConstraintLayout;

public final class SyncLearningSwitchBookRightItemLayoutBinding implements ViewBinding {
    @NonNull
    private AutoConstraintLayout rootView;

    @Override
    @NonNull
    public AutoConstraintLayout getRoot() {
        return rootView;
    }

}
