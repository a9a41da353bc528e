/*
 * Wraps a layout whose root is an AutoRelativeLayout, returning the stored rootView field from
 * getRoot for ViewBinding callers.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoRelativeLayout;

public final class PopRecycleClueBinding implements ViewBinding {
  @NonNull
  private AutoRelativeLayout rootView;

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }
}
