/*
 * Builds a binding for the item_pen_style_board layout: an AutoRelativeLayout root plus four
 * children reached by id. Inflation and wrapping both pass through bind. bind checks
 * pen_container0, pen_img, pen_img_container and pen_tv in that order. It stops at the first
 * absent one, so a half-filled binding is never returned.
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

public final class ItemPenStyleBoardBinding implements ViewBinding {
  private final AutoRelativeLayout rootView;

  public final AutoLinearLayout penContainer0;

  public final ImageView penImg;

  public final AutoLinearLayout penImgContainer;

  public final TextView penTv;

  private ItemPenStyleBoardBinding(AutoRelativeLayout rootView,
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

  /**
   * Passes no parent, so the inflated root gets no parent-derived layout parameters and is never
   * attached to anything.
   */
  public static ItemPenStyleBoardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemPenStyleBoardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.item_pen_style_board, parent, false);
    if (attachToParent) {
      // The root is added only after inflation finishes, and bind runs afterwards, so a bind
      // failure can leave the view already attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemPenStyleBoardBinding bind(View rootView) {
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

      return new ItemPenStyleBoardBinding((AutoRelativeLayout) rootView, penContainer0, penImg,
          penImgContainer, penTv);
    }
    // For example, if pen_img is absent, id still holds pen_img's value when the break leaves the
    // block. The message then names that resource, and the checks for pen_img_container and pen_tv
    // never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
