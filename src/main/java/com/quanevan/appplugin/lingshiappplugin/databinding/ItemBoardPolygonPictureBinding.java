/*
 * Binds a board polygon picture item on a relative-layout root, exposing a selection-marker image
 * and an icon image. The inflate overloads load the layout and pass the root to bind. bind finds
 * the two images by id in order, then wraps them with the root, or throws naming the first one
 * missing. It uses the same lookup order and selection id as the background picture binding, but
 * takes an icon where that binding takes a background image.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;

import viewutil.ViewLookup;

public final class ItemBoardPolygonPictureBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to AutoRelativeLayout, so a root of another class
   * fails after both lookups.
   */
  private final AutoRelativeLayout rootView;

  public final ImageView imgBgSelect;

  public final ImageView ivIcon;

  private ItemBoardPolygonPictureBinding(AutoRelativeLayout rootView,
      ImageView imgBgSelect, ImageView ivIcon) {
    this.rootView = rootView;
    this.imgBgSelect = imgBgSelect;
    this.ivIcon = ivIcon;
  }

  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  public static ItemBoardPolygonPictureBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout parameters during inflation, and the view is added to it only
   * through the explicit addView; a null parent with attachToParent true fails at that call.
   */
  public static ItemBoardPolygonPictureBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.item_board_polygon_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * img_bg_select is checked before iv_icon, so if both are absent the exception names
   * img_bg_select. Each found view is cast to ImageView, which throws ClassCastException if the id
   * belongs to another view type.
   */
  public static ItemBoardPolygonPictureBinding bind(View rootView) {
    // The label is left with the id of the first required view that is missing.
    int id;
    missingId: {
      id = AppResources.id.img_bg_select;
      ImageView imgBgSelect = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (imgBgSelect == null) {
        break missingId;
      }

      id = AppResources.id.iv_icon;
      ImageView ivIcon = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (ivIcon == null) {
        break missingId;
      }

      return new ItemBoardPolygonPictureBinding((AutoRelativeLayout) rootView, imgBgSelect,
          ivIcon);
    }
    // Reached only through a break, so id still holds the id of the failed lookup, and it is
    // resolved to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
