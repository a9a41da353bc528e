/*
 * Exposes a FrameLayout held in rootView as the root of a view binding through getRoot; it
 * declares no child view fields.
 */
package com.quanevan.tyty.inst.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewLoadMoreBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
