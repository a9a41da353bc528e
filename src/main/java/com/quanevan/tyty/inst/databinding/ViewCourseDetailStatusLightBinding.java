/*
 * View binding whose root is an RTextView field, returned unchanged by getRoot; the class holds no
 * other views.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ruffian.library.widget.RTextView;

public final class ViewCourseDetailStatusLightBinding implements ViewBinding {
    @NonNull
    private RTextView rootView;

    @Override
    @NonNull
    public RTextView getRoot() {
        return rootView;
    }

}
