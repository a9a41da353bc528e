/*
 * View binding whose only member returns the AutoLinearLayout held in rootView; it exposes no
 * child views.
 */
package com.quanevan.common.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AlivcDialogGestureNewBinding implements ViewBinding {
  @NonNull
  private com.zhy.autolayout.AutoLinearLayout rootView;

  @NonNull
  @Override
  public com.zhy.autolayout.AutoLinearLayout getRoot() {
    return rootView;
  }
}
