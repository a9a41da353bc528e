/*
 * Implements ViewBinding for a layout rooted in an AutoCardView; getRoot hands back the private
 * rootView field with that narrower type.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoCardView;

public final class PopupwindowRankingGroupBinding implements ViewBinding {
  @NonNull
  private AutoCardView rootView;

  @Override
  @NonNull
  public AutoCardView getRoot() {
    return rootView;
  }
}
