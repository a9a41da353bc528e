/*
 * Wraps the layout_item_white_board_function layout in a typed holder. inflate builds the view
 * tree from AppResources and passes it to bind. bind finds the one required ImageView child and
 * stores it beside the AutoLinearLayout root. Callers then reach the image through the public
 * field and the whole tree through getRoot.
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

public final class LayoutItemWhiteBoardFunctionBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final ImageView itemWhiteBoardFunction;

  private LayoutItemWhiteBoardFunctionBinding(@NonNull AutoLinearLayout rootView,
      @NonNull ImageView itemWhiteBoardFunction) {
    this.rootView = rootView;
    this.itemWhiteBoardFunction = itemWhiteBoardFunction;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemWhiteBoardFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the new root gets no layout parameters from a container and is not attached,
    // so the caller must add it to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemWhiteBoardFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, while a non-null parent still
    // supplies layout parameters for the new root. This means attachToParent set to true needs a
    // non-null parent for the addView call.
    View root = inflater.inflate(AppResources.layout.layout_item_white_board_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemWhiteBoardFunctionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = AppResources.id.item_white_board_function;
      // If the view with this id is not an ImageView, this cast throws ClassCastException rather
      // than reaching the null check.
      ImageView itemWhiteBoardFunction = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (itemWhiteBoardFunction == null) {
        break missingId;
      }

      // This cast assumes the layout's top element is an AutoLinearLayout.
      return new LayoutItemWhiteBoardFunctionBinding((AutoLinearLayout) rootView,
          itemWhiteBoardFunction);
    }
    // id still holds the id that was last tried, so the exception message names the absent child
    // by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
