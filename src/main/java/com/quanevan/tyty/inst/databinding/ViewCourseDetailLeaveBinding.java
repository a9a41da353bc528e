/*
 * ViewBinding whose root is a plain TextView, returned by getRoot; no other views are bound.
 */
package com.quanevan.tyty.inst.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewCourseDetailLeaveBinding implements ViewBinding {
    @NonNull
    private TextView rootView;

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

}
