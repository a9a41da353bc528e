/*
 * Keeps a plain View as its root, so getRoot gives callers no narrower layout type.
 */
package com.quanevan.tyty.inst.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Auto-generated class for item_course_type.xml.
 *
 */
public final class ItemCourseTypeBinding implements ViewBinding {
  /**
   * Declared as View rather than as a layout class.
   */
  @NonNull
  private View root;

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
