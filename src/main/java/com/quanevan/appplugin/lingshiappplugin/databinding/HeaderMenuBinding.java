/*
 * Binds the header_menu layout, giving typed access to a frame named custom, a TabMenu, a back
 * button image and a left title text. Inflation goes through inflate, which forwards the root to
 * bind; bind can also be used on a view inflated elsewhere. bind finds all four children before
 * building the object. If any lookup returns null, it throws naming the first missing id.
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

public final class HeaderMenuBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * Looked up as AutoFrameLayout, so a view of a different class with this id fails with
   * ClassCastException in bind.
   */
  @NonNull
  public final AutoFrameLayout custom;

  @NonNull
  public final TabMenu tabMenu;

  @NonNull
  public final ColorFiltImageView titleLeftBackBtn;

  @NonNull
  public final TextView titleLeftText;

  private HeaderMenuBinding(@NonNull AutoRelativeLayout rootView, @NonNull AutoFrameLayout custom,
      @NonNull TabMenu tabMenu, @NonNull ColorFiltImageView titleLeftBackBtn,
      @NonNull TextView titleLeftText) {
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
  public static HeaderMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView below, not by the inflater, so a true value needs a
    // non-null parent.
    View root = inflater.inflate(AppResources.layout.header_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderMenuBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The order of these checks decides which id the error names when several are absent: custom
    // first, title_left_text last.
    missingId: {
      id = AppResources.id.custom;
      AutoFrameLayout custom = ViewBindings.findChildViewById(rootView, id);
      if (custom == null) {
        break missingId;
      }

      id = AppResources.id.tab_menu;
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

      // Throws ClassCastException if rootView is not an AutoRelativeLayout.
      return new HeaderMenuBinding((AutoRelativeLayout) rootView, custom, tabMenu, titleLeftBackBtn,
          titleLeftText);
    }
    // Only reached after a break, so id is the lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
