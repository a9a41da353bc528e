/*
 * Holds the icon and label of one entry in a share dialog's list, under an AutoLinearLayout root.
 * The icon is ConstraintLayout's ImageFilterView rather than a plain ImageView. Both inflate
 * overloads produce a root view and pass it to bind. bind looks up the icon first and then the
 * text, casts each one, and returns a holder only when both exist. Otherwise it throws a
 * NullPointerException naming the first absent ID.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;

import androidx.viewbinding.ViewBindings;

public final class ItemLsShareDialogBinding implements ViewBinding {
  private final AutoLinearLayout rootView;

  /**
   * Declared as ImageFilterView, so the layout's view with this ID must be that class or a
   * subclass, or the cast in bind fails.
   */
  public final ImageFilterView itemLsShareIcon;

  public final TextView itemLsShareText;

  private ItemLsShareDialogBinding(AutoLinearLayout rootView,
      ImageFilterView itemLsShareIcon, TextView itemLsShareText) {
    this.rootView = rootView;
    this.itemLsShareIcon = itemLsShareIcon;
    this.itemLsShareText = itemLsShareText;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  public static ItemLsShareDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Keeps the inflate call detached so the returned root is the item and not the parent. With
   * attachToParent true, the item is added afterwards as the parent's last child.
   */
  public static ItemLsShareDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.item_ls_share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemLsShareDialogBinding bind(View rootView) {
    int id;
    // Lookups run icon first, then text. If both are missing, the message names only the icon.
    missingId: {
      id = AppResources.id.item_ls_share_icon;
      ImageFilterView itemLsShareIcon = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
      if (itemLsShareIcon == null) {
        break missingId;
      }

      id = AppResources.id.item_ls_share_text;
      TextView itemLsShareText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemLsShareText == null) {
        break missingId;
      }

      // The root cast runs last, so a wrongly typed root fails only after both children have been
      // found.
      return new ItemLsShareDialogBinding((AutoLinearLayout) rootView, itemLsShareIcon,
          itemLsShareText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
