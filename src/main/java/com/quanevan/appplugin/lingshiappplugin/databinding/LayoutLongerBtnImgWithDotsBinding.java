/*
 * Binds the layout_longer_btn_img_with_dots layout. Its AutoRelativeLayout root must contain a
 * TextView, a nested AutoRelativeLayout container, an ImageView icon and an AppCompatTextView.
 * inflate creates the tree and passes it to bind. bind resolves the four children in field order
 * and stops at the first that is absent, reporting its resource name. On success it returns an
 * immutable holder exposing every child and the root.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;

import viewutil.ViewFinder;

public final class LayoutLongerBtnImgWithDotsBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final TextView bigItemRdt;

  @NonNull
  public final AutoRelativeLayout detailContainer;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final AppCompatTextView longerBtn;

  private LayoutLongerBtnImgWithDotsBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull TextView bigItemRdt, @NonNull AutoRelativeLayout detailContainer,
      @NonNull ImageView ivIcon, @NonNull AppCompatTextView longerBtn) {
    this.rootView = rootView;
    this.bigItemRdt = bigItemRdt;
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
  public static LayoutLongerBtnImgWithDotsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and is left detached for the
    // caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLongerBtnImgWithDotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent shapes the root's layout parameters without attaching it. attachToParent
    // set to true then requires a non-null parent for addView.
    View root = inflater.inflate(AppResources.layout.layout_longer_btn_img_with_dots, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLongerBtnImgWithDotsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      // The order is text, then container, then icon, then button. If the first two are missing,
      // only big_item_rdt is reported, because the break happens at the first null.
      id = AppResources.id.big_item_rdt;
      TextView bigItemRdt = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (bigItemRdt == null) {
        break missingId;
      }

      id = AppResources.id.detail_container;
      // detailContainer is a separate child found by id, not the root, even though both are
      // AutoRelativeLayout.
      AutoRelativeLayout detailContainer = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (detailContainer == null) {
        break missingId;
      }

      id = AppResources.id.iv_icon;
      ImageView ivIcon = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivIcon == null) {
        break missingId;
      }

      id = AppResources.id.longer_btn;
      // In this layout, longer_btn must be an AppCompatTextView (or a subclass). A view of another
      // type with this id throws ClassCastException.
      AppCompatTextView longerBtn = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (longerBtn == null) {
        break missingId;
      }

      // This is reached only when all four lookups succeeded. The root cast requires an
      // AutoRelativeLayout at the top of the layout.
      return new LayoutLongerBtnImgWithDotsBinding((AutoRelativeLayout) rootView, bigItemRdt,
          detailContainer, ivIcon, longerBtn);
    }
    // id holds the lookup that broke out, so the message names that child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
