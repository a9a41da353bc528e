/*
 * Binds the layout_longer_btn_with_dots layout, an AutoRelativeLayout containing a TextView and a
 * ColorFiltButton. inflate builds the tree and delegates to bind. bind looks up the text view
 * first and the button second, and throws at the first one that is absent. On success it stores
 * both children with the root in a holder with final fields.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;

import viewutil.ViewFinder;

public final class LayoutLongerBtnWithDotsBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final TextView bigItemRdt;

  @NonNull
  public final ColorFiltButton longerBtn;

  private LayoutLongerBtnWithDotsBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull TextView bigItemRdt, @NonNull ColorFiltButton longerBtn) {
    this.rootView = rootView;
    this.bigItemRdt = bigItemRdt;
    this.longerBtn = longerBtn;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLongerBtnWithDotsBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload leaves the root detached and without layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLongerBtnWithDotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here. When attachToParent is true, a null parent
    // would fail at the addView call below.
    View root = inflater.inflate(AppResources.layout.layout_longer_btn_with_dots, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLongerBtnWithDotsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = AppResources.id.big_item_rdt;
      // The text view is checked first, so if both children are missing, the error names
      // big_item_rdt.
      TextView bigItemRdt = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (bigItemRdt == null) {
        break missingId;
      }

      id = AppResources.id.longer_btn;
      // Here longer_btn must be a ColorFiltButton. A view with this id of another type throws
      // ClassCastException.
      ColorFiltButton longerBtn = (ColorFiltButton) ViewFinder.findChildViewById(id, rootView);
      if (longerBtn == null) {
        break missingId;
      }

      // The root is cast to AutoRelativeLayout, so the layout's top element must be that type.
      return new LayoutLongerBtnWithDotsBinding((AutoRelativeLayout) rootView, bigItemRdt,
          longerBtn);
    }
    // This turns the failing id into its resource name, so the message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
