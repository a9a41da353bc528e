/*
 * Wraps an AutoConstraintLayout root so the layout fits the ViewBinding contract.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoConstraintLayout;

/**
 * Auto-generated class for item_doodle_comment.xml.
 *
 */
public final class ItemDoodleCommentBinding implements ViewBinding {
  @NonNull
  private AutoConstraintLayout root;

  /**
   * Returns the field directly, typed as AutoConstraintLayout so callers avoid casts.
   */
  @Override
  @NonNull
  public AutoConstraintLayout getRoot() {
    return root;
  }
}
