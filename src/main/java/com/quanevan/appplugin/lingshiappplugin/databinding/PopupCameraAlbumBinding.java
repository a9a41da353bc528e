/*
 * Binds a pop-up with an AutoFrameLayout root that holds an AutoLinearLayout content area and
 * three TextViews with the ids tv_camera, tv_gallery and tv_cancel. inflate builds the tree from
 * popup_camera_album and hands it to bind. The children are found by id, but flRoot is not
 * searched for: it is the root view itself, so getRoot() and flRoot return the same object.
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
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoFrameLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;

import androidx.viewbinding.ViewBindings;

public final class PopupCameraAlbumBinding implements ViewBinding {
  @NonNull
  private final AutoFrameLayout rootView;

  @NonNull
  public final AutoFrameLayout flRoot;

  @NonNull
  public final AutoLinearLayout layoutContent;

  @NonNull
  public final TextView tvCamera;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvGallery;

  private PopupCameraAlbumBinding(@NonNull AutoFrameLayout rootView,
      @NonNull AutoFrameLayout flRoot, @NonNull AutoLinearLayout layoutContent,
      @NonNull TextView tvCamera, @NonNull TextView tvCancel, @NonNull TextView tvGallery) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.layoutContent = layoutContent;
    this.tvCamera = tvCamera;
    this.tvCancel = tvCancel;
    this.tvGallery = tvGallery;
  }

  @Override
  @NonNull
  public AutoFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCameraAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCameraAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.popup_camera_album, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCameraAlbumBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another class throws ClassCastException
      // and never reaches the missing-view message, even if all children are present.
      AutoFrameLayout flRoot = (AutoFrameLayout) rootView;

      id = AppResources.id.layout_content;
      AutoLinearLayout layoutContent = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // Lookups run in the order tv_camera, tv_cancel, tv_gallery after layout_content. With only
      // tv_gallery missing, the earlier three succeed and the message names tv_gallery.
      id = AppResources.id.tv_camera;
      TextView tvCamera = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCamera == null) {
        break missingId;
      }

      id = AppResources.id.tv_cancel;
      TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = AppResources.id.tv_gallery;
      TextView tvGallery = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGallery == null) {
        break missingId;
      }

      // The same root object goes in twice, as rootView and as flRoot.
      return new PopupCameraAlbumBinding((AutoFrameLayout) rootView, flRoot, layoutContent,
          tvCamera, tvCancel, tvGallery);
    }
    // Only reached through break, so id is the first id not found, shown in its full resource-name
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
