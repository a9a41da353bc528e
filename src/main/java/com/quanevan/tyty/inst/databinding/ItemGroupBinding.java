/*
 * Exposes an AutoRelativeLayout root through ViewBinding, holding no child view fields.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Auto-generated class for item_group.xml.
 *
 */
public final class ItemGroupBinding implements ViewBinding {
  @NonNull
  private AutoRelativeLayout root;

  /**
   * The covariant override spares callers a cast.
   */
  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return root;
  }
}
