/*
 * A ViewBinding holding just a private AutoRelativeLayout root field; its getRoot override returns
 * that field and nothing else.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoRelativeLayout;

public final class DialogCheckHomeworkCalendarBinding implements ViewBinding {
  @NonNull
  private AutoRelativeLayout rootLayout;
  @NonNull
  @Override
  public AutoRelativeLayout getRoot() {
    return rootLayout;
  }
}
