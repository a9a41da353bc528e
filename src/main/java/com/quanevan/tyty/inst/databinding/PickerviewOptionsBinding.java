/*
 * Wraps a layout whose root is an AutoLinearLayout, returning the stored rootView field from
 * getRoot for ViewBinding callers.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoLinearLayout;

public final class PickerviewOptionsBinding implements ViewBinding {
  @NonNull
  private AutoLinearLayout rootView;

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }
}
