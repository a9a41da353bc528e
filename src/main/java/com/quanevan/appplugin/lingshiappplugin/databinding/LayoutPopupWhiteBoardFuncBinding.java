/*
 * Binds the layout_popup_white_board_func layout, a linear-layout root holding one RecyclerView.
 * inflate creates the tree and delegates to bind, which looks up the list by id and returns a
 * holder exposing it and the root.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;

import views.ViewFinder;

public final class LayoutPopupWhiteBoardFuncBinding implements ViewBinding {
  private final AutoLinearLayout rootView;

  public final RecyclerView whiteBoardFuncListview;

  private LayoutPopupWhiteBoardFuncBinding(AutoLinearLayout rootView,
      RecyclerView whiteBoardFuncListview) {
    this.rootView = rootView;
    this.whiteBoardFuncListview = whiteBoardFuncListview;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  public static LayoutPopupWhiteBoardFuncBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutPopupWhiteBoardFuncBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns this layout's root rather than the parent.
    // Attaching happens afterwards through addView and needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.layout_popup_white_board_func, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutPopupWhiteBoardFuncBinding bind(View rootView) {
    // A missing required child leaves the block with its id still in "id".
    int id;
    // With one lookup, the labeled block either returns the binding or exits with id still set to
    // white_board_func_listview, which the exception then names. A child with that id that is not
    // a RecyclerView fails at the cast instead.
    missingId: {
      id = AppResources.id.white_board_func_listview;
      RecyclerView whiteBoardFuncListview = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (whiteBoardFuncListview == null) {
        break missingId;
      }

      return new LayoutPopupWhiteBoardFuncBinding((AutoLinearLayout) rootView,
          whiteBoardFuncListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
