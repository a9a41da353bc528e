/*
 * A ViewBinding whose only state is a private AutoRelativeLayout root, returned unchanged by its
 * getRoot override.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoRelativeLayout;

public final class DialogCheckWordBinding implements ViewBinding {
  @NonNull
  private AutoRelativeLayout rootLayout;
  @NonNull
  @Override
  public AutoRelativeLayout getRoot() {
    return rootLayout;
  }
}
