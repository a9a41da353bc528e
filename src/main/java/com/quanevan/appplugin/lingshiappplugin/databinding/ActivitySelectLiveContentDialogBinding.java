/*
 * Binds the live-content dialog layout's views to final fields under a FrameLayout root. These are
 * a background image, an AutoLinearLayout container and three ViewStub placeholders. inflate
 * builds the tree and hands the root to bind. bind resolves the five children in order and throws,
 * naming the first missing id, if any lookup comes back null.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;

import util.ViewLookup;

public final class ActivitySelectLiveContentDialogBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  @NonNull public final ImageView baseSkinBackgroundImage;

  /**
   * Holds the ViewStub object itself. A ViewStub removes itself from its parent when inflated, so
   * after that this field refers to the detached stub, not to the inflated content.
   */
  @NonNull public final ViewStub baseViewConteinerStub;

  @NonNull public final ViewStub baseViewHeaderStub;

  @NonNull public final AutoLinearLayout baseViewParentview;

  @NonNull public final ViewStub baseViewRootStub;

  private ActivitySelectLiveContentDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView baseSkinBackgroundImage, @NonNull ViewStub baseViewConteinerStub,
      @NonNull ViewStub baseViewHeaderStub, @NonNull AutoLinearLayout baseViewParentview,
      @NonNull ViewStub baseViewRootStub) {
    this.rootView = rootView;
    this.baseSkinBackgroundImage = baseSkinBackgroundImage;
    this.baseViewConteinerStub = baseViewConteinerStub;
    this.baseViewHeaderStub = baseViewHeaderStub;
    this.baseViewParentview = baseViewParentview;
    this.baseViewRootStub = baseViewRootStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectLiveContentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectLiveContentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it supply layout params without attaching. The manual addView
    // below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(AppResources.layout.activity_select_live_content_dialog, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectLiveContentDialogBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing child view can be reported by name.
    int id;
    missingId: {
      id = AppResources.id.base_skin_background_image;
      ImageView baseSkinBackgroundImage = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (baseSkinBackgroundImage == null) {
        break missingId;
      }

      id = AppResources.id.base_view_conteiner_stub;
      // A null result breaks to the throw. A view under this id that is not a ViewStub fails the
      // cast with ClassCastException instead.
      ViewStub baseViewConteinerStub = (ViewStub) ViewLookup.findChildViewById(id, rootView);
      if (baseViewConteinerStub == null) {
        break missingId;
      }

      id = AppResources.id.base_view_header_stub;
      ViewStub baseViewHeaderStub = (ViewStub) ViewLookup.findChildViewById(id, rootView);
      if (baseViewHeaderStub == null) {
        break missingId;
      }

      id = AppResources.id.base_view_parentview;
      AutoLinearLayout baseViewParentview = (AutoLinearLayout) ViewLookup.findChildViewById(id, rootView);
      if (baseViewParentview == null) {
        break missingId;
      }

      id = AppResources.id.base_view_root_stub;
      ViewStub baseViewRootStub = (ViewStub) ViewLookup.findChildViewById(id, rootView);
      if (baseViewRootStub == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all five lookups succeed. A root of another
      // type that has every child therefore throws ClassCastException here, not the missing-view
      // error.
      return new ActivitySelectLiveContentDialogBinding((FrameLayout) rootView,
          baseSkinBackgroundImage, baseViewConteinerStub, baseViewHeaderStub, baseViewParentview,
          baseViewRootStub);
    }
    // With the background image found and base_view_conteiner_stub missing, the break leaves id at
    // AppResources.id.base_view_conteiner_stub. That resource's name ends the message, and the
    // three later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
