/*
 * Wraps the video-player layout, whose only exposed view is its AutoRelativeLayout root. No
 * children are looked up, so bind just checks for null and casts the given view.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;

public final class ActivityVideoplayerTxBinding implements ViewBinding {
  private final AutoRelativeLayout rootView;

  private ActivityVideoplayerTxBinding(AutoRelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityVideoplayerTxBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityVideoplayerTxBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, reaches bind.
    View root = inflater.inflate(AppResources.layout.activity_videoplayer_tx, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityVideoplayerTxBinding bind(View rootView) {
    // An explicit null check gives a NullPointerException naming the parameter. A non-null root of
    // another class fails at the cast below with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityVideoplayerTxBinding((AutoRelativeLayout) rootView);
  }
}
