/*
 * A ViewBinding holding just a private AutoLinearLayout root field; its getRoot override returns
 * that field and nothing else.
 */
package com.quanevan.tyty.inst.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.autolayout.AutoLinearLayout;

public final class DialogCreateCardPracticeWorkcellBinding implements ViewBinding {
  @NonNull
  private AutoLinearLayout rootLayout;
  @NonNull
  @Override
  public AutoLinearLayout getRoot() {
    return rootLayout;
  }
}
