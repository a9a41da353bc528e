/*
 * A ViewBinding with a single private AutoConstraintLayout root field; getRoot returns that field
 * and the class has nothing else.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoConstraintLayout;

public final class DialogCollectionHomeworkDeleteBinding implements ViewBinding {
  @NonNull
  private AutoConstraintLayout rootLayout;
  @NonNull
  @Override
  public AutoConstraintLayout getRoot() {
    return rootLayout;
  }
}
