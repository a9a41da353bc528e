/*
 * Gives typed access to the views of the lesson-page selection layout, whose root is an
 * AutoRelativeLayout. Both inflate overloads inflate that layout and hand the root to bind. bind
 * can also take a root that was inflated elsewhere. It resolves each required child by resource ID
 * and builds the instance through the private constructor. If any looked-up child is absent, bind
 * throws instead of returning a partial binding, so each looked-up field of a returned instance is
 * non-null.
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

public final class ActivitySplitSelectLessonPagesBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy; bind passes the same object in as splitBaseLayoutBackground,
   * so both fields refer to one view.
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
   * Not found by ID: bind stores the root view itself here, so it is the same object getRoot
   * returns.
   */
  public final AutoRelativeLayout splitBaseLayoutBackground;

  public final AutoLinearLayout splitBaseLeftContainer;

  public final AutoFrameLayout splitBaseLeftLayout;

  public final TextView tvTitle;

  /**
   * Private so that instances come only from bind, which has already checked every looked-up
   * argument against null.
   */
  private ActivitySplitSelectLessonPagesBinding(AutoRelativeLayout rootView,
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
   * Narrows the ViewBinding return type to AutoRelativeLayout so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the root gets no parent layout params and stays unattached until the
   * caller adds it somewhere.
   */
  public static ActivitySplitSelectLessonPagesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because parent.addView is
   * called on it.
   */
  public static ActivitySplitSelectLessonPagesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The returned view is then the layout
    // root itself, not the parent, and can go straight to bind, while a given parent still
    // supplies the layout params.
    View root = inflater.inflate(AppResources.layout.activity_split_select_lesson_pages, parent, false);
    if (attachToParent) {
      // Attachment happens before binding, so if bind later throws, the root is already a child of
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySplitSelectLessonPagesBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Labeled block: any failed lookup breaks out past the return, and id still holds the ID that
    // failed, which the code after the block turns into the message.
    missingId: {
      id = AppResources.id.activity_close_btn;
      // The cast is not checked against the layout, so a view with this ID but another type raises
      // ClassCastException rather than the missing-view error.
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

      // The root is the background layout, so no lookup is done and id is not updated here. A root
      // that is not an AutoRelativeLayout fails at this cast.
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

      // Reached only after all ten lookups succeed; the root is cast again for the rootView field.
      return new ActivitySplitSelectLessonPagesBinding((AutoRelativeLayout) rootView,
          activityCloseBtn, activityCloseGroupLayout, activityCloseTv, baseSkinBackgroundImage,
          baseViewParentview, listContainer, splitBaseClientLayout, splitBaseLayoutBackground,
          splitBaseLeftContainer, splitBaseLeftLayout, tvTitle);
    }
    // getResourceName yields the full package:type/entry name, so a missing title view is reported
    // by a name ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException whose message carries the resolved ID
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
