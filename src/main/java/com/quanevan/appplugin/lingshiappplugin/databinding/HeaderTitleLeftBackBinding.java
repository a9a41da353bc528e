/*
 * Binds the header_title_left_back layout, exposing its title text and back button image. Both
 * inflate methods pass the inflated root to bind. bind can also be called on an existing view, and
 * it builds the binding only after finding both children.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;

import androidx.viewbinding.ViewBindings;

public final class HeaderTitleLeftBackBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot.
   */
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final TextView headerTitleTv;

  @NonNull
  public final ColorFiltImageView titleLeftBackBtn;

  private HeaderTitleLeftBackBinding(@NonNull AutoLinearLayout rootView,
      @NonNull TextView headerTitleTv, @NonNull ColorFiltImageView titleLeftBackBtn) {
    this.rootView = rootView;
    this.headerTitleTv = headerTitleTv;
    this.titleLeftBackBtn = titleLeftBackBtn;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderTitleLeftBackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so there are no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderTitleLeftBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The add happens manually below when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(AppResources.layout.header_title_left_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderTitleLeftBackBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // header_title_tv is checked first, so if both children are absent the error names it.
    missingId: {
      id = AppResources.id.header_title_tv;
      TextView headerTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleTv == null) {
        break missingId;
      }

      id = AppResources.id.title_left_back_btn;
      ColorFiltImageView titleLeftBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (titleLeftBackBtn == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not an AutoLinearLayout.
      return new HeaderTitleLeftBackBinding((AutoLinearLayout) rootView, headerTitleTv,
          titleLeftBackBtn);
    }
    // Reached only via a break, so id names a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
