/*
 * Wraps a layout whose root is an RAutoLinearLayout, returning the stored rootView field from
 * getRoot for ViewBinding callers.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.custom.RAutoLinearLayout;

public final class PopBatchCourseStuBinding implements ViewBinding {
  @NonNull
  private RAutoLinearLayout rootView;

  @Override
  @NonNull
  public RAutoLinearLayout getRoot() {
    return rootView;
  }
}
