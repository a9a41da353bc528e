/*
 * Binds the pull-to-refresh grid layout, exposing its grid, search button and two
 * AutoRelativeLayout containers as typed fields. inflate loads the layout detached, attaches it
 * when asked, and then calls bind. bind finds the grid, the search button and right_list_parent by
 * id, in that order, and throws a NullPointerException naming the first one it cannot find.
 * rightListContainer is not looked up: bind takes it from the root view itself.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.SearchButton;

import viewutil.ViewLookup;

/**
 * Instances come only from bind, since the constructor is private.
 */
public final class BrfPulltorefreshGridviewBinding implements ViewBinding {
  private final AutoRelativeLayout rootView;

  public final PullToRefreshGridView gridviewFbr;

  public final SearchButton gridviewSearchBtn;

  /**
   * Refers to the same object as rootView, so changes made through either field affect one view.
   */
  public final AutoRelativeLayout rightListContainer;

  public final AutoRelativeLayout rightListParent;

  /**
   * Stores its arguments as given; bind passes the root twice, once as rootView and once as
   * rightListContainer.
   */
  private BrfPulltorefreshGridviewBinding(AutoRelativeLayout rootView,
      PullToRefreshGridView gridviewFbr, SearchButton gridviewSearchBtn,
      AutoRelativeLayout rightListContainer, AutoRelativeLayout rightListParent) {
    this.rootView = rootView;
    this.gridviewFbr = gridviewFbr;
    this.gridviewSearchBtn = gridviewSearchBtn;
    this.rightListContainer = rightListContainer;
    this.rightListParent = rightListParent;
  }

  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  public static BrfPulltorefreshGridviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it.
   */
  public static BrfPulltorefreshGridviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the AutoRelativeLayout root, which bind needs,
    // rather than the parent.
    View root = inflater.inflate(AppResources.layout.brf_pulltorefresh_gridview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any null lookup breaks out of the labeled block with id still holding that lookup's resource,
   * which the code after the block turns into the error message.
   */
  public static BrfPulltorefreshGridviewBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = AppResources.id.gridview_fbr;
      // A view of another class under gridview_fbr would throw ClassCastException here instead of
      // the missing-view error.
      PullToRefreshGridView gridviewFbr = (PullToRefreshGridView) ViewLookup.findChildViewById(id, rootView);
      if (gridviewFbr == null) {
        break missingId;
      }

      id = AppResources.id.gridview_search_btn;
      SearchButton gridviewSearchBtn = (SearchButton) ViewLookup.findChildViewById(id, rootView);
      if (gridviewSearchBtn == null) {
        break missingId;
      }

      // Taken from the root itself, so it cannot be missing and needs no null check; it is the
      // same object that getRoot returns. This step leaves id unchanged.
      AutoRelativeLayout rightListContainer = (AutoRelativeLayout) rootView;

      // id is updated only here, so a missing right_list_parent is reported under its own name,
      // not under the search button's.
      id = AppResources.id.right_list_parent;
      AutoRelativeLayout rightListParent = (AutoRelativeLayout) ViewLookup.findChildViewById(id, rootView);
      if (rightListParent == null) {
        break missingId;
      }

      // The root is cast to AutoRelativeLayout both here and above, so a root of another type
      // fails with ClassCastException.
      return new BrfPulltorefreshGridviewBinding((AutoRelativeLayout) rootView, gridviewFbr,
          gridviewSearchBtn, rightListContainer, rightListParent);
    }
    // getResourceName gives the package:type/entry form; for example, a missing search button
    // produces a message ending in id/gridview_search_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
