/*
 * Binds the live_white_board_doc_layout_item resource: an image, a text and an inner container
 * under an AutoLinearLayout root. The inflate overloads create the tree and pass it to bind. bind
 * looks up item_image, item_parent and item_text in that order and builds the binding only if all
 * three are found. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;

import util.ViewLookup;

public final class LiveWhiteBoardDocLayoutItemBinding implements ViewBinding {
  private final AutoLinearLayout rootView;

  public final ColorFiltImageView itemImage;

  /**
   * Looked up by the item_parent id rather than taken from the root, so it can be a different view
   * from getRoot().
   */
  public final AutoLinearLayout itemParent;

  public final AppCompatTextView itemText;

  /**
   * Reached only from bind, after all three lookups returned non-null.
   */
  private LiveWhiteBoardDocLayoutItemBinding(AutoLinearLayout rootView,
      ColorFiltImageView itemImage, AutoLinearLayout itemParent,
      AppCompatTextView itemText) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemParent = itemParent;
    this.itemText = itemText;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  public static LiveWhiteBoardDocLayoutItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LiveWhiteBoardDocLayoutItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so the returned view is this layout's own root, then adds it by hand. A
    // null parent with attachToParent true throws in addView.
    View root = inflater.inflate(AppResources.layout.live_white_board_doc_layout_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup first stores its id in id, so a break leaves that value for the error message.
   */
  public static LiveWhiteBoardDocLayoutItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = AppResources.id.item_image;
      // A view with a matching id but a different type throws ClassCastException here, not the
      // missing-id error.
      ColorFiltImageView itemImage = (ColorFiltImageView) ViewLookup.findChildViewById(id, rootView);
      if (itemImage == null) {
        break missingId;
      }

      id = AppResources.id.item_parent;
      AutoLinearLayout itemParent = (AutoLinearLayout) ViewLookup.findChildViewById(id, rootView);
      if (itemParent == null) {
        break missingId;
      }

      id = AppResources.id.item_text;
      AppCompatTextView itemText = (AppCompatTextView) ViewLookup.findChildViewById(id, rootView);
      if (itemText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not an
      // AutoLinearLayout.
      return new LiveWhiteBoardDocLayoutItemBinding((AutoLinearLayout) rootView, itemImage,
          itemParent, itemText);
    }
    // Example: if item_image exists but item_parent does not, the break at the second check leaves
    // the item_parent id here, and the message names it in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
