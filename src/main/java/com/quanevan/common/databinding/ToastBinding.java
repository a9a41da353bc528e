/*
 * View binding whose only member returns the AutoFrameLayout held in rootView; it exposes no child
 * views.
 */
package com.quanevan.common.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoFrameLayout;

public final class ToastBinding implements ViewBinding {
  @NonNull
  private AutoFrameLayout rootView;

  @NonNull
  @Override
  public AutoFrameLayout getRoot() {
    return rootView;
  }
}
