/*
 * View binding whose only member returns the plain View held in rootView; no child views.
 */
package com.quanevan.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ExoSimplePlayerViewBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

}
