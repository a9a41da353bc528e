/*
 * Exposes an AutoFrameLayout root through ViewBinding, with no fields for child views.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoFrameLayout;

/**
 * Auto-generated class for item_dub_subtitling_pad.xml.
 *
 */
public final class ItemDubSubtitlingPadBinding implements ViewBinding {
  @NonNull
  private AutoFrameLayout root;

  /**
   * Narrows the return type to AutoFrameLayout.
   */
  @Override
  @NonNull
  public AutoFrameLayout getRoot() {
    return root;
  }
}
