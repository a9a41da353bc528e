/*
 * Binds a layout whose root is itself the LinearLayout exposed as colors, so there are no child
 * views to look up. inflate creates the view and hands it to bind, which only checks for null and
 * casts.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.appplugin.lingshiappplugin.AppResources;

public final class ColorsHorizontalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout colors;

  private ColorsHorizontalBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout colors) {
    this.rootView = rootView;
    this.colors = colors;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorsHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorsHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.colors_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorsHorizontalBinding bind(@NonNull View rootView) {
    // The argument is checked explicitly, and the parameter name is the exception message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // colors and the root are the same object, and a root of any other type throws
    // ClassCastException here.
    LinearLayout colors = (LinearLayout) rootView;

    return new ColorsHorizontalBinding((LinearLayout) rootView, colors);
  }
}
