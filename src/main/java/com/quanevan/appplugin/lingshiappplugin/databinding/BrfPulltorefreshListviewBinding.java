/*
 * Binds the brf_pulltorefresh_listview layout to typed fields. inflate builds the view tree, then
 * bind looks up the search button, the clear-all button, the pull-to-refresh list and the inner
 * list parent by ID and stores them with the root. Callers either inflate through this class or
 * hand an already inflated root to bind. Both paths end in bind, which returns a fully populated
 * binding or throws. The root view doubles as rightListContainer, so that field and getRoot()
 * return the same object.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.SearchButton;

import androidx.viewbinding.ViewBindings;

/**
 * 拖拽下拉刷新的ListView
 */

public final class BrfPulltorefreshListviewBinding implements ViewBinding {
  private final AutoRelativeLayout rootView;

  public final SearchButton baseSearchGridFragmentSearchBtn;

  public final ColorFiltButton clearAllBtn;

  public final PullToRefreshListView listviewFbr;

  public final AutoRelativeLayout rightListContainer;

  public final AutoRelativeLayout rightListParent;

  /**
   * Only bind calls this, after it has checked that every looked-up view is non-null, so no field
   * is ever null.
   */
  private BrfPulltorefreshListviewBinding(AutoRelativeLayout rootView,
      SearchButton baseSearchGridFragmentSearchBtn,
      ColorFiltButton clearAllBtn, PullToRefreshListView listviewFbr,
      AutoRelativeLayout rightListContainer,
      AutoRelativeLayout rightListParent) {
    this.rootView = rootView;
    this.baseSearchGridFragmentSearchBtn = baseSearchGridFragmentSearchBtn;
    this.clearAllBtn = clearAllBtn;
    this.listviewFbr = listviewFbr;
    this.rightListContainer = rightListContainer;
    this.rightListParent = rightListParent;
  }

  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  public static BrfPulltorefreshListviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BrfPulltorefreshListviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only so the root picks up layout params from it. The add
    // happens below, so bind still receives the layout root rather than the parent. Passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(AppResources.layout.brf_pulltorefresh_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BrfPulltorefreshListviewBinding bind(View rootView) {
    int id;
    // id is updated before each lookup so that, on a break, it still holds the ID of the first
    // view not found, which the exception below names.
    missingId: {
      id = AppResources.id.base_search_grid_fragment_search_btn;
      SearchButton baseSearchGridFragmentSearchBtn =
          (SearchButton) ViewBindings.findChildViewById(rootView, id);
      if (baseSearchGridFragmentSearchBtn == null) {
        break missingId;
      }

      id = AppResources.id.clear_all_btn;
      ColorFiltButton clearAllBtn = (ColorFiltButton) ViewBindings.findChildViewById(rootView, id);
      if (clearAllBtn == null) {
        break missingId;
      }

      id = AppResources.id.listview_fbr;
      PullToRefreshListView listviewFbr =
          (PullToRefreshListView) ViewBindings.findChildViewById(rootView, id);
      if (listviewFbr == null) {
        break missingId;
      }

      // There is no lookup here because the container is the root itself, so it cannot be missing
      // and is the same object as rootView.
      AutoRelativeLayout rightListContainer = (AutoRelativeLayout) rootView;

      id = AppResources.id.right_list_parent;
      AutoRelativeLayout rightListParent =
          (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightListParent == null) {
        break missingId;
      }

      return new BrfPulltorefreshListviewBinding((AutoRelativeLayout) rootView,
          baseSearchGridFragmentSearchBtn, clearAllBtn, listviewFbr, rightListContainer,
          rightListParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
