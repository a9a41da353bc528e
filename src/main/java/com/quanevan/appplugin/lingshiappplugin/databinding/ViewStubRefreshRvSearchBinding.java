/*
 * Wraps the view_stub_refresh_rv_search layout in typed fields for its search button and
 * refreshing list. inflate builds the view tree, adds it to the parent when asked, then hands the
 * root to bind. bind looks up each child by ID and returns a complete binding. If any child is
 * missing, it throws a NullPointerException that names the resource instead, so callers never
 * receive a partly filled binding.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.SearchButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;

import views.ViewLookup;

public final class ViewStubRefreshRvSearchBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final SearchButton baseSearchGridFragmentSearchBtn;

  @NonNull
  public final RefreshRecyclerView refreshRv;

  private ViewStubRefreshRvSearchBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull SearchButton baseSearchGridFragmentSearchBtn,
      @NonNull RefreshRecyclerView refreshRv) {
    this.rootView = rootView;
    this.baseSearchGridFragmentSearchBtn = baseSearchGridFragmentSearchBtn;
    this.refreshRv = refreshRv;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStubRefreshRvSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStubRefreshRvSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params only, so the returned view is the
    // layout's own root rather than the parent; addView then attaches it when requested.
    View root = inflater.inflate(R.layout.view_stub_refresh_rv_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStubRefreshRvSearchBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its ID.
    int id;
    // Every failed lookup breaks to one shared error path, and id still holds the ID last tried.
    // For example, if the button is found but refresh_rv is not, id is R.id.refresh_rv when the
    // error is raised.
    missingId: {
      id = R.id.base_search_grid_fragment_search_btn;
      SearchButton baseSearchGridFragmentSearchBtn = (SearchButton) ViewLookup.findChildViewById(id, rootView);
      if (baseSearchGridFragmentSearchBtn == null) {
        break missingId;
      }

      id = R.id.refresh_rv;
      RefreshRecyclerView refreshRv = (RefreshRecyclerView) ViewLookup.findChildViewById(id, rootView);
      if (refreshRv == null) {
        break missingId;
      }

      // This cast requires the layout's root to be an AutoRelativeLayout; any other root type
      // throws ClassCastException here.
      return new ViewStubRefreshRvSearchBinding((AutoRelativeLayout) rootView, baseSearchGridFragmentSearchBtn, refreshRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
