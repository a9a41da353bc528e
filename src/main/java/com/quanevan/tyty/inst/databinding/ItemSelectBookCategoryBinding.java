/*
 * Holds an AutoFrameLayout in rootView and returns it from getRoot, the one ViewBinding method
 * implemented here.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoFrameLayout;

public final class ItemSelectBookCategoryBinding implements ViewBinding {
  @NonNull
  private AutoFrameLayout rootView;

  @Override
  @NonNull
  public AutoFrameLayout getRoot() {
    return rootView;
  }
}
