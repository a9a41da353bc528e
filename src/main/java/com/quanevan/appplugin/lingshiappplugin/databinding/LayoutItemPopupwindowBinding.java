/*
 * Binds the layout_item_popupwindow layout, a linear-layout row with two images and two text
 * views, to typed fields. inflate builds the tree from the resource and calls bind, which looks up
 * each child by id. The four views reach the private constructor only when all of them are found;
 * otherwise bind throws a NullPointerException naming the missing id.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;

import androidx.viewbinding.ViewBindings;

public final class LayoutItemPopupwindowBinding implements ViewBinding {
  private final AutoLinearLayout rootView;

  public final ImageView imgPitchOn;

  public final TextView itemPopupTv;

  public final TextView sheetMenuItemReadDot;

  /**
   * Declared as AppCompatImageView, so bind's cast requires the switch_icon view to be that class
   * or a subclass.
   */
  public final AppCompatImageView switchIcon;

  private LayoutItemPopupwindowBinding(AutoLinearLayout rootView, ImageView imgPitchOn,
      TextView itemPopupTv, TextView sheetMenuItemReadDot, AppCompatImageView switchIcon) {
    this.rootView = rootView;
    this.imgPitchOn = imgPitchOn;
    this.itemPopupTv = itemPopupTv;
    this.sheetMenuItemReadDot = sheetMenuItemReadDot;
    this.switchIcon = switchIcon;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  public static LayoutItemPopupwindowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutItemPopupwindowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the return value is the new root that bind searches.
    // addView below does the attaching when asked, and needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.layout_item_popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutItemPopupwindowBinding bind(View rootView) {
    // Any missing required child breaks out to the error below.
    int id;
    missingId: {
      id = AppResources.id.imgPitchOn;
      ImageView imgPitchOn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgPitchOn == null) {
        break missingId;
      }

      id = AppResources.id.item_popup_tv;
      TextView itemPopupTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemPopupTv == null) {
        break missingId;
      }

      id = AppResources.id.sheet_menu_item_read_dot;
      TextView sheetMenuItemReadDot = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sheetMenuItemReadDot == null) {
        break missingId;
      }

      id = AppResources.id.switch_icon;
      AppCompatImageView switchIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (switchIcon == null) {
        break missingId;
      }

      // The root is cast to AutoLinearLayout only here, after all four children were found; a root
      // of another type throws ClassCastException.
      return new LayoutItemPopupwindowBinding((AutoLinearLayout) rootView, imgPitchOn, itemPopupTv,
          sheetMenuItemReadDot, switchIcon);
    }
    // id holds the value of the lookup that failed, since each step assigns it before searching;
    // it is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
