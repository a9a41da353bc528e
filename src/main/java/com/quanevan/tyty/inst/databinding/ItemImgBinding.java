/*
 * Wraps an AutoFrameLayout root in the ViewBinding interface.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoFrameLayout;

/**
 * Auto-generated class for item_img.xml.
 *
 */
public final class ItemImgBinding implements ViewBinding {
  /**
   * The sole field; getRoot returns it typed as AutoFrameLayout.
   */
  @NonNull
  private AutoFrameLayout root;

  @Override
  @NonNull
  public AutoFrameLayout getRoot() {
    return root;
  }
}
