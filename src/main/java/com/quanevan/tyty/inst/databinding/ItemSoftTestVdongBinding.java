/*
 * Holds an AutoConstraintLayout in rootView and returns it from getRoot, the one ViewBinding
 * method implemented here.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoConstraintLayout;

public final class ItemSoftTestVdongBinding implements ViewBinding {
  @NonNull
  private AutoConstraintLayout rootView;

  @Override
  @NonNull
  public AutoConstraintLayout getRoot() {
    return rootView;
  }
}
