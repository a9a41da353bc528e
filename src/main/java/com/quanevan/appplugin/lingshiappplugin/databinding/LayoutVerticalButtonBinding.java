package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for {@code layout/layout_vertical_button.xml}.
 *
 * <p>Holds the root view and the child views found by ID.
 */
public final class LayoutVerticalButtonBinding implements ViewBinding {
  private final AutoLinearLayout rootView;

  public final ImageView ivIcon;

  public final TextView tvText;

  private LayoutVerticalButtonBinding(AutoLinearLayout rootView, ImageView ivIcon,
      TextView tvText) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvText = tvText;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of the {@code layout/layout_vertical_button.xml} view hierarchy
   * without attaching it to a parent.
   *
   * @param inflater an inflater, usually layoutInflater
   * @throws NullPointerException if {@code inflater} is {@code null}.
   * @return a new instance of the generated binding.
   */
  public static LayoutVerticalButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of the {@code layout/layout_vertical_button.xml} view hierarchy and
   * optionally attaches it to {@code parent}.
   *
   * @param inflater an inflater, usually layoutInflater
   * @param parent the {@code ViewGroup} to attach the inflated hierarchy to
   * @param attachToParent whether the inflated hierarchy is attached to {@code parent}
   * @throws NullPointerException if {@code inflater} is {@code null}. If {@code attachToParent} is
   * {@code true}, also throws if {@code parent} is {@code null}.
   * @return a new instance of the generated binding.
   */
  public static LayoutVerticalButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is done below rather than by the inflater, so root stays the inflated layout root
    // whichever way attachToParent is set.
    View root = inflater.inflate(AppResources.layout.layout_vertical_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated hierarchy. iv_icon is checked before tv_text, so if both are absent
   * only iv_icon is reported.
   */
  public static LayoutVerticalButtonBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = AppResources.id.iv_icon;
      ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = AppResources.id.tv_text;
      TextView tvText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // rootView must be an AutoLinearLayout. Any other root type throws ClassCastException here,
      // even after both children were found.
      return new LayoutVerticalButtonBinding((AutoLinearLayout) rootView, ivIcon, tvText);
    }
    // This point is reached only through a break, so id holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
