/*
 * A ViewBinding whose getRoot returns the rootView field, typed as the platform LinearLayout
 * rather than View.
 */
package com.quanevan.tyty.inst.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecordStatusLayoutBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
