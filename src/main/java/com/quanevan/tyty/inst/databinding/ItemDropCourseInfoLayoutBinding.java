/*
 * Presents an AutoLinearLayout root as a ViewBinding; getRoot is the one method.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoLinearLayout;

/**
 * Auto-generated class for item_drop_course_info_layout.xml.
 *
 */
public final class ItemDropCourseInfoLayoutBinding implements ViewBinding {
  @NonNull
  private AutoLinearLayout root;

  /**
   * Hands back the stored root unchanged.
   */
  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return root;
  }
}
