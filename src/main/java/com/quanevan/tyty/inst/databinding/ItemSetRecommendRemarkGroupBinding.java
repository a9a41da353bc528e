/*
 * Holds an AutoRelativeLayout in rootView and returns it from getRoot, typed narrowly, as its
 * ViewBinding root view.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoRelativeLayout;

public final class ItemSetRecommendRemarkGroupBinding implements ViewBinding {
  @NonNull
  private AutoRelativeLayout rootView;

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }
}
