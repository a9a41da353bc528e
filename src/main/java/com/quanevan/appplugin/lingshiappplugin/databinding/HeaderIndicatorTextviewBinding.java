/*
 * Binds the header_indicator_textview layout, exposing its container, label, red-dot text, new-tag
 * image and selection-slide view as typed fields. The inflate overloads inflate the layout and
 * pass the root to bind, which can also wrap a view inflated elsewhere. bind resolves the five
 * children one at a time in a fixed order and builds the object only when all are found. Otherwise
 * it throws, naming the first absent id, so a binding never holds a null field.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;

import androidx.viewbinding.ViewBindings;

public final class HeaderIndicatorTextviewBinding implements ViewBinding {
  /**
   * Top-level view of the layout, reachable only through getRoot.
   */
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final AutoRelativeLayout headerIndicatorContainer;

  @NonNull
  public final TextView headerIndicatorTv;

  @NonNull
  public final TextView headerIndicatorTvRedDot;

  @NonNull
  public final ImageView ivNewTag;

  /**
   * Typed as plain View, so any widget class with this id satisfies the lookup.
   */
  @NonNull
  public final View tabSlideSelected;

  private HeaderIndicatorTextviewBinding(@NonNull AutoLinearLayout rootView,
      @NonNull AutoRelativeLayout headerIndicatorContainer, @NonNull TextView headerIndicatorTv,
      @NonNull TextView headerIndicatorTvRedDot, @NonNull ImageView ivNewTag,
      @NonNull View tabSlideSelected) {
    this.rootView = rootView;
    this.headerIndicatorContainer = headerIndicatorContainer;
    this.headerIndicatorTv = headerIndicatorTv;
    this.headerIndicatorTvRedDot = headerIndicatorTvRedDot;
    this.ivNewTag = ivNewTag;
    this.tabSlideSelected = tabSlideSelected;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderIndicatorTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderIndicatorTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; the view is added by hand below, which needs a non-null
    // parent.
    View root = inflater.inflate(AppResources.layout.header_indicator_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderIndicatorTextviewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookup order matters only for the error: if both header_indicator_tv and iv_new_tag are
    // missing, the message names header_indicator_tv because it is checked first.
    missingId: {
      id = AppResources.id.header_indicator_container;
      AutoRelativeLayout headerIndicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerIndicatorContainer == null) {
        break missingId;
      }

      id = AppResources.id.header_indicator_tv;
      TextView headerIndicatorTv = ViewBindings.findChildViewById(rootView, id);
      if (headerIndicatorTv == null) {
        break missingId;
      }

      id = AppResources.id.header_indicator_tv_red_dot;
      TextView headerIndicatorTvRedDot = ViewBindings.findChildViewById(rootView, id);
      if (headerIndicatorTvRedDot == null) {
        break missingId;
      }

      id = AppResources.id.iv_new_tag;
      ImageView ivNewTag = ViewBindings.findChildViewById(rootView, id);
      if (ivNewTag == null) {
        break missingId;
      }

      id = AppResources.id.tab_slide_selected;
      View tabSlideSelected = ViewBindings.findChildViewById(rootView, id);
      if (tabSlideSelected == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView's class is not AutoLinearLayout.
      return new HeaderIndicatorTextviewBinding((AutoLinearLayout) rootView,
          headerIndicatorContainer, headerIndicatorTv, headerIndicatorTvRedDot, ivNewTag,
          tabSlideSelected);
    }
    // Reached only through a break, so id is always a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
