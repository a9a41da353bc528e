/*
 * View binding whose only member returns the AutoLinearLayout held in rootView; it exposes no
 * child views.
 */
package com.quanevan.common.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoLinearLayout;

public final class AlivcDialogGestureBinding implements ViewBinding {
  @NonNull
  private AutoLinearLayout rootView;

  @NonNull
  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

}
