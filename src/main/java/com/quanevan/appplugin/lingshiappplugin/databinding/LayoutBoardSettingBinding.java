/*
 * Binds the layout_board_setting bar: four AutoLinearLayout containers plus an ImageView, under an
 * AutoRelativeLayout root. inflate builds the tree and calls bind. bind resolves the five children
 * by ID in declaration order and throws NullPointerException on the first absent one. The
 * resulting object only holds references; it adds no listeners and keeps no other state.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;

import views.ViewFinder;

public final class LayoutBoardSettingBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * Typed as AutoLinearLayout, like the other btn fields; bind casts the found view to this type,
   * so the layout must declare it as one.
   */
  @NonNull
  public final AutoLinearLayout btnClear;

  @NonNull
  public final AutoLinearLayout btnFinish;

  @NonNull
  public final AutoLinearLayout btnHuab;

  @NonNull
  public final AutoLinearLayout btnSave;

  @NonNull
  public final ImageView imgHuab;

  private LayoutBoardSettingBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoLinearLayout btnClear, @NonNull AutoLinearLayout btnFinish,
      @NonNull AutoLinearLayout btnHuab, @NonNull AutoLinearLayout btnSave,
      @NonNull ImageView imgHuab) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnFinish = btnFinish;
    this.btnHuab = btnHuab;
    this.btnSave = btnSave;
    this.imgHuab = imgHuab;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBoardSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBoardSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.layout_board_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBoardSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from any of the five checks skips the constructor call and lands on the throw; e.g.
    // if btn_huab is missing, id holds btn_huab, and btn_save and img_huab are not searched.
    missingId: {
      id = AppResources.id.btn_clear;
      AutoLinearLayout btnClear = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (btnClear == null) {
        break missingId;
      }

      id = AppResources.id.btn_finish;
      AutoLinearLayout btnFinish = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (btnFinish == null) {
        break missingId;
      }

      id = AppResources.id.btn_huab;
      AutoLinearLayout btnHuab = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (btnHuab == null) {
        break missingId;
      }

      id = AppResources.id.btn_save;
      AutoLinearLayout btnSave = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (btnSave == null) {
        break missingId;
      }

      id = AppResources.id.img_huab;
      // Last lookup; if it succeeds, every required view exists and control reaches the return.
      ImageView imgHuab = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgHuab == null) {
        break missingId;
      }

      return new LayoutBoardSettingBinding((AutoRelativeLayout) rootView, btnClear, btnFinish,
          btnHuab, btnSave, imgHuab);
    }
    // getResourceName resolves the ID against rootView's resources, so the message shows a name
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
