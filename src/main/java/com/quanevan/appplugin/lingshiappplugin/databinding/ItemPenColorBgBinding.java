/*
 * Binds two required children of the item_pen_color_bg layout, a RoundImageView and an ImageView
 * under an AutoRelativeLayout root, to final fields; inflate builds the tree and bind finds each
 * child or throws naming the first missing id.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.RoundImageView;

import viewutil.ViewLookup;

public final class ItemPenColorBgBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final RoundImageView imgBg;

  @NonNull
  public final ImageView imgBgSelect;

  /**
   * Reached only from bind after both lookups succeed.
   */
  private ItemPenColorBgBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull RoundImageView imgBg, @NonNull ImageView imgBgSelect) {
    this.rootView = rootView;
    this.imgBg = imgBg;
    this.imgBgSelect = imgBgSelect;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPenColorBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPenColorBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays off here so the inflated root is returned; a true attachToParent then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.item_pen_color_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPenColorBgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      // img_bg is checked first, so if both ids are absent the error names img_bg, not
      // img_bg_select.
      id = R.id.img_bg;
      RoundImageView imgBg = (RoundImageView) ViewLookup.findChildViewById(id, rootView);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.img_bg_select;
      ImageView imgBgSelect = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (imgBgSelect == null) {
        break missingId;
      }

      // Casting the root requires an AutoRelativeLayout; any other root class throws
      // ClassCastException here.
      return new ItemPenColorBgBinding((AutoRelativeLayout) rootView, imgBg, imgBgSelect);
    }
    // With only img_bg_select missing, id holds that id and the message ends with its
    // package:id/img_bg_select name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
