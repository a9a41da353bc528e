/*
 * Binds the window_rtc_course_process layout, whose root is itself a RecyclerView. The root
 * therefore serves as both getRoot and the rv field. inflate builds the view, optionally adds it
 * to a parent, and passes it to bind.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.appplugin.lingshiappplugin.R;

public final class WindowRtcCourseProcessBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rv;

  private WindowRtcCourseProcessBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.rv = rv;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowRtcCourseProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowRtcCourseProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.window_rtc_course_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowRtcCourseProcessBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException labelled with the parameter name, since
    // there are no child lookups to fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No ID lookup is needed: the list is the root view, so rv and rootView refer to the same
    // object. The cast throws ClassCastException if the root is not a RecyclerView.
    RecyclerView rv = (RecyclerView) rootView;

    return new WindowRtcCourseProcessBinding((RecyclerView) rootView, rv);
  }
}
