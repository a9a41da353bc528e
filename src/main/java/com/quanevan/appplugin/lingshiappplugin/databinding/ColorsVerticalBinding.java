/*
 * Binds a layout that consists of one LinearLayout, exposed both by getRoot and as colors.
 * Inflation and binding follow the same path as in ColorsHorizontalBinding, differing only in the
 * layout resource.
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

public final class ColorsVerticalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout colors;

  private ColorsVerticalBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout colors) {
    this.rootView = rootView;
    this.colors = colors;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorsVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorsVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so layout params come from parent. The root is added only
    // when attachToParent is set, and that case needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.colors_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorsVerticalBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is done, because the root is the colors view. A root that is not a LinearLayout
    // fails this cast.
    LinearLayout colors = (LinearLayout) rootView;

    return new ColorsVerticalBinding((LinearLayout) rootView, colors);
  }
}
