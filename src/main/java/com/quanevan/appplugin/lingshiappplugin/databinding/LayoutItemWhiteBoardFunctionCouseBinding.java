/*
 * Binds the layout_item_white_board_function_couse layout. That layout must hold two ImageViews, a
 * function icon and a line icon, under an AutoLinearLayout root. inflate creates the tree and
 * hands it to bind. bind looks up both children in field order and throws as soon as one is
 * absent. On success it returns an immutable holder exposing both icons and the root.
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

public final class LayoutItemWhiteBoardFunctionCouseBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final ImageView ivFunctionIcon;

  @NonNull
  public final ImageView ivFunctionLineIcon;

  private LayoutItemWhiteBoardFunctionCouseBinding(@NonNull AutoLinearLayout rootView,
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
  public static LayoutItemWhiteBoardFunctionCouseBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This overload has no container, so the root keeps default layout parameters and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemWhiteBoardFunctionCouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. Attaching happens in the step below, and
    // when attachToParent is true it needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.layout_item_white_board_function_couse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemWhiteBoardFunctionCouseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      // Lookups run in declaration order. If both icons are absent, the error names
      // iv_function_icon, because the first null breaks out before the second id is assigned.
      id = AppResources.id.iv_function_icon;
      ImageView ivFunctionIcon = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivFunctionIcon == null) {
        break missingId;
      }

      // id is reassigned before each lookup so that, when the break happens, it points at the
      // child being checked.
      id = AppResources.id.iv_function_line_icon;
      ImageView ivFunctionLineIcon = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivFunctionLineIcon == null) {
        break missingId;
      }

      return new LayoutItemWhiteBoardFunctionCouseBinding((AutoLinearLayout) rootView,
          ivFunctionIcon, ivFunctionLineIcon);
    }
    // getResourceName gives the package:type/entry form, so the message ends with something like
    // id/iv_function_line_icon rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
