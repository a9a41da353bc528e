/*
 * Holds an RAutoLinearLayout in rootView and returns it from getRoot, typed narrowly, as its
 * ViewBinding root view.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.custom.RAutoLinearLayout;

public final class ItemRatingDimensionFootBinding implements ViewBinding {
  @NonNull
  private RAutoLinearLayout rootView;

  @Override
  @NonNull
  public RAutoLinearLayout getRoot() {
    return rootView;
  }
}
