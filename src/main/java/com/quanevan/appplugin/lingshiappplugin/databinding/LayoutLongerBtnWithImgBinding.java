/*
 * Binds the layout_longer_btn_with_img layout. Its AutoRelativeLayout root must hold a nested
 * AutoRelativeLayout container, an ImageView icon and an AppCompatTextView. inflate creates the
 * tree and passes it to bind. bind resolves container, icon and button in that order, and throws
 * with the name of the first one it does not find. The returned holder exposes the three children
 * and the root through final fields.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;

import viewutil.ViewFinder;

public final class LayoutLongerBtnWithImgBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRelativeLayout detailContainer;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final AppCompatTextView longerBtn;

  private LayoutLongerBtnWithImgBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout detailContainer, @NonNull ImageView ivIcon,
      @NonNull AppCompatTextView longerBtn) {
    this.rootView = rootView;
    this.detailContainer = detailContainer;
    this.ivIcon = ivIcon;
    this.longerBtn = longerBtn;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLongerBtnWithImgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the new root is not attached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLongerBtnWithImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the view, while a non-null parent still supplies
    // layout parameters. attachToParent set to true needs a non-null parent for addView.
    View root = inflater.inflate(AppResources.layout.layout_longer_btn_with_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLongerBtnWithImgBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = AppResources.id.detail_container;
      // The container is looked up by id as a child, so the layout must place an
      // AutoRelativeLayout with this id under the root.
      AutoRelativeLayout detailContainer = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (detailContainer == null) {
        break missingId;
      }

      id = AppResources.id.iv_icon;
      // The icon is checked only after the container was found. With both missing, the error names
      // detail_container.
      ImageView ivIcon = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivIcon == null) {
        break missingId;
      }

      id = AppResources.id.longer_btn;
      // longer_btn must be an AppCompatTextView or a subclass of it here. Another view type with
      // this id throws ClassCastException.
      AppCompatTextView longerBtn = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (longerBtn == null) {
        break missingId;
      }

      // All three lookups succeeded. The root cast requires the layout's top element to be an
      // AutoRelativeLayout.
      return new LayoutLongerBtnWithImgBinding((AutoRelativeLayout) rootView, detailContainer,
          ivIcon, longerBtn);
    }
    // id holds the last lookup attempted, which is the one that failed, so its resource name is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
