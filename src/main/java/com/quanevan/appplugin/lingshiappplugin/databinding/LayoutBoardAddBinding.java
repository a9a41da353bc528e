/*
 * Collects references for the layout_board_add layout: three AutoLinearLayout children of an
 * AutoRelativeLayout root. The inflate overloads and bind share one path. Inflation produces the
 * tree, then bind checks btn_bg, btn_linm and btn_tiez in that order. bind constructs the binding
 * only if all three exist.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;

import androidx.viewbinding.ViewBindings;

public final class LayoutBoardAddBinding implements ViewBinding {
  private final AutoRelativeLayout rootView;

  public final AutoLinearLayout btnBg;

  public final AutoLinearLayout btnLinm;

  public final AutoLinearLayout btnTiez;

  private LayoutBoardAddBinding(AutoRelativeLayout rootView,
      AutoLinearLayout btnBg, AutoLinearLayout btnLinm,
      AutoLinearLayout btnTiez) {
    this.rootView = rootView;
    this.btnBg = btnBg;
    this.btnLinm = btnLinm;
    this.btnTiez = btnTiez;
  }

  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent; the root keeps whatever layout parameters the inflater gives a
   * parentless view.
   */
  public static LayoutBoardAddBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent would throw at addView; callers passing true must
   * supply a parent.
   */
  public static LayoutBoardAddBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.layout_board_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutBoardAddBinding bind(View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      id = AppResources.id.btn_bg;
      AutoLinearLayout btnBg = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnBg == null) {
        break missingId;
      }

      id = AppResources.id.btn_linm;
      AutoLinearLayout btnLinm = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnLinm == null) {
        break missingId;
      }

      // Last of the three checks, so a failure here means btn_bg and btn_linm were both found.
      id = AppResources.id.btn_tiez;
      AutoLinearLayout btnTiez = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnTiez == null) {
        break missingId;
      }

      // All three children share the AutoLinearLayout type; the root is cast to AutoRelativeLayout
      // without a prior check.
      return new LayoutBoardAddBinding((AutoRelativeLayout) rootView, btnBg, btnLinm, btnTiez);
    }
    // The id in the message is the one assigned just before the failed lookup, since each step
    // overwrites id before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
