/*
 * Keeps an AutoLinearLayout as rootView and exposes it through getRoot to satisfy the ViewBinding
 * interface.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoLinearLayout;

public final class ItemProductionWallContentBinding implements ViewBinding {
  @NonNull
  private AutoLinearLayout rootView;

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }
}
