/*
 * Binds cell_page_preview, one page of a multi-image preview, holding a single ImageView under an
 * AutoConstraintLayout root. inflate produces the view tree and passes it to bind, which requires
 * iv_photo_preview to exist.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;

import androidx.viewbinding.ViewBindings;

/**
 * 多张图片预览 图片页面
 */

public final class CellPagePreviewBinding implements ViewBinding {
  private final AutoConstraintLayout rootView;

  public final ImageView ivPhotoPreview;

  private CellPagePreviewBinding(AutoConstraintLayout rootView,
      ImageView ivPhotoPreview) {
    this.rootView = rootView;
    this.ivPhotoPreview = ivPhotoPreview;
  }

  @Override
  public AutoConstraintLayout getRoot() {
    return rootView;
  }

  public static CellPagePreviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The root is inflated detached and then
   * added, so bind always gets the page root.
   */
  public static CellPagePreviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.cell_page_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CellPagePreviewBinding bind(View rootView) {
    int id;
    missingId: {
      id = AppResources.id.iv_photo_preview;
      ImageView ivPhotoPreview = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoPreview == null) {
        break missingId;
      }

      // The root must be an AutoConstraintLayout, otherwise the cast throws before a binding is
      // built.
      return new CellPagePreviewBinding((AutoConstraintLayout) rootView, ivPhotoPreview);
    }
    // Reached only through the break above, with id still set to iv_photo_preview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
