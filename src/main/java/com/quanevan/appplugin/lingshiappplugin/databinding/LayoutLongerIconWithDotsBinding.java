/*
 * Binds the layout_longer_icon_with_dots layout, which has a relative-layout root holding a text
 * view and a color-filtered image view. The inflate overloads build the view tree and hand it to
 * bind, which looks up both children by id and wraps them with the root in one holder of final
 * fields. bind can also wrap a tree that was inflated elsewhere.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;

import views.ViewFinder;

public final class LayoutLongerIconWithDotsBinding implements ViewBinding {
  private final AutoRelativeLayout rootView;

  public final TextView bigItemRdt;

  public final ColorFiltImageView longerBtn;

  private LayoutLongerIconWithDotsBinding(AutoRelativeLayout rootView,
      TextView bigItemRdt, ColorFiltImageView longerBtn) {
    this.rootView = rootView;
    this.bigItemRdt = bigItemRdt;
    this.longerBtn = longerBtn;
  }

  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  public static LayoutLongerIconWithDotsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutLongerIconWithDotsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the returned root is this layout's own top
    // view rather than the parent. Attaching is done by hand below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(AppResources.layout.layout_longer_icon_with_dots, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutLongerIconWithDotsBinding bind(View rootView) {
    // A missing required child leaves the block with its id still in "id".
    int id;
    // Lookups run in field order and stop at the first null, so only that id reaches the error
    // message. A found view of the wrong type fails with a ClassCastException instead.
    missingId: {
      id = AppResources.id.big_item_rdt;
      TextView bigItemRdt = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (bigItemRdt == null) {
        break missingId;
      }

      id = AppResources.id.longer_btn;
      ColorFiltImageView longerBtn = (ColorFiltImageView) ViewFinder.findChildViewById(id, rootView);
      if (longerBtn == null) {
        break missingId;
      }

      return new LayoutLongerIconWithDotsBinding((AutoRelativeLayout) rootView, bigItemRdt,
          longerBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
