/*
 * A ViewBinding whose only state is a private AutoConstraintLayout root field, returned unchanged
 * by its getRoot override here.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoConstraintLayout;

public final class DialogCustomTimeLayoutBinding implements ViewBinding {
  @NonNull
  private AutoConstraintLayout rootLayout;
  @NonNull
  @Override
  public AutoConstraintLayout getRoot() {
    return rootLayout;
  }
}
