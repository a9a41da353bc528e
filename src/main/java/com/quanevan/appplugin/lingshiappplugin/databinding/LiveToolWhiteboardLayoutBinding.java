/*
 * Binds the view tree inflated from AppResources.layout.live_tool_whiteboard_layout, whose root is
 * an AutoShadowLayout, to typed fields. Both inflate overloads inflate the layout and forward its
 * root to bind. bind finds seven children by id, uses the root itself as the function container,
 * and then finds the sub-function container. The private constructor runs only after every lookup
 * has succeeded. As a result, lsPushWhiteBoardFuncContainer and getRoot return the same object,
 * and a missing child id makes bind throw with that id's name.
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
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.DrawableFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ShadowLayout.AutoShadowLayout;

import viewutil.ViewLookup;

public final class LiveToolWhiteboardLayoutBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it typed as AutoShadowLayout.
   */
  @NonNull
  private final AutoShadowLayout rootView;

  @NonNull
  public final DrawableFiltImageView livePushWhiteBoardBackBtn;

  @NonNull
  public final DrawableFiltImageView livePushWhiteBoardErasureBtn;

  @NonNull
  public final ImageView livePushWhiteBoardHandScale;

  @NonNull
  public final ImageView livePushWhiteBoardPenBtn;

  @NonNull
  public final DrawableFiltImageView livePushWhiteBoardRefreshBtn;

  @NonNull
  public final ImageView livePushWhiteBoardRubber;

  @NonNull
  public final ImageView livePushWhiteBoardSizeBtn;

  /**
   * Always the same object as rootView, because bind assigns the root here instead of looking up a
   * child.
   */
  @NonNull
  public final AutoShadowLayout lsPushWhiteBoardFuncContainer;

  @NonNull
  public final AutoLinearLayout whiteBoardSubFuncContainer;

  /**
   * Private so that only bind creates instances; the root arrives twice, once as rootView and once
   * as lsPushWhiteBoardFuncContainer.
   */
  private LiveToolWhiteboardLayoutBinding(@NonNull AutoShadowLayout rootView,
      @NonNull DrawableFiltImageView livePushWhiteBoardBackBtn,
      @NonNull DrawableFiltImageView livePushWhiteBoardErasureBtn,
      @NonNull ImageView livePushWhiteBoardHandScale, @NonNull ImageView livePushWhiteBoardPenBtn,
      @NonNull DrawableFiltImageView livePushWhiteBoardRefreshBtn,
      @NonNull ImageView livePushWhiteBoardRubber, @NonNull ImageView livePushWhiteBoardSizeBtn,
      @NonNull AutoShadowLayout lsPushWhiteBoardFuncContainer,
      @NonNull AutoLinearLayout whiteBoardSubFuncContainer) {
    this.rootView = rootView;
    this.livePushWhiteBoardBackBtn = livePushWhiteBoardBackBtn;
    this.livePushWhiteBoardErasureBtn = livePushWhiteBoardErasureBtn;
    this.livePushWhiteBoardHandScale = livePushWhiteBoardHandScale;
    this.livePushWhiteBoardPenBtn = livePushWhiteBoardPenBtn;
    this.livePushWhiteBoardRefreshBtn = livePushWhiteBoardRefreshBtn;
    this.livePushWhiteBoardRubber = livePushWhiteBoardRubber;
    this.livePushWhiteBoardSizeBtn = livePushWhiteBoardSizeBtn;
    this.lsPushWhiteBoardFuncContainer = lsPushWhiteBoardFuncContainer;
    this.whiteBoardSubFuncContainer = whiteBoardSubFuncContainer;
  }

  /**
   * Returns the same object as the public lsPushWhiteBoardFuncContainer field.
   */
  @Override
  @NonNull
  public AutoShadowLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached for the caller to attach.
   */
  @NonNull
  public static LiveToolWhiteboardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveToolWhiteboardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, while attachToRoot false keeps the return
    // value the inflated root rather than the parent.
    View root = inflater.inflate(AppResources.layout.live_tool_whiteboard_layout, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects an already inflated root of type AutoShadowLayout; the root is cast before the last
   * child lookup runs.
   */
  @NonNull
  public static LiveToolWhiteboardLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The first null lookup breaks out with id still set, so only the first missing view in this
    // order is reported. For example, if both the back button and white_board_sub_func_container
    // are absent, the message names live_push_white_board_back_btn.
    missingId: {
      id = AppResources.id.live_push_white_board_back_btn;
      // A null result means the id was not found, while a view of the wrong type fails this cast
      // with ClassCastException.
      DrawableFiltImageView livePushWhiteBoardBackBtn = (DrawableFiltImageView) ViewLookup.findChildViewById(id, rootView);
      if (livePushWhiteBoardBackBtn == null) {
        break missingId;
      }

      id = AppResources.id.live_push_white_board_erasure_btn;
      DrawableFiltImageView livePushWhiteBoardErasureBtn = (DrawableFiltImageView) ViewLookup.findChildViewById(id, rootView);
      if (livePushWhiteBoardErasureBtn == null) {
        break missingId;
      }

      id = AppResources.id.live_push_white_board_hand_scale;
      ImageView livePushWhiteBoardHandScale = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (livePushWhiteBoardHandScale == null) {
        break missingId;
      }

      id = AppResources.id.live_push_white_board_pen_btn;
      ImageView livePushWhiteBoardPenBtn = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (livePushWhiteBoardPenBtn == null) {
        break missingId;
      }

      id = AppResources.id.live_push_white_board_refresh_btn;
      DrawableFiltImageView livePushWhiteBoardRefreshBtn = (DrawableFiltImageView) ViewLookup.findChildViewById(id, rootView);
      if (livePushWhiteBoardRefreshBtn == null) {
        break missingId;
      }

      id = AppResources.id.live_push_white_board_rubber;
      ImageView livePushWhiteBoardRubber = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (livePushWhiteBoardRubber == null) {
        break missingId;
      }

      id = AppResources.id.live_push_white_board_size_btn;
      ImageView livePushWhiteBoardSizeBtn = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (livePushWhiteBoardSizeBtn == null) {
        break missingId;
      }

      // No id lookup: the root is the container, so this view can never be the one reported
      // missing. If the root is not an AutoShadowLayout, this cast throws before
      // white_board_sub_func_container is checked.
      AutoShadowLayout lsPushWhiteBoardFuncContainer = (AutoShadowLayout) rootView;

      id = AppResources.id.white_board_sub_func_container;
      AutoLinearLayout whiteBoardSubFuncContainer = (AutoLinearLayout) ViewLookup.findChildViewById(id, rootView);
      if (whiteBoardSubFuncContainer == null) {
        break missingId;
      }

      // Reached only after all eight child lookups have returned non-null views.
      return new LiveToolWhiteboardLayoutBinding((AutoShadowLayout) rootView,
          livePushWhiteBoardBackBtn, livePushWhiteBoardErasureBtn, livePushWhiteBoardHandScale,
          livePushWhiteBoardPenBtn, livePushWhiteBoardRefreshBtn, livePushWhiteBoardRubber,
          livePushWhiteBoardSizeBtn, lsPushWhiteBoardFuncContainer, whiteBoardSubFuncContainer);
    }
    // Converts the failing numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means every binding that reaches a caller is complete.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
