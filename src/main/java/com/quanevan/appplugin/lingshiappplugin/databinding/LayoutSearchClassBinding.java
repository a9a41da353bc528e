/*
 * Binds the layout_search_class layout: a relative-layout root with a RefreshRecyclerView and a
 * TabMenuTopWithUnLine. inflate builds the tree and hands it to bind, which resolves both children
 * by id, grid first and then toolbar. It returns a holder exposing them with the root. bind also
 * accepts a tree inflated elsewhere.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.customView.TabMenuTopWithUnLine;

import views.ViewFinder;

public final class LayoutSearchClassBinding implements ViewBinding {
  private final AutoRelativeLayout rootView;

  public final RefreshRecyclerView gridviewFbr;

  public final TabMenuTopWithUnLine llSelectToolbar;

  private LayoutSearchClassBinding(AutoRelativeLayout rootView,
      RefreshRecyclerView gridviewFbr, TabMenuTopWithUnLine llSelectToolbar) {
    this.rootView = rootView;
    this.gridviewFbr = gridviewFbr;
    this.llSelectToolbar = llSelectToolbar;
  }

  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  public static LayoutSearchClassBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutSearchClassBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return this layout's root, which bind needs. Attachment is
    // then done manually, and it fails on a null parent when attachToParent is true.
    View root = inflater.inflate(AppResources.layout.layout_search_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutSearchClassBinding bind(View rootView) {
    // A missing required child leaves the block with its id still in "id".
    int id;
    missingId: {
      id = AppResources.id.gridview_fbr;
      RefreshRecyclerView gridviewFbr = (RefreshRecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (gridviewFbr == null) {
        break missingId;
      }

      // The id keeps its mixed case (ll_Select_toolbar) while the field is llSelectToolbar. This
      // lookup is reached only when gridview_fbr was found, so a layout missing both reports
      // gridview_fbr.
      id = AppResources.id.ll_Select_toolbar;
      TabMenuTopWithUnLine llSelectToolbar =
          (TabMenuTopWithUnLine) ViewFinder.findChildViewById(id, rootView);
      if (llSelectToolbar == null) {
        break missingId;
      }

      return new LayoutSearchClassBinding((AutoRelativeLayout) rootView, gridviewFbr,
          llSelectToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
