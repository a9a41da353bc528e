/*
 * Binds the tab text layout: bind finds the header container, its label, the red-dot label and the
 * slide-selected marker by id under the root, and stores them in final fields. getRoot exposes the
 * AutoLinearLayout root. Both inflate methods end in bind, so a layout missing any of the four ids
 * fails at creation with that id's resource name instead of yielding a partly filled binding.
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
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;

import views.ViewFinder;
public final class TabTextBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final AutoConstraintLayout headerIndicatorContainer;

  @NonNull
  public final TextView headerIndicatorTv;

  @NonNull
  public final TextView headerIndicatorTvRedDot;

  /**
   * Typed only as View, so bind takes whatever view carries tab_slide_selected without a cast.
   */
  @NonNull
  public final View tabSlideSelected;

  private TabTextBinding(@NonNull AutoLinearLayout rootView,
      @NonNull AutoConstraintLayout headerIndicatorContainer,
      @NonNull TextView headerIndicatorTv, @NonNull TextView headerIndicatorTvRedDot,
      @NonNull View tabSlideSelected) {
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
  public static TabTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach. The view is added to parent afterwards, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(AppResources.layout.tab_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabTextBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view left in id.
    int id;
    missingId: {
      id = AppResources.id.header_indicator_container;
      // A view with this id that is not an AutoConstraintLayout throws ClassCastException instead
      // of reaching the missing-view path.
      AutoConstraintLayout headerIndicatorContainer = (AutoConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (headerIndicatorContainer == null) {
        break missingId;
      }

      id = AppResources.id.header_indicator_tv;
      TextView headerIndicatorTv = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (headerIndicatorTv == null) {
        break missingId;
      }

      id = AppResources.id.header_indicator_tv_red_dot;
      TextView headerIndicatorTvRedDot = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (headerIndicatorTvRedDot == null) {
        break missingId;
      }

      id = AppResources.id.tab_slide_selected;
      View tabSlideSelected = ViewFinder.findChildViewById(id, rootView);
      if (tabSlideSelected == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a wrong root type surfaces
      // after the lookups.
      return new TabTextBinding((AutoLinearLayout) rootView, headerIndicatorContainer,
          headerIndicatorTv, headerIndicatorTvRedDot, tabSlideSelected);
    }
    // Reached only through a break. If the first two lookups succeed and the red dot is absent,
    // the message names header_indicator_tv_red_dot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
