/*
 * Provides a view binding rooted at an AutoRelativeLayout, with getRoot handing back the rootView
 * field directly.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoRelativeLayout;

public final class ItemClassUserBinding implements ViewBinding {
    @NonNull
    private AutoRelativeLayout rootView;

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }
}
