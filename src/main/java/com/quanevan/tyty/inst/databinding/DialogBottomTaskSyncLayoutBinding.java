/*
 * Declares a ViewBinding whose only state is a private AutoLinearLayout root, returned unchanged
 * by its getRoot override.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoLinearLayout;

public final class DialogBottomTaskSyncLayoutBinding implements ViewBinding {
  @NonNull
  private AutoLinearLayout rootLayout;
  @NonNull
  @Override
  public AutoLinearLayout getRoot() {
    return rootLayout;
  }
}
