/*
 * Exposes an AutoRelativeLayout held in rootView as the root of a view binding through getRoot; it
 * declares no child view fields.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoRelativeLayout;

public final class WordHeaderBinding implements ViewBinding {
  @NonNull
  private AutoRelativeLayout rootView;

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }
}
