/*
 * View binding whose only member returns the AutoRelativeLayout held in rootView; it exposes no
 * child views.
 */
package com.quanevan.common.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoRelativeLayout;

public final class ListEmptyViewBinding implements ViewBinding {
  @NonNull
  private AutoRelativeLayout rootView;

  @NonNull
  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }
}
