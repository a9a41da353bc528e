/*
 * Declares a ViewBinding with one private AutoLinearLayout root field, which getRoot hands back as
 * it is; no other members.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoLinearLayout;

public final class DialogCourseCardPricingLayoutBinding implements ViewBinding {
  @NonNull
  private AutoLinearLayout rootLayout;
  @NonNull
  @Override
  public AutoLinearLayout getRoot() {
    return rootLayout;
  }
}
