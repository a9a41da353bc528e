/*
 * A ViewBinding with a single private AutoFrameLayout root field; getRoot returns that field and
 * nothing else is declared.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoFrameLayout;

public final class DialogCellDisguiseBinding implements ViewBinding {
  @NonNull
  private AutoFrameLayout rootLayout;
  @NonNull
  @Override
  public AutoFrameLayout getRoot() {
    return rootLayout;
  }
}
