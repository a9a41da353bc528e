/*
 * Binds the live_white_board_doc_layout resource, whose only named view is a RecyclerView under an
 * AutoLinearLayout root. The inflate overloads create the tree and pass it to bind. bind returns a
 * binding, or throws a NullPointerException naming recycler_view when that view is absent.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;

import util.ViewLookup;

public final class LiveWhiteBoardDocLayoutBinding implements ViewBinding {
  private final AutoLinearLayout rootView;

  public final RecyclerView recyclerView;

  /**
   * Private so that the only instances are ones whose recyclerView bind has already found and
   * checked for null.
   */
  private LiveWhiteBoardDocLayoutBinding(AutoLinearLayout rootView,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  public static LiveWhiteBoardDocLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LiveWhiteBoardDocLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's root, not parent; with attachToParent
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(AppResources.layout.live_white_board_doc_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LiveWhiteBoardDocLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = AppResources.id.recycler_view;
      // A view with this id that is not a RecyclerView throws ClassCastException instead of the
      // missing-id error.
      RecyclerView recyclerView = (RecyclerView) ViewLookup.findChildViewById(id, rootView);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not an
      // AutoLinearLayout.
      return new LiveWhiteBoardDocLayoutBinding((AutoLinearLayout) rootView, recyclerView);
    }
    // Reached only through the break, with id still holding the recycler_view id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
