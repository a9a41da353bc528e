/*
 * View binding whose only member returns the AutoFrameLayout held in rootView; it exposes no child
 * views.
 */
package com.quanevan.common.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ExoPlaybackControlViewBinding implements ViewBinding {
  @NonNull
  private com.zhy.autolayout.AutoFrameLayout rootView;

  @NonNull
  @Override
  public com.zhy.autolayout.AutoFrameLayout getRoot() {
    return rootView;
  }
}
