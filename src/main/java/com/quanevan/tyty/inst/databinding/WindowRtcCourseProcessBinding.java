/*
 * Binds a layout whose root view is itself the course process list. bind casts the given root
 * once, and the constructor stores that same RecyclerView as both rootView and courseProcessList.
 */
package com.quanevan.tyty.inst.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class WindowRtcCourseProcessBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView courseProcessList;

  private WindowRtcCourseProcessBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView courseProcessList) {
    this.rootView = rootView;
    this.courseProcessList = courseProcessList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowRtcCourseProcessBinding bind(@NonNull View rootView) {
    // A null root fails early with the field name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root view is not a RecyclerView.
    RecyclerView courseProcessList = (RecyclerView) rootView;

    return new WindowRtcCourseProcessBinding((RecyclerView) rootView, courseProcessList);
  }
}
