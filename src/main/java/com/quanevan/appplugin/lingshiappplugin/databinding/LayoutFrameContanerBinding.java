/*
 * Wraps the layout_frame_contaner layout, whose only bound view is its AutoFrameLayout root.
 * inflate builds the tree and calls bind, which needs no id lookups and only casts the root.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoFrameLayout;

public final class LayoutFrameContanerBinding implements ViewBinding {
  private final AutoFrameLayout rootView;

  /**
   * The same object getRoot returns, exposed under a second name.
   */
  public final AutoFrameLayout frameContainer;

  private LayoutFrameContanerBinding(AutoFrameLayout rootView, AutoFrameLayout frameContainer) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
  }

  @Override
  public AutoFrameLayout getRoot() {
    return rootView;
  }

  public static LayoutFrameContanerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutFrameContanerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.layout_frame_contaner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutFrameContanerBinding bind(View rootView) {
    // With no child lookup that could fail, the only required view is the root itself, so null is
    // rejected here with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AutoFrameLayout frameContainer = (AutoFrameLayout) rootView;

    return new LayoutFrameContanerBinding((AutoFrameLayout) rootView, frameContainer);
  }
}
