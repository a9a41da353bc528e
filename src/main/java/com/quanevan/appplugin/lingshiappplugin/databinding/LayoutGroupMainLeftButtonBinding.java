/*
 * Binds the layout_group_main_left_button layout to typed fields: two images, a title, a nested
 * AutoRelativeLayout and two text badges. inflate turns the resource into a view tree and passes
 * its root to bind, which looks up all six children by id in field order. The private constructor
 * is reached only when every lookup succeeds, so each field of a returned binding is non-null. A
 * missing child instead raises a NullPointerException naming its id.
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

import androidx.viewbinding.ViewBindings;

public final class LayoutGroupMainLeftButtonBinding implements ViewBinding {
  private final AutoRelativeLayout rootView;

  public final ImageView itemIcon;

  public final ImageView itemLeftTopIcon;

  public final TextView itemTitle;

  /**
   * A child found by the item_view id, separate from the root held in rootView; both are
   * AutoRelativeLayout.
   */
  public final AutoRelativeLayout itemView;

  public final TextView tabBtnReddotBig;

  public final TextView tabBtnReddotOnly;

  private LayoutGroupMainLeftButtonBinding(AutoRelativeLayout rootView, ImageView itemIcon,
      ImageView itemLeftTopIcon, TextView itemTitle, AutoRelativeLayout itemView,
      TextView tabBtnReddotBig, TextView tabBtnReddotOnly) {
    this.rootView = rootView;
    this.itemIcon = itemIcon;
    this.itemLeftTopIcon = itemLeftTopIcon;
    this.itemTitle = itemTitle;
    this.itemView = itemView;
    this.tabBtnReddotBig = tabBtnReddotBig;
    this.tabBtnReddotOnly = tabBtnReddotOnly;
  }

  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  public static LayoutGroupMainLeftButtonBinding inflate(LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, the root gets no layout params from
    // a container and is not attached.
    return inflate(inflater, null, false);
  }

  public static LayoutGroupMainLeftButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root for bind; when attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(AppResources.layout.layout_group_main_left_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutGroupMainLeftButtonBinding bind(View rootView) {
    // Any missing required child breaks out to the error below.
    int id;
    missingId: {
      id = AppResources.id.item_icon;
      ImageView itemIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = AppResources.id.item_left_top_icon;
      ImageView itemLeftTopIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemLeftTopIcon == null) {
        break missingId;
      }

      id = AppResources.id.item_title;
      TextView itemTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = AppResources.id.item_view;
      // If the view with this id is of another type, this cast throws a ClassCastException, not
      // the missing-view error.
      AutoRelativeLayout itemView = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemView == null) {
        break missingId;
      }

      id = AppResources.id.tab_btn_reddot_big;
      TextView tabBtnReddotBig = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tabBtnReddotBig == null) {
        break missingId;
      }

      id = AppResources.id.tab_btn_reddot_only;
      TextView tabBtnReddotOnly = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tabBtnReddotOnly == null) {
        break missingId;
      }

      return new LayoutGroupMainLeftButtonBinding((AutoRelativeLayout) rootView, itemIcon,
          itemLeftTopIcon, itemTitle, itemView, tabBtnReddotBig, tabBtnReddotOnly);
    }
    // id names the first lookup that came back null. For example, with item_title absent, the two
    // icons were found and the message names item_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
