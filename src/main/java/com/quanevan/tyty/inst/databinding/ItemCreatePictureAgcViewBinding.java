/*
 * Exposes an AutoRelativeLayout root through ViewBinding; the class holds no child view
 * references.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Auto-generated class for item_create_picture_agc_view.xml.
 *
 */
public final class ItemCreatePictureAgcViewBinding implements ViewBinding {
  @NonNull
  private AutoRelativeLayout root;

  /**
   * Returns the field as stored, typed as AutoRelativeLayout.
   */
  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return root;
  }
}
