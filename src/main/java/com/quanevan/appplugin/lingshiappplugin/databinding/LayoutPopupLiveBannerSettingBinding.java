/*
 * Binds the layout_popup_live_banner_setting layout: a frame-layout root with four text views,
 * exposed as btnCheck1 to btnCheck4. The inflate overloads create the tree and pass it to bind,
 * which finds the four children by id in numeric order and wraps them with the root.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoFrameLayout;

import views.ViewFinder;

public final class LayoutPopupLiveBannerSettingBinding implements ViewBinding {
  private final AutoFrameLayout rootView;

  public final TextView btnCheck1;

  public final TextView btnCheck2;

  public final TextView btnCheck3;

  public final TextView btnCheck4;

  private LayoutPopupLiveBannerSettingBinding(AutoFrameLayout rootView,
      TextView btnCheck1, TextView btnCheck2, TextView btnCheck3,
      TextView btnCheck4) {
    this.rootView = rootView;
    this.btnCheck1 = btnCheck1;
    this.btnCheck2 = btnCheck2;
    this.btnCheck3 = btnCheck3;
    this.btnCheck4 = btnCheck4;
  }

  @Override
  public AutoFrameLayout getRoot() {
    return rootView;
  }

  public static LayoutPopupLiveBannerSettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutPopupLiveBannerSettingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind receives the layout's own top view. A true
    // attachToParent then adds it to parent by hand, which requires parent to be non-null.
    View root = inflater.inflate(AppResources.layout.layout_popup_live_banner_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutPopupLiveBannerSettingBinding bind(View rootView) {
    // A missing required child leaves the block with its id still in "id".
    int id;
    // The checks run from btn_check_1 to btn_check_4. If the first two are found and btn_check_3
    // is missing, btn_check_4 is never looked up and the exception names btn_check_3.
    missingId: {
      id = AppResources.id.btn_check_1;
      TextView btnCheck1 = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (btnCheck1 == null) {
        break missingId;
      }

      id = AppResources.id.btn_check_2;
      TextView btnCheck2 = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (btnCheck2 == null) {
        break missingId;
      }

      id = AppResources.id.btn_check_3;
      TextView btnCheck3 = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (btnCheck3 == null) {
        break missingId;
      }

      id = AppResources.id.btn_check_4;
      TextView btnCheck4 = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (btnCheck4 == null) {
        break missingId;
      }

      return new LayoutPopupLiveBannerSettingBinding((AutoFrameLayout) rootView, btnCheck1, btnCheck2,
          btnCheck3, btnCheck4);
    }
    // getResourceName turns the integer id into its full "package:type/entry" name, so the message
    // shows a readable name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
