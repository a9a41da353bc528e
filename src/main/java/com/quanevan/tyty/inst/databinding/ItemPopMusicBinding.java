/*
 * Holds the root AutoCardView of one layout and returns it unchanged from getRoot to satisfy the
 * ViewBinding contract.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoCardView;

public final class ItemPopMusicBinding implements ViewBinding {
    @NonNull
    private AutoCardView rootView;

    @Override
    @NonNull
    public AutoCardView getRoot() {
        return rootView;
    }
}
