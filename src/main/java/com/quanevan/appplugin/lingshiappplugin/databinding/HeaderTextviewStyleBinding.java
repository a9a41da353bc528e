/*
 * Binds the header_textview_style layout, giving typed access to a linear container and a
 * HeaderTextview. Inflation goes through inflate into bind, and bind can also wrap an existing
 * root. It finds both children or throws naming the first missing id.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.header.HeaderTextview;

import androidx.viewbinding.ViewBindings;

public final class HeaderTextviewStyleBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  /**
   * Separate from rootView even though both are AutoLinearLayout; it is found by id beneath the
   * root.
   */
  @NonNull
  public final AutoLinearLayout headerTextContainer;

  @NonNull
  public final HeaderTextview headerTv;

  private HeaderTextviewStyleBinding(@NonNull AutoLinearLayout rootView,
      @NonNull AutoLinearLayout headerTextContainer, @NonNull HeaderTextview headerTv) {
    this.rootView = rootView;
    this.headerTextContainer = headerTextContainer;
    this.headerTv = headerTv;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderTextviewStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderTextviewStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is done by addView below, which needs a non-null parent when it is true.
    View root = inflater.inflate(AppResources.layout.header_textview_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderTextviewStyleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Any null lookup breaks here with id set to the missing view.
    missingId: {
      id = AppResources.id.header_text_container;
      AutoLinearLayout headerTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerTextContainer == null) {
        break missingId;
      }

      id = AppResources.id.header_tv;
      HeaderTextview headerTv = ViewBindings.findChildViewById(rootView, id);
      if (headerTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not an AutoLinearLayout.
      return new HeaderTextviewStyleBinding((AutoLinearLayout) rootView, headerTextContainer,
          headerTv);
    }
    // Example: if header_tv is absent, id still holds its value and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
