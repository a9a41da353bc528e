/*
 * Keeps an AutoConstraintLayout as rootView and exposes it through getRoot to satisfy the
 * ViewBinding interface.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoConstraintLayout;

public final class ItemSelectTemplateBinding implements ViewBinding {
  @NonNull
  private AutoConstraintLayout rootView;

  @Override
  @NonNull
  public AutoConstraintLayout getRoot() {
    return rootView;
  }
}
