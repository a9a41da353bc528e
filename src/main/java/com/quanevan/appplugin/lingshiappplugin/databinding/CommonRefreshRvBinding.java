/*
 * Binds a layout whose only view is a RefreshRecyclerView, exposed both by getRoot and as
 * refreshRv. inflate builds the view and calls bind, which rejects null and casts the root.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;

public final class CommonRefreshRvBinding implements ViewBinding {
  @NonNull
  private final RefreshRecyclerView rootView;

  @NonNull
  public final RefreshRecyclerView refreshRv;

  private CommonRefreshRvBinding(@NonNull RefreshRecyclerView rootView,
      @NonNull RefreshRecyclerView refreshRv) {
    this.rootView = rootView;
    this.refreshRv = refreshRv;
  }

  @Override
  @NonNull
  public RefreshRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonRefreshRvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonRefreshRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-based layout params without
    // attaching it. The optional addView that follows requires a non-null parent.
    View root = inflater.inflate(AppResources.layout.common_refresh_rv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonRefreshRvBinding bind(@NonNull View rootView) {
    // A null root fails here with "rootView" as the message, before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // refreshRv is the root itself, not a child. A root of another type throws ClassCastException.
    RefreshRecyclerView refreshRv = (RefreshRecyclerView) rootView;

    return new CommonRefreshRvBinding((RefreshRecyclerView) rootView, refreshRv);
  }
}
