/*
 * Inflates or wraps the item_pen_style layout and holds typed references to four child views found
 * by id, under an AutoRelativeLayout root. Both inflate overloads end in bind, which looks the
 * children up in a fixed order. It builds the object only when all four are present and otherwise
 * throws. The references are final and never change once built.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;

import androidx.viewbinding.ViewBindings;

public final class ItemPenStyleBinding implements ViewBinding {
  /**
   * Kept private so callers reach the root only through getRoot, which returns the same view that
   * bind was given.
   */
  private final AutoRelativeLayout rootView;

  public final AutoLinearLayout penContainer0;

  public final ImageView penImg;

  public final AutoLinearLayout penImgContainer;

  public final TextView penTv;

  /**
   * Private, so instances come only from bind, after every child lookup has succeeded.
   */
  private ItemPenStyleBinding(AutoRelativeLayout rootView,
      AutoLinearLayout penContainer0, ImageView penImg,
      AutoLinearLayout penImgContainer, TextView penTv) {
    this.rootView = rootView;
    this.penContainer0 = penContainer0;
    this.penImg = penImg;
    this.penImgContainer = penImgContainer;
    this.penTv = penTv;
  }

  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  public static ItemPenStyleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attachToRoot false, so it can supply layout parameters
   * without the view being added. Adding happens here only when attachToParent is true, and then a
   * null parent would fail at addView.
   */
  public static ItemPenStyleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.item_pen_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemPenStyleBinding bind(View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      id = AppResources.id.pen_container0;
      AutoLinearLayout penContainer0 = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (penContainer0 == null) {
        break missingId;
      }

      id = AppResources.id.pen_img;
      ImageView penImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (penImg == null) {
        break missingId;
      }

      id = AppResources.id.pen_img_container;
      AutoLinearLayout penImgContainer = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (penImgContainer == null) {
        break missingId;
      }

      id = AppResources.id.pen_tv;
      TextView penTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (penTv == null) {
        break missingId;
      }

      // The cast assumes the root is an AutoRelativeLayout; any other root type fails here with a
      // ClassCastException instead of the missing-view error.
      return new ItemPenStyleBinding((AutoRelativeLayout) rootView, penContainer0, penImg,
          penImgContainer, penTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
