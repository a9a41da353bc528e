/*
 * Wraps a layout whose root is an AutoFrameLayout, returning the stored rootView field from
 * getRoot for ViewBinding callers.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoFrameLayout;

public final class PopCreateAgcThumbnailNaviBinding implements ViewBinding {
  @NonNull
  private AutoFrameLayout rootView;

  @Override
  @NonNull
  public AutoFrameLayout getRoot() {
    return rootView;
  }
}
