/*
 * Wraps the item_seek_help_user layout, whose root is an AutoLinearLayout. It exposes three
 * children found by id: a container, a ColorFiltImageView and a TextView. The inflate overloads
 * create the view tree and hand it to bind. bind checks each child in order and throws on the
 * first one it cannot find.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;

import androidx.viewbinding.ViewBindings;

public final class ItemSeekHelpUserBinding implements ViewBinding {
  /**
   * Returned by getRoot with the narrower AutoLinearLayout type, so callers need no cast.
   */
  private final AutoLinearLayout rootView;

  public final AutoLinearLayout itemContainer;

  public final ColorFiltImageView ivLeftBtn;

  public final TextView tvName;

  private ItemSeekHelpUserBinding(AutoLinearLayout rootView,
      AutoLinearLayout itemContainer, ColorFiltImageView ivLeftBtn,
      TextView tvName) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.ivLeftBtn = ivLeftBtn;
    this.tvName = tvName;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  public static ItemSeekHelpUserBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly; attachToParent only triggers the explicit addView below,
   * which needs a non-null parent.
   */
  public static ItemSeekHelpUserBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.item_seek_help_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSeekHelpUserBinding bind(View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      id = AppResources.id.item_container;
      AutoLinearLayout itemContainer = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = AppResources.id.iv_left_btn;
      ColorFiltImageView ivLeftBtn = (ColorFiltImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLeftBtn == null) {
        break missingId;
      }

      id = AppResources.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root cast is unchecked until this point: a root that is not an AutoLinearLayout passes
      // every child lookup and then fails here with a ClassCastException.
      return new ItemSeekHelpUserBinding((AutoLinearLayout) rootView, itemContainer, ivLeftBtn,
          tvName);
    }
    // getResourceName turns the int id of the first absent child into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
