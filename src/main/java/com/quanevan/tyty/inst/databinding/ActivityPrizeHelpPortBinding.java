/*
 * Returns its stored AutoRelativeLayout root through getRoot to satisfy ViewBinding; that root is
 * its only field.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoRelativeLayout;

public final class ActivityPrizeHelpPortBinding implements ViewBinding {

    @NonNull
    private AutoRelativeLayout rootView;

    @NonNull
    @Override
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

}
