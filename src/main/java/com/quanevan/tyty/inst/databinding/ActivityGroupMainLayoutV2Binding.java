/*
 * Implements ViewBinding by returning the stored AutoRelativeLayout root field from getRoot, so
 * callers get the concrete container type without casting.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoRelativeLayout;

public final class ActivityGroupMainLayoutV2Binding implements ViewBinding {

    @NonNull
    private AutoRelativeLayout rootView;

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }
}
