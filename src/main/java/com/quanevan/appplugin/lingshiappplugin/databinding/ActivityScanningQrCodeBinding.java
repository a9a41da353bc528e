/*
 * Binds the QR-scanning layout's close image, SurfaceView preview and ViewfinderView to final
 * fields. Both inflate overloads inflate the layout and pass its root to bind. bind looks the
 * children up in a fixed order, builds the binding only when all are found, and throws on the
 * first one missing.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;
import com.quanevan.appplugin.lingshiappplugin.scan.widget.ViewfinderView;

import util.ViewLookup;

public final class ActivityScanningQrCodeBinding implements ViewBinding {
  @NonNull private final AutoConstraintLayout rootView;

  @NonNull public final ImageView ivClose;

  @NonNull public final SurfaceView previewView;

  @NonNull public final ViewfinderView viewfinderView;

  private ActivityScanningQrCodeBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull SurfaceView previewView,
      @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.previewView = previewView;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public AutoConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanningQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanningQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from it without attaching the
    // root. Attachment is done by hand below, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(AppResources.layout.activity_scanning_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanningQrCodeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing child view can be reported by name.
    int id;
    missingId: {
      id = AppResources.id.iv_close;
      // A null result jumps to the throw. A view of another type under this id fails the cast with
      // ClassCastException instead.
      ImageView ivClose = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      id = AppResources.id.preview_view;
      SurfaceView previewView = (SurfaceView) ViewLookup.findChildViewById(id, rootView);
      if (previewView == null) {
        break missingId;
      }

      id = AppResources.id.viewfinder_view;
      ViewfinderView viewfinderView = (ViewfinderView) ViewLookup.findChildViewById(id, rootView);
      if (viewfinderView == null) {
        break missingId;
      }

      return new ActivityScanningQrCodeBinding((AutoConstraintLayout) rootView, ivClose,
          previewView, viewfinderView);
    }
    // Reached only by a break, so id still holds the lookup that failed. With iv_close found and
    // preview_view missing, id is AppResources.id.preview_view and that resource's name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
