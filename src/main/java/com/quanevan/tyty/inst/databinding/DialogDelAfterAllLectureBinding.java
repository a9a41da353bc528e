/*
 * Declares a ViewBinding holding only a private AutoRelativeLayout root field, which getRoot
 * returns as it stands, nothing more.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoRelativeLayout;

public final class DialogDelAfterAllLectureBinding implements ViewBinding {
  @NonNull
  private AutoRelativeLayout rootLayout;
  @NonNull
  @Override
  public AutoRelativeLayout getRoot() {
    return rootLayout;
  }
}
