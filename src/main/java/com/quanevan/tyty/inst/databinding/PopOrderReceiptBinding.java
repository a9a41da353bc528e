/*
 * Implements ViewBinding for a layout rooted in an AutoConstraintLayout; getRoot hands back the
 * private rootView field with that narrower type.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoConstraintLayout;

public final class PopOrderReceiptBinding implements ViewBinding {
  @NonNull
  private AutoConstraintLayout rootView;

  @Override
  @NonNull
  public AutoConstraintLayout getRoot() {
    return rootView;
  }
}
