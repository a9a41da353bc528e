/*
 * Exposes an AutoLinearLayout held in rootView as the root of a view binding through getRoot; it
 * declares no child view fields.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoLinearLayout;

public final class ViewStubPointreadSettingBinding implements ViewBinding {
  @NonNull
  private AutoLinearLayout rootView;

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }
}
