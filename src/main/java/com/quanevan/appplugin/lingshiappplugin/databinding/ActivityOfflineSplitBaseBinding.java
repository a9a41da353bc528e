/*
 * Binds the views of the activity_offline_split_base layout to typed final fields, so callers
 * reach them without repeated lookups. A caller either uses an inflate overload, which inflates
 * the layout and passes the new root to bind, or calls bind on a view it already holds. bind looks
 * up each required child by id in a fixed order and builds the binding only when every lookup
 * finds a view. The first id that finds nothing ends the lookups and is named in a
 * NullPointerException. The root must be an AutoRelativeLayout, because bind casts it to that type
 * twice.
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
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;

import androidx.viewbinding.ViewBindings;

/**
 * Holds one reference per bound view. Only bind calls the private constructor, and only after
 * every lookup succeeded, so a binding that gets built has no null field.
 */
public final class ActivityOfflineSplitBaseBinding implements ViewBinding {
  private final AutoRelativeLayout rootView;

  public final ColorFiltImageView activityCloseBtn;

  public final AutoRelativeLayout activityCloseGroupLayout;

  public final TextView activityCloseTv;

  public final ColorFiltImageView activityExitBtn;

  public final ColorFiltImageView activityRightClose;

  public final ImageView baseSkinBackgroundImage;

  public final AutoLinearLayout baseViewParentview;

  public final ColorFiltButton cfbSure;

  public final RAutoLinearLayout listContainer;

  public final AutoFrameLayout splitBaseClientLayout;

  /**
   * Same object as rootView: bind takes it by casting the root instead of by an id lookup.
   */
  public final AutoRelativeLayout splitBaseLayoutBackground;

  public final AutoFrameLayout splitBaseLeftContainer;

  public final AutoFrameLayout splitBaseLeftLayout;

  public final TextView tvTitle;

  /**
   * Only stores views that bind has already found and cast; it does no lookups or checks of its
   * own.
   */
  private ActivityOfflineSplitBaseBinding(AutoRelativeLayout rootView,
      ColorFiltImageView activityCloseBtn,
      AutoRelativeLayout activityCloseGroupLayout, TextView activityCloseTv,
      ColorFiltImageView activityExitBtn, ColorFiltImageView activityRightClose,
      ImageView baseSkinBackgroundImage, AutoLinearLayout baseViewParentview,
      ColorFiltButton cfbSure, RAutoLinearLayout listContainer,
      AutoFrameLayout splitBaseClientLayout,
      AutoRelativeLayout splitBaseLayoutBackground,
      AutoFrameLayout splitBaseLeftContainer,
      AutoFrameLayout splitBaseLeftLayout, TextView tvTitle) {
    this.rootView = rootView;
    this.activityCloseBtn = activityCloseBtn;
    this.activityCloseGroupLayout = activityCloseGroupLayout;
    this.activityCloseTv = activityCloseTv;
    this.activityExitBtn = activityExitBtn;
    this.activityRightClose = activityRightClose;
    this.baseSkinBackgroundImage = baseSkinBackgroundImage;
    this.baseViewParentview = baseViewParentview;
    this.cfbSure = cfbSure;
    this.listContainer = listContainer;
    this.splitBaseClientLayout = splitBaseClientLayout;
    this.splitBaseLayoutBackground = splitBaseLayoutBackground;
    this.splitBaseLeftContainer = splitBaseLeftContainer;
    this.splitBaseLeftLayout = splitBaseLeftLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the view is neither attached nor measured against any
   * parent until the caller adds it somewhere.
   */
  public static ActivityOfflineSplitBaseBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityOfflineSplitBaseBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view below instead. With attach set to
    // true, LayoutInflater would return the parent, and bind would then search the wrong view.
    View root = inflater.inflate(AppResources.layout.activity_offline_split_base, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view hierarchy built from this layout, including one inflated elsewhere. For
   * example, if activity_close_btn is found but activity_close_group_layout is not, the break
   * leaves id holding the second id, the exception names it, and the later ids are never checked.
   */
  public static ActivityOfflineSplitBaseBinding bind(View rootView) {
    // Declared outside the labeled block so that the id of the failed lookup can still be read
    // after the break.
    int id;
    missingId: {
      id = AppResources.id.activity_close_btn;
      // Searches the root's descendants. The cast throws ClassCastException if the view with this
      // id has a different type.
      ColorFiltImageView activityCloseBtn = (ColorFiltImageView) ViewBindings.findChildViewById(rootView, id);
      if (activityCloseBtn == null) {
        break missingId;
      }

      id = AppResources.id.activity_close_group_layout;
      AutoRelativeLayout activityCloseGroupLayout = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (activityCloseGroupLayout == null) {
        break missingId;
      }

      id = AppResources.id.activity_close_tv;
      TextView activityCloseTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (activityCloseTv == null) {
        break missingId;
      }

      id = AppResources.id.activity_exit_btn;
      ColorFiltImageView activityExitBtn = (ColorFiltImageView) ViewBindings.findChildViewById(rootView, id);
      if (activityExitBtn == null) {
        break missingId;
      }

      id = AppResources.id.activity_right_close;
      ColorFiltImageView activityRightClose = (ColorFiltImageView) ViewBindings.findChildViewById(rootView, id);
      if (activityRightClose == null) {
        break missingId;
      }

      id = AppResources.id.base_skin_background_image;
      ImageView baseSkinBackgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (baseSkinBackgroundImage == null) {
        break missingId;
      }

      id = AppResources.id.base_view_parentview;
      AutoLinearLayout baseViewParentview = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (baseViewParentview == null) {
        break missingId;
      }

      id = AppResources.id.cfb_sure;
      ColorFiltButton cfbSure = (ColorFiltButton) ViewBindings.findChildViewById(rootView, id);
      if (cfbSure == null) {
        break missingId;
      }

      id = AppResources.id.list_container;
      RAutoLinearLayout listContainer = (RAutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = AppResources.id.split_base_client_layout;
      AutoFrameLayout splitBaseClientLayout = (AutoFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (splitBaseClientLayout == null) {
        break missingId;
      }

      // Needs no lookup and cannot be missing, since the root itself plays this part and
      // findChildViewById only searches below the root.
      AutoRelativeLayout splitBaseLayoutBackground = (AutoRelativeLayout) rootView;

      id = AppResources.id.split_base_left_container;
      AutoFrameLayout splitBaseLeftContainer = (AutoFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (splitBaseLeftContainer == null) {
        break missingId;
      }

      id = AppResources.id.split_base_left_layout;
      AutoFrameLayout splitBaseLeftLayout = (AutoFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (splitBaseLeftLayout == null) {
        break missingId;
      }

      id = AppResources.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen id lookups returned a view.
      return new ActivityOfflineSplitBaseBinding((AutoRelativeLayout) rootView, activityCloseBtn,
          activityCloseGroupLayout, activityCloseTv, activityExitBtn, activityRightClose,
          baseSkinBackgroundImage, baseViewParentview, cfbSure, listContainer,
          splitBaseClientLayout, splitBaseLayoutBackground, splitBaseLeftContainer,
          splitBaseLeftLayout, tvTitle);
    }
    // Turns the numeric id into its full resource name so the message names the missing view; the
    // method throws rather than return a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
