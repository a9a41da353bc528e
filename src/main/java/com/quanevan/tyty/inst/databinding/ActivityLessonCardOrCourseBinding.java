/*
 * Implements ViewBinding by returning the stored AutoLinearLayout root field from getRoot, so
 * callers get the concrete container type without casting.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoLinearLayout;

public final class ActivityLessonCardOrCourseBinding implements ViewBinding {

    @NonNull
    private AutoLinearLayout rootView;

    @Override
    @NonNull
    public AutoLinearLayout getRoot() {
        return rootView;
    }
}
