/*
 * Gives typed access to the views of the lesson selection layout, an AutoRelativeLayout root with
 * the same view set as the lesson-page binding. Both inflate overloads inflate the layout and
 * delegate to bind, which can also wrap a root that was inflated elsewhere. bind resolves each
 * required child by ID in a fixed order and only then calls the private constructor. A missing
 * child makes bind throw, naming the first ID that failed.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoFrameLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.custom.RAutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;

import viewutil.ViewFinder;

public final class ActivitySplitSelectLessonsBinding implements ViewBinding {
  /**
   * Root view; it is also stored as splitBaseLayoutBackground, so the two fields always hold the
   * same object.
   */
  private final AutoRelativeLayout rootView;

  public final ColorFiltImageView activityCloseBtn;

  public final AutoRelativeLayout activityCloseGroupLayout;

  public final TextView activityCloseTv;

  public final ImageView baseSkinBackgroundImage;

  public final AutoLinearLayout baseViewParentview;

  public final RAutoLinearLayout listContainer;

  public final AutoFrameLayout splitBaseClientLayout;

  /**
   * Filled from the root view itself rather than by ID lookup, so it equals what getRoot returns.
   */
  public final AutoRelativeLayout splitBaseLayoutBackground;

  public final AutoLinearLayout splitBaseLeftContainer;

  public final AutoFrameLayout splitBaseLeftLayout;

  public final TextView tvTitle;

  /**
   * Only bind calls this, after each looked-up view has passed its null check.
   */
  private ActivitySplitSelectLessonsBinding(AutoRelativeLayout rootView,
      ColorFiltImageView activityCloseBtn,
      AutoRelativeLayout activityCloseGroupLayout, TextView activityCloseTv,
      ImageView baseSkinBackgroundImage, AutoLinearLayout baseViewParentview,
      RAutoLinearLayout listContainer, AutoFrameLayout splitBaseClientLayout,
      AutoRelativeLayout splitBaseLayoutBackground,
      AutoLinearLayout splitBaseLeftContainer,
      AutoFrameLayout splitBaseLeftLayout, TextView tvTitle) {
    this.rootView = rootView;
    this.activityCloseBtn = activityCloseBtn;
    this.activityCloseGroupLayout = activityCloseGroupLayout;
    this.activityCloseTv = activityCloseTv;
    this.baseSkinBackgroundImage = baseSkinBackgroundImage;
    this.baseViewParentview = baseViewParentview;
    this.listContainer = listContainer;
    this.splitBaseClientLayout = splitBaseClientLayout;
    this.splitBaseLayoutBackground = splitBaseLayoutBackground;
    this.splitBaseLeftContainer = splitBaseLeftContainer;
    this.splitBaseLeftLayout = splitBaseLeftLayout;
    this.tvTitle = tvTitle;
  }

  /**
   * Covariant override that returns the concrete root type instead of View.
   */
  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root has no parent-derived layout params and is not attached.
   */
  public static ActivitySplitSelectLessonsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, a null parent fails at parent.addView.
   */
  public static ActivitySplitSelectLessonsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the inflated root, not the parent, comes back for bind;
    // any given parent is used only to build layout params.
    View root = inflater.inflate(AppResources.layout.activity_split_select_lessons, parent, false);
    if (attachToParent) {
      // Adding the root happens before bind, so a bind failure still leaves the root inside
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySplitSelectLessonsBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Any null lookup breaks out of this block and skips the return. The last value written to id
    // then names the missing view for the exception below.
    missingId: {
      id = AppResources.id.activity_close_btn;
      // A view with this ID but a different class throws ClassCastException here, not the
      // missing-view exception.
      ColorFiltImageView activityCloseBtn = (ColorFiltImageView) ViewFinder.findChildViewById(id, rootView);
      if (activityCloseBtn == null) {
        break missingId;
      }

      id = AppResources.id.activity_close_group_layout;
      AutoRelativeLayout activityCloseGroupLayout = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (activityCloseGroupLayout == null) {
        break missingId;
      }

      id = AppResources.id.activity_close_tv;
      TextView activityCloseTv = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (activityCloseTv == null) {
        break missingId;
      }

      id = AppResources.id.base_skin_background_image;
      ImageView baseSkinBackgroundImage = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (baseSkinBackgroundImage == null) {
        break missingId;
      }

      id = AppResources.id.base_view_parentview;
      AutoLinearLayout baseViewParentview = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (baseViewParentview == null) {
        break missingId;
      }

      id = AppResources.id.list_container;
      RAutoLinearLayout listContainer = (RAutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (listContainer == null) {
        break missingId;
      }

      id = AppResources.id.split_base_client_layout;
      AutoFrameLayout splitBaseClientLayout = (AutoFrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (splitBaseClientLayout == null) {
        break missingId;
      }

      // No lookup: the root doubles as the background layout, and id keeps its previous value
      // because no failure can occur at this step.
      AutoRelativeLayout splitBaseLayoutBackground = (AutoRelativeLayout) rootView;

      id = AppResources.id.split_base_left_container;
      AutoLinearLayout splitBaseLeftContainer = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (splitBaseLeftContainer == null) {
        break missingId;
      }

      id = AppResources.id.split_base_left_layout;
      AutoFrameLayout splitBaseLeftLayout = (AutoFrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (splitBaseLeftLayout == null) {
        break missingId;
      }

      id = AppResources.id.tv_title;
      TextView tvTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only when all ten ID lookups returned views; the root is cast once more for the
      // rootView parameter.
      return new ActivitySplitSelectLessonsBinding((AutoRelativeLayout) rootView, activityCloseBtn,
          activityCloseGroupLayout, activityCloseTv, baseSkinBackgroundImage, baseViewParentview,
          listContainer, splitBaseClientLayout, splitBaseLayoutBackground, splitBaseLeftContainer,
          splitBaseLeftLayout, tvTitle);
    }
    // Converts the numeric ID into its full resource name, such as one ending in
    // id/list_container, for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with NullPointerException, carrying the resolved ID name in its message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
