/*
 * Binds a picture variant of the board background item on a relative-layout root, exposing a
 * selection-marker image and a background image. inflate loads the layout and calls bind. bind
 * looks the two images up by id in order and throws naming the first one missing. The child field
 * names differ from the plain board background binding (ivBg here, imgBg there) even though both
 * hold an image.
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

public final class ItemBoardBgPictureBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to AutoRelativeLayout after both lookups succeed.
   */
  private final AutoRelativeLayout rootView;

  public final ImageView imgBgSelect;

  public final ImageView ivBg;

  private ItemBoardBgPictureBinding(AutoRelativeLayout rootView,
      ImageView imgBgSelect, ImageView ivBg) {
    this.rootView = rootView;
    this.imgBgSelect = imgBgSelect;
    this.ivBg = ivBg;
  }

  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  public static ItemBoardBgPictureBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters during inflation; the separate addView attaches it,
   * which fails on a null parent when attachToParent is true.
   */
  public static ItemBoardBgPictureBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.item_board_bg_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The selection image is checked first here, the reverse of the plain background binding's
   * order, so with both absent the message names img_bg_select. Both found views are cast to
   * ImageView.
   */
  public static ItemBoardBgPictureBinding bind(View rootView) {
    // The label is left with the id of the first required view that is missing.
    int id;
    missingId: {
      id = AppResources.id.img_bg_select;
      ImageView imgBgSelect = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (imgBgSelect == null) {
        break missingId;
      }

      id = AppResources.id.iv_bg;
      ImageView ivBg = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (ivBg == null) {
        break missingId;
      }

      return new ItemBoardBgPictureBinding((AutoRelativeLayout) rootView, imgBgSelect, ivBg);
    }
    // id holds the id of the lookup that broke out of the block, resolved to its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
