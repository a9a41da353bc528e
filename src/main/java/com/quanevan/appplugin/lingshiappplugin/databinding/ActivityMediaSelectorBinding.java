/*
 * Binds the media selector layout, whose root is an AutoLinearLayout, to typed references for its
 * three TextViews, a container, and a RefreshRecyclerView grid. inflate builds the tree from
 * R.layout.activity_media_selector and hands it to bind, which resolves the child ids in a fixed
 * order and builds the binding only when every one is found. mediaSelectorContainer is not looked
 * up by id; bind takes it from the root itself, so it and getRoot return the same object.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;

import views.ViewFinder;

/** 媒资库 */
public final class ActivityMediaSelectorBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final AutoRelativeLayout mediaSelectorBottom;

  /**
   * Same object as rootView: bind sets it by casting the root, not by an id lookup, so it can
   * never be the view reported as missing.
   */
  @NonNull
  public final AutoLinearLayout mediaSelectorContainer;

  @NonNull
  public final TextView mediaSelectorImgNums;

  @NonNull
  public final TextView mediaSelectorSureBtn;

  @NonNull
  public final TextView mediaSelectoroBackBtn;

  @NonNull
  public final AutoRelativeLayout pulltorefreshContainer;

  @NonNull
  public final RefreshRecyclerView selectorGridview;

  private ActivityMediaSelectorBinding(@NonNull AutoLinearLayout rootView,
      @NonNull AutoRelativeLayout mediaSelectorBottom,
      @NonNull AutoLinearLayout mediaSelectorContainer, @NonNull TextView mediaSelectorImgNums,
      @NonNull TextView mediaSelectorSureBtn, @NonNull TextView mediaSelectoroBackBtn,
      @NonNull AutoRelativeLayout pulltorefreshContainer,
      @NonNull RefreshRecyclerView selectorGridview) {
    this.rootView = rootView;
    this.mediaSelectorBottom = mediaSelectorBottom;
    this.mediaSelectorContainer = mediaSelectorContainer;
    this.mediaSelectorImgNums = mediaSelectorImgNums;
    this.mediaSelectorSureBtn = mediaSelectorSureBtn;
    this.mediaSelectoroBackBtn = mediaSelectoroBackBtn;
    this.pulltorefreshContainer = pulltorefreshContainer;
    this.selectorGridview = selectorGridview;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root to parent by hand when asked, so bind gets the
    // layout's root rather than the parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_media_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaSelectorBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is reported below.
    int id;
    // If rootView is not an AutoLinearLayout, the container cast throws ClassCastException right
    // after media_selector_bottom is found, before the remaining ids are looked up. A missing
    // media_selector_bottom is still reported first, by the NullPointerException below.
    missingId: {
      id = R.id.media_selector_bottom;
      AutoRelativeLayout mediaSelectorBottom = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (mediaSelectorBottom == null) {
        break missingId;
      }

      // The container is the root view itself.
      AutoLinearLayout mediaSelectorContainer = (AutoLinearLayout) rootView;

      // The container step sets no id, so if media_selector_img_nums is missing, that is the name
      // the exception reports.
      id = R.id.media_selector_img_nums;
      TextView mediaSelectorImgNums = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mediaSelectorImgNums == null) {
        break missingId;
      }

      id = R.id.media_selector_sure_btn;
      TextView mediaSelectorSureBtn = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mediaSelectorSureBtn == null) {
        break missingId;
      }

      id = R.id.media_selectoro_back_btn;
      TextView mediaSelectoroBackBtn = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mediaSelectoroBackBtn == null) {
        break missingId;
      }

      id = R.id.pulltorefresh_container;
      AutoRelativeLayout pulltorefreshContainer = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (pulltorefreshContainer == null) {
        break missingId;
      }

      id = R.id.selector_gridview;
      RefreshRecyclerView selectorGridview = (RefreshRecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (selectorGridview == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the root is cast a second time here, and
      // that cast has already succeeded once for the container.
      return new ActivityMediaSelectorBinding((AutoLinearLayout) rootView, mediaSelectorBottom,
          mediaSelectorContainer, mediaSelectorImgNums, mediaSelectorSureBtn, mediaSelectoroBackBtn,
          pulltorefreshContainer, selectorGridview);
    }
    // Turns the id left by the break into its resource name, so the NullPointerException names the
    // first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
