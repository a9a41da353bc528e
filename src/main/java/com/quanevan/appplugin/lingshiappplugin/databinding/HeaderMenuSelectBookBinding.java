/*
 * Binds the header_menu_select_book layout, exposing the custom frame, the TabMenu, the back
 * button image and the left title text as non-null fields. The two inflate methods inflate the
 * layout and call bind, which also accepts a root inflated by other means. bind checks each of the
 * four children in order. It either builds the binding with all of them or throws naming the first
 * absent one.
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
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoFrameLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.TabMenu;

import androidx.viewbinding.ViewBindings;

public final class HeaderMenuSelectBookBinding implements ViewBinding {
  /**
   * Root view, only returned by getRoot.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoFrameLayout custom;

  @NonNull
  public final TabMenu tabMenu;

  @NonNull
  public final ColorFiltImageView titleLeftBackBtn;

  @NonNull
  public final TextView titleLeftText;

  private HeaderMenuSelectBookBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoFrameLayout custom, @NonNull TabMenu tabMenu,
      @NonNull ColorFiltImageView titleLeftBackBtn, @NonNull TextView titleLeftText) {
    this.rootView = rootView;
    this.custom = custom;
    this.tabMenu = tabMenu;
    this.titleLeftBackBtn = titleLeftBackBtn;
    this.titleLeftText = titleLeftText;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderMenuSelectBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderMenuSelectBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching, when requested, is the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.header_menu_select_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderMenuSelectBookBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup sets id before searching, so a break leaves it on the failing view.
    missingId: {
      id = AppResources.id.custom;
      AutoFrameLayout custom = ViewBindings.findChildViewById(rootView, id);
      if (custom == null) {
        break missingId;
      }

      id = AppResources.id.tab_menu;
      // The result is assigned to TabMenu, so a view of another class with this id throws
      // ClassCastException here.
      TabMenu tabMenu = ViewBindings.findChildViewById(rootView, id);
      if (tabMenu == null) {
        break missingId;
      }

      id = AppResources.id.title_left_back_btn;
      ColorFiltImageView titleLeftBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (titleLeftBackBtn == null) {
        break missingId;
      }

      id = AppResources.id.title_left_text;
      TextView titleLeftText = ViewBindings.findChildViewById(rootView, id);
      if (titleLeftText == null) {
        break missingId;
      }

      return new HeaderMenuSelectBookBinding((AutoRelativeLayout) rootView, custom, tabMenu,
          titleLeftBackBtn, titleLeftText);
    }
    // Example: with title_left_back_btn missing, the message names that resource and
    // title_left_text is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
