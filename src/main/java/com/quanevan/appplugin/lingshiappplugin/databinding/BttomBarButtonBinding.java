/*
 * Wraps the bttom_bar_button layout, an AutoLinearLayout root holding one ColorFiltImageView, in a
 * binding object. inflate creates the views and forwards to bind, which finds the image view by ID
 * and fails with a NullPointerException naming the ID if it is absent.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;

import androidx.viewbinding.ViewBindings;

/**
 * 底部工具栏切换按钮集合
 */

public final class BttomBarButtonBinding implements ViewBinding {
  private final AutoLinearLayout rootView;

  /**
   * 底部栏切换的各种按钮
   */
  public final ColorFiltImageView bottomBar;

  private BttomBarButtonBinding(AutoLinearLayout rootView,
      ColorFiltImageView bottomBar) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  public static BttomBarButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BttomBarButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. Attaching is done by hand below, so the
    // returned binding wraps the inflated root in both cases.
    View root = inflater.inflate(AppResources.layout.bttom_bar_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BttomBarButtonBinding bind(View rootView) {
    int id;
    missingId: {
      id = AppResources.id.bottom_bar;
      ColorFiltImageView bottomBar =
          (ColorFiltImageView) ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the given view is not an AutoLinearLayout.
      return new BttomBarButtonBinding((AutoLinearLayout) rootView, bottomBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
