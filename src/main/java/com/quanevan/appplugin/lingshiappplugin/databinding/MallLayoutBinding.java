/*
 * Binds the mall_layout resource, an AutoLinearLayout with a top bar, two back buttons, a title
 * text and an X5WebView inside its own container, to typed fields. inflate produces the tree and
 * calls bind, which resolves the six children by id in order and throws on the first absent one.
 * Because the constructor is private and bind is its only caller, a returned binding has all six
 * views.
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
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.X5WebView;

import views.ViewFinder;

public final class MallLayoutBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final ColorFiltImageView backBtn;

  /**
   * Second back button, bound from id back_btn_2; it has the same type as backBtn, so only the id
   * tells them apart.
   */
  @NonNull
  public final ColorFiltImageView backBtn2;

  /**
   * The TextView with id mall.
   */
  @NonNull
  public final TextView mall;

  @NonNull
  public final AutoRelativeLayout mallTopBar;

  /**
   * The web view, bound from id mall_webview and cast to X5WebView; it is checked before its
   * container mall_webview_layout.
   */
  @NonNull
  public final X5WebView mallWebview;

  @NonNull
  public final AutoRelativeLayout mallWebviewLayout;

  private MallLayoutBinding(@NonNull AutoLinearLayout rootView,
      @NonNull ColorFiltImageView backBtn, @NonNull ColorFiltImageView backBtn2,
      @NonNull TextView mall, @NonNull AutoRelativeLayout mallTopBar,
      @NonNull X5WebView mallWebview, @NonNull AutoRelativeLayout mallWebviewLayout) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.backBtn2 = backBtn2;
    this.mall = mall;
    this.mallTopBar = mallTopBar;
    this.mallWebview = mallWebview;
    this.mallWebviewLayout = mallWebviewLayout;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MallLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; if attachToParent is true it
    // must be non-null, since addView is then called on it directly.
    View root = inflater.inflate(AppResources.layout.mall_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MallLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id still set for the error below.
    int id;
    missingId: {
      id = AppResources.id.back_btn;
      // Casts fix the class each id must have; a view found under back_btn of another class throws
      // ClassCastException, not the missing-view error.
      ColorFiltImageView backBtn = (ColorFiltImageView) ViewFinder.findChildViewById(id, rootView);
      if (backBtn == null) {
        break missingId;
      }

      // backBtn and backBtn2 share a type, so swapped ids in the layout would pass these checks
      // unnoticed.
      id = AppResources.id.back_btn_2;
      ColorFiltImageView backBtn2 = (ColorFiltImageView) ViewFinder.findChildViewById(id, rootView);
      if (backBtn2 == null) {
        break missingId;
      }

      id = AppResources.id.mall;
      TextView mall = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mall == null) {
        break missingId;
      }

      id = AppResources.id.mall_top_bar;
      AutoRelativeLayout mallTopBar = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (mallTopBar == null) {
        break missingId;
      }

      id = AppResources.id.mall_webview;
      // A mall_webview element that is not an X5WebView fails this cast even though the id is
      // present.
      X5WebView mallWebview = (X5WebView) ViewFinder.findChildViewById(id, rootView);
      if (mallWebview == null) {
        break missingId;
      }

      id = AppResources.id.mall_webview_layout;
      AutoRelativeLayout mallWebviewLayout = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (mallWebviewLayout == null) {
        break missingId;
      }

      // The root is cast to AutoLinearLayout after all six lookups pass; the argument order must
      // match the constructor, where two parameters share the ColorFiltImageView type and two
      // share AutoRelativeLayout.
      return new MallLayoutBinding((AutoLinearLayout) rootView, backBtn, backBtn2, mall,
          mallTopBar, mallWebview, mallWebviewLayout);
    }
    // The id still set from the failed lookup becomes its package:id/entry name, so a layout
    // lacking both mall_top_bar and mall_webview reports only mall_top_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
