/*
 * Binds the header_indicator_textview_small_bottom layout, exposing its container, label, red-dot
 * text and selection-slide view as fields. Callers either inflate through one of the two inflate
 * methods or pass an existing root to bind; both routes end in bind. bind resolves the four
 * children in order and returns a binding only when none is null. Otherwise it throws with the
 * resource name of the first one missing.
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
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;

import androidx.viewbinding.ViewBindings;

public final class HeaderIndicatorTextviewSmallBottomBinding implements ViewBinding {
  /**
   * The root, handed out through getRoot rather than as a public field.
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
  public final View tabSlideSelected;

  private HeaderIndicatorTextviewSmallBottomBinding(@NonNull AutoLinearLayout rootView,
      @NonNull AutoRelativeLayout headerIndicatorContainer, @NonNull TextView headerIndicatorTv,
      @NonNull TextView headerIndicatorTvRedDot, @NonNull View tabSlideSelected) {
    this.rootView = rootView;
    this.headerIndicatorContainer = headerIndicatorContainer;
    this.headerIndicatorTv = headerIndicatorTv;
    this.headerIndicatorTvRedDot = headerIndicatorTvRedDot;
    this.tabSlideSelected = tabSlideSelected;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderIndicatorTextviewSmallBottomBinding inflate(
          @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderIndicatorTextviewSmallBottomBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false gives the root the parent's layout params without adding
    // it; the add happens below only when asked, and then needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.header_indicator_textview_small_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderIndicatorTextviewSmallBottomBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The labelled block lets any failed lookup jump to the shared error path with id identifying
    // the view that is absent.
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

      id = AppResources.id.tab_slide_selected;
      View tabSlideSelected = ViewBindings.findChildViewById(rootView, id);
      if (tabSlideSelected == null) {
        break missingId;
      }

      // The cast requires the inflated root to be an AutoLinearLayout; another root type throws
      // ClassCastException.
      return new HeaderIndicatorTextviewSmallBottomBinding((AutoLinearLayout) rootView,
          headerIndicatorContainer, headerIndicatorTv, headerIndicatorTvRedDot, tabSlideSelected);
    }
    // Example: if header_indicator_tv_red_dot is absent, the first two lookups succeed, id is left
    // at the red-dot id and its name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
