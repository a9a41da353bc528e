/*
 * Binds the layout_item_popupwindow_dialog layout to the same four typed children as
 * LayoutItemPopupwindowBinding, with the same ids, but inflates it from its own layout resource.
 * inflate turns the resource into a view tree and calls bind. bind resolves imgPitchOn,
 * item_popup_tv, sheet_menu_item_read_dot and switch_icon in that order. A binding is returned
 * only with all four present; the first absent one ends in a NullPointerException naming its id.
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

public final class LayoutItemPopupwindowDialogBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; unlike some sibling bindings, no second field aliases
   * it.
   */
  private final AutoLinearLayout rootView;

  public final ImageView imgPitchOn;

  public final TextView itemPopupTv;

  public final TextView sheetMenuItemReadDot;

  public final AppCompatImageView switchIcon;

  private LayoutItemPopupwindowDialogBinding(AutoLinearLayout rootView, ImageView imgPitchOn,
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

  public static LayoutItemPopupwindowDialogBinding inflate(LayoutInflater inflater) {
    // No parent and no attaching: the caller places getRoot() into a container later.
    return inflate(inflater, null, false);
  }

  public static LayoutItemPopupwindowDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false here keeps the inflated root as the return value; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(AppResources.layout.layout_item_popupwindow_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutItemPopupwindowDialogBinding bind(View rootView) {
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

      return new LayoutItemPopupwindowDialogBinding((AutoLinearLayout) rootView, imgPitchOn,
          itemPopupTv, sheetMenuItemReadDot, switchIcon);
    }
    // If sheet_menu_item_read_dot is absent, for example, the first two lookups succeed and the
    // message names sheet_menu_item_read_dot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
