/*
 * Binds the list_header_clickable_item layout, which uses the same two child ids and view types as
 * the image item binding but is inflated from its own layout resource. inflate creates the tree
 * and hands its root to bind. bind finds the image and text views by id and builds an instance
 * holding them and the root, or throws naming the first id not found.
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

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;

import androidx.viewbinding.ViewBindings;

public final class ListHeaderClickableItemBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView listHeaderClickableItemImg;

  @NonNull
  public final TextView listHeaderClickableItemTv;

  private ListHeaderClickableItemBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView listHeaderClickableItemImg,
      @NonNull TextView listHeaderClickableItemTv) {
    this.rootView = rootView;
    this.listHeaderClickableItemImg = listHeaderClickableItemImg;
    this.listHeaderClickableItemTv = listHeaderClickableItemTv;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListHeaderClickableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null; otherwise the new root is returned without
   * a parent.
   */
  @NonNull
  public static ListHeaderClickableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root rather than parent, which is what bind
    // expects to cast.
    View root = inflater.inflate(AppResources.layout.list_header_clickable_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListHeaderClickableItemBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out and is reported by its resource name.
    int id;
    // Checks run image first, then text, so only the first absent id is ever reported.
    missingId: {
      id = AppResources.id.list_header_clickable_item_img;
      ImageView listHeaderClickableItemImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (listHeaderClickableItemImg == null) {
        break missingId;
      }

      id = AppResources.id.list_header_clickable_item_tv;
      TextView listHeaderClickableItemTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (listHeaderClickableItemTv == null) {
        break missingId;
      }

      return new ListHeaderClickableItemBinding((AutoRelativeLayout) rootView,
          listHeaderClickableItemImg, listHeaderClickableItemTv);
    }
    // Resolves the failed id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
