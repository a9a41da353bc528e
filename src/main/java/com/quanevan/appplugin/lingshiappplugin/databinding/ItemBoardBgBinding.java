/*
 * Binds a board background item made of a background image and a selection-marker image on a
 * constraint-layout root. The inflate overloads load the layout and call bind, which finds both
 * images by id in order. bind then wraps them with the root, or throws naming the first one it did
 * not find. All fields are final, so one binding serves one inflated item.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;

import viewutil.ViewLookup;

public final class ItemBoardBgBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to AutoConstraintLayout, so a root of another class
   * fails after both lookups.
   */
  private final AutoConstraintLayout rootView;

  public final ImageView imgBg;

  public final ImageView imgBgSelect;

  private ItemBoardBgBinding(AutoConstraintLayout rootView, ImageView imgBg,
      ImageView imgBgSelect) {
    this.rootView = rootView;
    this.imgBg = imgBg;
    this.imgBgSelect = imgBgSelect;
  }

  @Override
  public AutoConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemBoardBgBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Layout parameters come from the parent during inflation, and attaching happens only through
   * the explicit addView; attachToParent true with a null parent fails at addView.
   */
  public static ItemBoardBgBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.item_board_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * img_bg is checked before img_bg_select, so with both absent the exception names img_bg. Each
   * found view is cast to ImageView, which throws if the id resolves to another view type.
   */
  public static ItemBoardBgBinding bind(View rootView) {
    // The label is left with the id of the first required view that is missing.
    int id;
    missingId: {
      id = AppResources.id.img_bg;
      ImageView imgBg = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (imgBg == null) {
        break missingId;
      }

      id = AppResources.id.img_bg_select;
      ImageView imgBgSelect = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (imgBgSelect == null) {
        break missingId;
      }

      return new ItemBoardBgBinding((AutoConstraintLayout) rootView, imgBg, imgBgSelect);
    }
    // Only a break reaches here; id still holds the id of the failed lookup, and it is turned into
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
