/*
 * View binding whose only member returns the AutoRelativeLayout held in rootView; it exposes no
 * child views.
 */
package com.quanevan.common.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ExoPlaybackFullscrennControlViewBinding implements ViewBinding {
  @NonNull
  private com.zhy.autolayout.AutoRelativeLayout rootView;

  @NonNull
  @Override
  public com.zhy.autolayout.AutoRelativeLayout getRoot() {
    return rootView;
  }
}
