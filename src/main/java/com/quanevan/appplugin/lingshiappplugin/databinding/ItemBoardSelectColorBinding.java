/*
 * Wraps a colour-swatch item layout whose root is an AutoConstraintLayout and exposes its two
 * image views as typed fields. Both inflate overloads inflate the layout and pass the result to
 * bind. An existing view can also go straight to bind. bind finds each child by ID, casts it and
 * builds the holder, and it fails with a NullPointerException that names the first ID it cannot
 * find.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.RoundImageView;

import androidx.viewbinding.ViewBindings;

public final class ItemBoardSelectColorBinding implements ViewBinding {
  private final AutoConstraintLayout rootView;

  public final RoundImageView imgBg;

  public final ImageView imgBgSelect;

  private ItemBoardSelectColorBinding(AutoConstraintLayout rootView,
      RoundImageView imgBg, ImageView imgBgSelect) {
    this.rootView = rootView;
    this.imgBg = imgBg;
    this.imgBgSelect = imgBgSelect;
  }

  @Override
  public AutoConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemBoardSelectColorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation gets the parent but attach false, so the inflater can still build layout params from
   * the parent. The view is then attached by hand when asked. attachToParent true with a null
   * parent fails at addView.
   */
  public static ItemBoardSelectColorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach false, so root is the inflated layout's own top
    // view and not the parent, which is what bind expects.
    View root = inflater.inflate(AppResources.layout.item_board_select_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemBoardSelectColorBinding bind(View rootView) {
    int id;
    // id always holds the ID of the lookup in progress. Breaking out of this block therefore lets
    // the lines after it report exactly which view was absent.
    missingId: {
      id = AppResources.id.img_bg;
      RoundImageView imgBg = (RoundImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = AppResources.id.img_bg_select;
      ImageView imgBgSelect = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgBgSelect == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not an AutoConstraintLayout.
      return new ItemBoardSelectColorBinding((AutoConstraintLayout) rootView, imgBg, imgBgSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
