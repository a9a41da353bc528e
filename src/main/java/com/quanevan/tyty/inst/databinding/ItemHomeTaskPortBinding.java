/*
 * Exposes an AutoShadowLayout root through the ViewBinding interface, with no child view fields.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ShadowLayout.AutoShadowLayout;

/**
 * Auto-generated class for item_home_task_port.xml.
 *
 */
public final class ItemHomeTaskPortBinding implements ViewBinding {
  @NonNull
  private AutoShadowLayout root;

  /**
   * Returns the root typed as AutoShadowLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public AutoShadowLayout getRoot() {
    return root;
  }
}
