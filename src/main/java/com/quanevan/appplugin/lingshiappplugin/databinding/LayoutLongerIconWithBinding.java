/*
 * Binds the layout_longer_icon_with layout. Its AutoRelativeLayout root must contain one
 * ColorFiltImageView. inflate builds the tree and hands it to bind. bind looks up that single
 * child, throws with its resource name if it is absent, and otherwise returns a holder with the
 * icon and the root.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;

import viewutil.ViewFinder;

public final class LayoutLongerIconWithBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ColorFiltImageView longerBtn;

  private LayoutLongerIconWithBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ColorFiltImageView longerBtn) {
    this.rootView = rootView;
    this.longerBtn = longerBtn;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLongerIconWithBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is passed, so the root is created detached and with no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLongerIconWithBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters at this step. Attaching happens below, and when
    // attachToParent is true it needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.layout_longer_icon_with, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLongerIconWithBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = AppResources.id.longer_btn;
      // A view with this id must be a ColorFiltImageView. A view of any other type throws
      // ClassCastException before the null check.
      ColorFiltImageView longerBtn = (ColorFiltImageView) ViewFinder.findChildViewById(id, rootView);
      if (longerBtn == null) {
        break missingId;
      }

      // This casts the root without a check, so the layout's top element must be an
      // AutoRelativeLayout.
      return new LayoutLongerIconWithBinding((AutoRelativeLayout) rootView, longerBtn);
    }
    // Only one lookup can fail here, so the error always names longer_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
