/*
 * Exposes the views of the activity_base_view layout: a background image, a parent container and
 * eight ViewStub placeholders. bind finds all ten required children in a fixed order and throws
 * for the first one that is missing. inflate builds the tree and forwards it to bind. Holding the
 * stubs lets callers inflate individual regions of the screen later, through these fields.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;

import androidx.viewbinding.ViewBindings;

public final class ActivityBaseViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView baseSkinBackgroundImage;

  /**
   * Each ViewStub field references the stub itself. Once a stub is inflated it is removed from the
   * hierarchy, so the field then points at a detached stub, and the inflated content comes from
   * the stub's inflate() return value.
   */
  @NonNull
  public final ViewStub baseViewAbslistHeaderStub;

  @NonNull
  public final ViewStub baseViewBottomStub;

  @NonNull
  public final ViewStub baseViewConteinerStub;

  @NonNull
  public final ViewStub baseViewConteinerStubNoMargin;

  @NonNull
  public final ViewStub baseViewHeaderStub;

  @NonNull
  public final ViewStub baseViewOtherHeaderStub;

  @NonNull
  public final AutoLinearLayout baseViewParentview;

  @NonNull
  public final ViewStub baseViewRootStub;

  @NonNull
  public final ViewStub recyclerviewStub;

  /**
   * Only stores references; being private, instances come only from bind.
   */
  private ActivityBaseViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView baseSkinBackgroundImage, @NonNull ViewStub baseViewAbslistHeaderStub,
      @NonNull ViewStub baseViewBottomStub, @NonNull ViewStub baseViewConteinerStub,
      @NonNull ViewStub baseViewConteinerStubNoMargin, @NonNull ViewStub baseViewHeaderStub,
      @NonNull ViewStub baseViewOtherHeaderStub, @NonNull AutoLinearLayout baseViewParentview,
      @NonNull ViewStub baseViewRootStub, @NonNull ViewStub recyclerviewStub) {
    this.rootView = rootView;
    this.baseSkinBackgroundImage = baseSkinBackgroundImage;
    this.baseViewAbslistHeaderStub = baseViewAbslistHeaderStub;
    this.baseViewBottomStub = baseViewBottomStub;
    this.baseViewConteinerStub = baseViewConteinerStub;
    this.baseViewConteinerStubNoMargin = baseViewConteinerStubNoMargin;
    this.baseViewHeaderStub = baseViewHeaderStub;
    this.baseViewOtherHeaderStub = baseViewOtherHeaderStub;
    this.baseViewParentview = baseViewParentview;
    this.baseViewRootStub = baseViewRootStub;
    this.recyclerviewStub = recyclerviewStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout that bind received, not a new view.
    return rootView;
  }

  @NonNull
  public static ActivityBaseViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added by hand, so bind gets the layout root. When
    // attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(AppResources.layout.activity_base_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // id is assigned before each lookup so that a break leaves it naming the child that was not
      // found.
      id = AppResources.id.base_skin_background_image;
      ImageView baseSkinBackgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (baseSkinBackgroundImage == null) {
        break missingId;
      }

      // The stub lookups only succeed before the stubs are inflated. After that, a stub is gone
      // from the tree and bind stops at the missing-view error for it, unless the inflated view
      // happens to carry the stub's id.
      id = AppResources.id.base_view_abslist_header_stub;
      ViewStub baseViewAbslistHeaderStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (baseViewAbslistHeaderStub == null) {
        break missingId;
      }

      id = AppResources.id.base_view_bottom_stub;
      ViewStub baseViewBottomStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (baseViewBottomStub == null) {
        break missingId;
      }

      id = AppResources.id.base_view_conteiner_stub;
      ViewStub baseViewConteinerStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (baseViewConteinerStub == null) {
        break missingId;
      }

      id = AppResources.id.base_view_conteiner_stub_no_margin;
      ViewStub baseViewConteinerStubNoMargin = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (baseViewConteinerStubNoMargin == null) {
        break missingId;
      }

      id = AppResources.id.base_view_header_stub;
      ViewStub baseViewHeaderStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (baseViewHeaderStub == null) {
        break missingId;
      }

      id = AppResources.id.base_view_other_header_stub;
      ViewStub baseViewOtherHeaderStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (baseViewOtherHeaderStub == null) {
        break missingId;
      }

      id = AppResources.id.base_view_parentview;
      // This is the one container among these lookups that is not a stub; a wrong view class at
      // this id throws ClassCastException rather than the missing-view error.
      AutoLinearLayout baseViewParentview = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (baseViewParentview == null) {
        break missingId;
      }

      id = AppResources.id.base_view_root_stub;
      ViewStub baseViewRootStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (baseViewRootStub == null) {
        break missingId;
      }

      id = AppResources.id.recyclerview_stub;
      ViewStub recyclerviewStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewStub == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout only after all ten children were found.
      return new ActivityBaseViewBinding((FrameLayout) rootView, baseSkinBackgroundImage,
          baseViewAbslistHeaderStub, baseViewBottomStub, baseViewConteinerStub,
          baseViewConteinerStubNoMargin, baseViewHeaderStub, baseViewOtherHeaderStub,
          baseViewParentview, baseViewRootStub, recyclerviewStub);
    }
    // Reached only through a break; getResourceName makes the failing id readable in the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
