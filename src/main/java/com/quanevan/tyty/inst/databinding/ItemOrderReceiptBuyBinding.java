/*
 * Holds the root RAutoLinearLayout of one layout and hands it out through the ViewBinding getRoot
 * method, returning the stored field unchanged.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.custom.RAutoLinearLayout;

public final class ItemOrderReceiptBuyBinding implements ViewBinding {
    @NonNull
    private RAutoLinearLayout rootView;

    @Override
    @NonNull
    public RAutoLinearLayout getRoot() {
        return rootView;
    }
}
