/*
 * Provides a NestedScrollView root through getRoot for ViewBinding; it declares no fields besides
 * that scrolling root.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class ActivityPublishTasksPlanNewBinding implements ViewBinding {

    @NonNull
    private NestedScrollView rootView;

    @NonNull
    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

}
