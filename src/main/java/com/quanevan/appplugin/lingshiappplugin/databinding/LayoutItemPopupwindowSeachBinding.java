/*
 * Binds the layout_item_popupwindow_seach layout to four typed children that share their ids and
 * types with the other two popup-window bindings. inflate turns that resource into a view tree and
 * calls bind, which finds each child by id. The binding is built only when all four are present.
 * Any absent child stops the lookups and raises a NullPointerException carrying that child's
 * resource name.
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

public final class LayoutItemPopupwindowSeachBinding implements ViewBinding {
  private final AutoLinearLayout rootView;

  public final ImageView imgPitchOn;

  public final TextView itemPopupTv;

  public final TextView sheetMenuItemReadDot;

  public final AppCompatImageView switchIcon;

  private LayoutItemPopupwindowSeachBinding(AutoLinearLayout rootView, ImageView imgPitchOn,
      TextView itemPopupTv, TextView sheetMenuItemReadDot, AppCompatImageView switchIcon) {
    this.rootView = rootView;
    this.imgPitchOn = imgPitchOn;
    this.itemPopupTv = itemPopupTv;
    this.sheetMenuItemReadDot = sheetMenuItemReadDot;
    this.switchIcon = switchIcon;
  }

  @Override
  public AutoLinearLayout getRoot() {
    // Narrowed to AutoLinearLayout, so callers need no cast; bind ensures the type by casting the
    // root.
    return rootView;
  }

  public static LayoutItemPopupwindowSeachBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutItemPopupwindowSeachBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives this layout's root, not parent; parent still
    // supplies layout params when it is given.
    View root = inflater.inflate(AppResources.layout.layout_item_popupwindow_seach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutItemPopupwindowSeachBinding bind(View rootView) {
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
      // The view must be an AppCompatImageView or a subclass; any other type throws
      // ClassCastException rather than the missing-view error.
      AppCompatImageView switchIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (switchIcon == null) {
        break missingId;
      }

      return new LayoutItemPopupwindowSeachBinding((AutoLinearLayout) rootView, imgPitchOn,
          itemPopupTv, sheetMenuItemReadDot, switchIcon);
    }
    // id still names the lookup that returned null; the message is Missing required view with ID:
    // followed by that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
