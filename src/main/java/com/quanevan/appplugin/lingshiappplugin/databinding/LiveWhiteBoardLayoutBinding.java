/*
 * Turns the live_white_board_layout resource into typed references to its required views. inflate
 * builds the view tree, adds it to a parent if asked, and passes the root to bind. bind looks up
 * each child by id in a fixed order and throws on the first one it cannot find. The navigation
 * child is wrapped in its own LayoutOpwNavigationBinding, so a gap inside that nested layout also
 * surfaces as an exception from this bind. The constructor is private and only bind calls it, so
 * every field holds a found view once an instance exists.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;

import com.quanevan.appplugin.lingshiappplugin.AppResources;

import views.ViewFinder;

public final class LiveWhiteBoardLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the navigation section, built from the child with id layout_opw_navigation
   * rather than stored as a plain view.
   */
  @NonNull
  public final LayoutOpwNavigationBinding layoutOpwNavigation;

  @NonNull
  public final RelativeLayout liteRtcWhiteBoardAttacher;

  /**
   * Bound to the view with id live_rtc_close_board_img, whose name differs from this field, so
   * search by that id when tracing layout changes.
   */
  @NonNull
  public final ImageView syroRoCloseBoardImg;

  /**
   * Bound to the view with id live_rtc_refresh_board_img; the field name and the id differ here as
   * well.
   */
  @NonNull
  public final ImageView syroRoRefreshBoardImg;

  @NonNull
  public final Placeholder placeholderHorMiddle;

  private LiveWhiteBoardLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutOpwNavigationBinding layoutOpwNavigation,
      @NonNull RelativeLayout liteRtcWhiteBoardAttacher, @NonNull ImageView syroRoCloseBoardImg,
      @NonNull ImageView syroRoRefreshBoardImg, @NonNull Placeholder placeholderHorMiddle) {
    this.rootView = rootView;
    this.layoutOpwNavigation = layoutOpwNavigation;
    this.liteRtcWhiteBoardAttacher = liteRtcWhiteBoardAttacher;
    this.syroRoCloseBoardImg = syroRoCloseBoardImg;
    this.syroRoRefreshBoardImg = syroRoRefreshBoardImg;
    this.placeholderHorMiddle = placeholderHorMiddle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveWhiteBoardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params derived from a parent and stays detached,
    // so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveWhiteBoardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root receives layout params that fit it;
    // attaching is done by hand below. When attachToParent is true, parent must be non-null,
    // because addView is called on it directly.
    View root = inflater.inflate(AppResources.layout.live_white_board_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveWhiteBoardLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id still set for the error below.
    int id;
    missingId: {
      id = AppResources.id.layout_opw_navigation;
      View layoutOpwNavigation = ViewFinder.findChildViewById(id, rootView);
      if (layoutOpwNavigation == null) {
        break missingId;
      }
      // The nested bind runs at once, so a view missing inside the navigation layout throws from
      // there before any later id in this method is checked.
      LayoutOpwNavigationBinding binding_layoutOpwNavigation = LayoutOpwNavigationBinding.bind(layoutOpwNavigation);

      id = AppResources.id.lite_rtc_white_board_attacher;
      RelativeLayout liteRtcWhiteBoardAttacher = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (liteRtcWhiteBoardAttacher == null) {
        break missingId;
      }

      id = AppResources.id.live_rtc_close_board_img;
      ImageView syroRoCloseBoardImg = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (syroRoCloseBoardImg == null) {
        break missingId;
      }

      id = AppResources.id.live_rtc_refresh_board_img;
      ImageView syroRoRefreshBoardImg = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (syroRoRefreshBoardImg == null) {
        break missingId;
      }

      id = AppResources.id.placeholder_hor_middle;
      Placeholder placeholderHorMiddle = (Placeholder) ViewFinder.findChildViewById(id, rootView);
      if (placeholderHorMiddle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all five children are found, so a root of
      // another class throws ClassCastException here rather than the missing-view error.
      return new LiveWhiteBoardLayoutBinding((ConstraintLayout) rootView, binding_layoutOpwNavigation,
          liteRtcWhiteBoardAttacher, syroRoCloseBoardImg, syroRoRefreshBoardImg,
          placeholderHorMiddle);
    }
    // getResourceName returns the full package:type/entry name, so a missing close button is
    // reported by its id name, live_rtc_close_board_img, not by its field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
