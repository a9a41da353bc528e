/*
 * Binds the tab top activity layout, whose AutoLinearLayout root must contain a TabMenuTop under
 * tab_header_top. inflate hands the inflated view to bind, which either returns the binding or
 * throws with that id's resource name.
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
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.customView.TabMenuTop;

import views.ViewFinder;
public final class TabTopActivityBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final TabMenuTop tabHeaderTop;

  private TabTopActivityBinding(@NonNull AutoLinearLayout rootView,
      @NonNull TabMenuTop tabHeaderTop) {
    this.rootView = rootView;
    this.tabHeaderTop = tabHeaderTop;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabTopActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabTopActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens on the next lines and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(AppResources.layout.tab_top_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabTopActivityBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view left in id.
    int id;
    missingId: {
      // This is the single required child, so it is the only id the exception below can name.
      id = AppResources.id.tab_header_top;
      TabMenuTop tabHeaderTop = (TabMenuTop) ViewFinder.findChildViewById(id, rootView);
      if (tabHeaderTop == null) {
        break missingId;
      }

      // The root cast happens after the lookup, so a root that is not an AutoLinearLayout throws
      // ClassCastException here.
      return new TabTopActivityBinding((AutoLinearLayout) rootView, tabHeaderTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
