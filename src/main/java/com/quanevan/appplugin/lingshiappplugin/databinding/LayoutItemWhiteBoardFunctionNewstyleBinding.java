/*
 * Binds the layout_item_white_board_function_newstyle layout to a holder with two ImageViews,
 * ivFunctionIcon and ivFunctionLineIcon, and its AutoLinearLayout root. inflate creates the tree
 * and delegates to bind. bind checks the children one at a time and fails fast, naming the first
 * one it cannot find. The fields are final and set once, so the holder keeps the same view
 * references for its whole life.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;

import viewutil.ViewFinder;

public final class LayoutItemWhiteBoardFunctionNewstyleBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final ImageView ivFunctionIcon;

  @NonNull
  public final ImageView ivFunctionLineIcon;

  private LayoutItemWhiteBoardFunctionNewstyleBinding(@NonNull AutoLinearLayout rootView,
      @NonNull ImageView ivFunctionIcon, @NonNull ImageView ivFunctionLineIcon) {
    this.rootView = rootView;
    this.ivFunctionIcon = ivFunctionIcon;
    this.ivFunctionLineIcon = ivFunctionLineIcon;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemWhiteBoardFunctionNewstyleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root is neither attached nor given container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemWhiteBoardFunctionNewstyleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view. When attachToParent is true, the addView
    // call below needs parent to be non-null.
    View root = inflater.inflate(AppResources.layout.layout_item_white_board_function_newstyle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemWhiteBoardFunctionNewstyleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      // The icon is checked first, so if both views are absent, the error reports
      // iv_function_icon.
      id = AppResources.id.iv_function_icon;
      ImageView ivFunctionIcon = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivFunctionIcon == null) {
        break missingId;
      }

      // Reaching this line means the first icon was found. If the line icon is absent, the error
      // reports iv_function_line_icon instead.
      id = AppResources.id.iv_function_line_icon;
      ImageView ivFunctionLineIcon = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivFunctionLineIcon == null) {
        break missingId;
      }

      // The root is cast without a check, so the layout's top element must be an AutoLinearLayout
      // or this throws ClassCastException.
      return new LayoutItemWhiteBoardFunctionNewstyleBinding((AutoLinearLayout) rootView,
          ivFunctionIcon, ivFunctionLineIcon);
    }
    // The name comes from the id left by the failing lookup, which makes the error point at the
    // exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
