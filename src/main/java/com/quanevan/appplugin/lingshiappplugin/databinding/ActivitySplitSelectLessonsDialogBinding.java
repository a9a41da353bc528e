/*
 * Gives typed access to the views of the dialog form of the lesson selection layout, an
 * AutoRelativeLayout root. It exposes one more view than the lesson bindings, activityRightClose.
 * Its splitBaseLeftContainer is an AutoFrameLayout, not an AutoLinearLayout. Both inflate
 * overloads go through bind, which resolves eleven children by ID in a fixed order and builds the
 * instance only when none is missing. Otherwise it throws, naming the first absent ID.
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

public final class ActivitySplitSelectLessonsDialogBinding implements ViewBinding {
  /**
   * Root view; bind also passes it as splitBaseLayoutBackground, so both fields hold one object.
   */
  private final AutoRelativeLayout rootView;

  public final ColorFiltImageView activityCloseBtn;

  public final AutoRelativeLayout activityCloseGroupLayout;

  public final TextView activityCloseTv;

  /**
   * A second close-style view, present only in this dialog layout, and required: bind throws if it
   * is missing.
   */
  public final ColorFiltImageView activityRightClose;

  public final ImageView baseSkinBackgroundImage;

  public final AutoLinearLayout baseViewParentview;

  public final RAutoLinearLayout listContainer;

  public final AutoFrameLayout splitBaseClientLayout;

  /**
   * Taken from the root itself, not looked up, so it is the same object getRoot returns.
   */
  public final AutoRelativeLayout splitBaseLayoutBackground;

  /**
   * Typed as AutoFrameLayout here; the lesson bindings type the view with this ID as
   * AutoLinearLayout, so code shared between them cannot assume one type.
   */
  public final AutoFrameLayout splitBaseLeftContainer;

  public final AutoFrameLayout splitBaseLeftLayout;

  public final TextView tvTitle;

  /**
   * Private, so the only way to build an instance is bind, after all eleven lookups have passed.
   */
  private ActivitySplitSelectLessonsDialogBinding(AutoRelativeLayout rootView,
      ColorFiltImageView activityCloseBtn,
      AutoRelativeLayout activityCloseGroupLayout, TextView activityCloseTv,
      ColorFiltImageView activityRightClose, ImageView baseSkinBackgroundImage,
      AutoLinearLayout baseViewParentview, RAutoLinearLayout listContainer,
      AutoFrameLayout splitBaseClientLayout,
      AutoRelativeLayout splitBaseLayoutBackground,
      AutoFrameLayout splitBaseLeftContainer,
      AutoFrameLayout splitBaseLeftLayout, TextView tvTitle) {
    this.rootView = rootView;
    this.activityCloseBtn = activityCloseBtn;
    this.activityCloseGroupLayout = activityCloseGroupLayout;
    this.activityCloseTv = activityCloseTv;
    this.activityRightClose = activityRightClose;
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
   * Returns the root with its concrete type, so callers need no cast.
   */
  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root has no parent layout params and is left detached.
   */
  public static ActivitySplitSelectLessonsDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, because addView is called on it.
   */
  public static ActivitySplitSelectLessonsDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root, which bind expects; a given
    // parent only shapes the layout params.
    View root = inflater.inflate(AppResources.layout.activity_split_select_lessons_dialog, parent, false);
    if (attachToParent) {
      // The root is attached before bind runs, so a bind failure leaves it attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySplitSelectLessonsDialogBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks here past the return. id keeps the ID just tried, which the code
    // after the block reports.
    missingId: {
      id = AppResources.id.activity_close_btn;
      // An ID match of the wrong class fails with ClassCastException here, not with the
      // missing-view message.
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

      // Looked up between the close text and the skin background image. Its place in this order
      // decides which ID is reported when several views are missing.
      id = AppResources.id.activity_right_close;
      ColorFiltImageView activityRightClose = (ColorFiltImageView) ViewFinder.findChildViewById(id, rootView);
      if (activityRightClose == null) {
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

      // The root stands in as the background layout, so id is not reassigned; a root of another
      // type fails at this cast.
      AutoRelativeLayout splitBaseLayoutBackground = (AutoRelativeLayout) rootView;

      id = AppResources.id.split_base_left_container;
      // This cast must match the dialog layout's container class; an AutoLinearLayout here would
      // raise ClassCastException.
      AutoFrameLayout splitBaseLeftContainer = (AutoFrameLayout) ViewFinder.findChildViewById(id, rootView);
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

      // Reached only when all eleven lookups found views; the root is cast again for the rootView
      // parameter.
      return new ActivitySplitSelectLessonsDialogBinding((AutoRelativeLayout) rootView,
          activityCloseBtn, activityCloseGroupLayout, activityCloseTv, activityRightClose,
          baseSkinBackgroundImage, baseViewParentview, listContainer, splitBaseClientLayout,
          splitBaseLayoutBackground, splitBaseLeftContainer, splitBaseLeftLayout, tvTitle);
    }
    // Resolves the failed ID to its full resource name, for example one ending in
    // id/activity_right_close.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException whose message names the resolved ID of the absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
