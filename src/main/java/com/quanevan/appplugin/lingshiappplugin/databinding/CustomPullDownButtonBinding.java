/*
 * Binds the arrow image and the text label of the pull-down button layout under an
 * AutoLinearLayout root. inflate builds the layout and bind resolves both views, throwing on the
 * first one not found.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import util.ViewFinder;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;

public final class CustomPullDownButtonBinding implements ViewBinding {
  private final AutoLinearLayout rootView;

  public final ImageView ivArrow;

  public final TextView tvText;

  private CustomPullDownButtonBinding(AutoLinearLayout rootView, ImageView ivArrow, TextView tvText) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.tvText = tvText;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  public static CustomPullDownButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because the root is added to it directly
   * rather than by the inflater.
   */
  public static CustomPullDownButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.custom_pull_down_button, 
      parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root passed in must be an AutoLinearLayout; the return casts it without checking.
   */
  public static CustomPullDownButtonBinding bind(View rootView) {
    int id;
    // The arrow is checked before the text, so if both are missing, the message names iv_arrow.
    missingId: {
      id = AppResources.id.iv_arrow;
      ImageView ivArrow = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivArrow == null) {
        break missingId;
      }

      id = AppResources.id.tv_text;
      TextView tvText = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvText == null) {
        break missingId;
      }

      return new CustomPullDownButtonBinding((AutoLinearLayout) rootView, ivArrow, tvText);
    }
    // Reached only by a break from the block above, with id still set to the lookup that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
