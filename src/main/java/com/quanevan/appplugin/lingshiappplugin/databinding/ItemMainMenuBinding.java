/*
 * Binds a main-menu item layout that is inflated directly into a caller-supplied parent, so the
 * parent itself acts as the binding's root. inflate requires a non-null parent, inflates the
 * item's views into it, and then calls bind on that parent. bind then finds the six required
 * children under it and returns a holder whose root is the parent itself. Unlike the other item
 * bindings, the root is kept as a plain View with no cast. Any one missing child makes bind throw
 * a NullPointerException that names its ID.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;

import androidx.viewbinding.ViewBindings;

public final class ItemMainMenuBinding implements ViewBinding {
  /**
   * Kept as a plain View because it is whatever view bind receives. After inflate, that is the
   * parent passed in, not a view produced from the layout.
   */
  private final View rootView;

  /**
   * A child container found by ID, separate from rootView even though the name suggests a root.
   */
  public final AutoRelativeLayout imgRootView;

  public final TextView mainMenuItemDesc;

  public final ColorFiltImageView mainMenuItemImgv;

  public final TextView mainMenuItemRdt;

  public final TextView mainMenuItemRdtOnly;

  public final ImageView tvEnjoyTag;

  private ItemMainMenuBinding(View rootView,
      AutoRelativeLayout imgRootView, TextView mainMenuItemDesc,
      ColorFiltImageView mainMenuItemImgv, TextView mainMenuItemRdt,
      TextView mainMenuItemRdtOnly, ImageView tvEnjoyTag) {
    this.rootView = rootView;
    this.imgRootView = imgRootView;
    this.mainMenuItemDesc = mainMenuItemDesc;
    this.mainMenuItemImgv = mainMenuItemImgv;
    this.mainMenuItemRdt = mainMenuItemRdt;
    this.mainMenuItemRdtOnly = mainMenuItemRdtOnly;
    this.tvEnjoyTag = tvEnjoyTag;
  }

  /**
   * After inflate, this returns the parent passed to inflate, so removing it would remove the
   * caller's container.
   */
  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent and no attach flag: the layout's views always go
   * straight into parent.
   */
  public static ItemMainMenuBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Checked up front because the layout's views need a container to be inflated into. Without it
    // the caller gets a NullPointerException whose message is just "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing a non-null root without an attach flag attaches the inflated views to parent. The
    // returned view is then parent itself, so the result is ignored and parent is bound.
    inflater.inflate(AppResources.layout.item_main_menu, parent);
    // Because bind searches the whole parent, any views already in it that share an ID with the
    // menu item could be found instead of the newly inflated ones.
    return bind(parent);
  }

  public static ItemMainMenuBinding bind(View rootView) {
    int id;
    // id tracks the current lookup, so a break reports the first of the six IDs, in order, that
    // could not be found.
    missingId: {
      id = AppResources.id.imgRootView;
      AutoRelativeLayout imgRootView = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (imgRootView == null) {
        break missingId;
      }

      id = AppResources.id.main_menu_item_desc;
      TextView mainMenuItemDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mainMenuItemDesc == null) {
        break missingId;
      }

      id = AppResources.id.main_menu_item_imgv;
      ColorFiltImageView mainMenuItemImgv = (ColorFiltImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainMenuItemImgv == null) {
        break missingId;
      }

      id = AppResources.id.main_menu_item_rdt;
      TextView mainMenuItemRdt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mainMenuItemRdt == null) {
        break missingId;
      }

      id = AppResources.id.main_menu_item_rdt_only;
      TextView mainMenuItemRdtOnly = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mainMenuItemRdtOnly == null) {
        break missingId;
      }

      id = AppResources.id.tv_enjoy_tag;
      ImageView tvEnjoyTag = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tvEnjoyTag == null) {
        break missingId;
      }

      // No cast is applied to rootView, so any View that contains all six children can be bound,
      // whatever its class.
      return new ItemMainMenuBinding(rootView, imgRootView, mainMenuItemDesc, mainMenuItemImgv,
          mainMenuItemRdt, mainMenuItemRdtOnly, tvEnjoyTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
