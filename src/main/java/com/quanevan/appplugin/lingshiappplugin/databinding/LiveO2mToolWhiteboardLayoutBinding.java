/*
 * Binds the live_o2m_tool_whiteboard_layout layout to a typed holder for a set of whiteboard tool
 * buttons. inflate builds the tree under an AutoShadowLayout root and hands it to bind. bind looks
 * up eight image buttons and one sub container by ID in a fixed order and stores them, with the
 * root, in final public fields. The first lookup that fails ends the search and bind throws, so
 * callers get either every view or no binding at all.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.DrawableFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ShadowLayout.AutoShadowLayout;

import androidx.viewbinding.ViewBindings;

public final class LiveO2mToolWhiteboardLayoutBinding implements ViewBinding {
  private final AutoShadowLayout rootView;

  /**
   * The back, erasure and refresh buttons are typed as DrawableFiltImageView, and the other five
   * buttons as plain ImageView. bind casts each lookup to its field's type.
   */
  public final DrawableFiltImageView livePushWhiteBoardBackBtn;

  public final DrawableFiltImageView livePushWhiteBoardErasureBtn;

  public final ImageView livePushWhiteBoardHandScale;

  public final ImageView livePushWhiteBoardMouseBtn;

  public final ImageView livePushWhiteBoardPenBtn;

  public final DrawableFiltImageView livePushWhiteBoardRefreshBtn;

  public final ImageView livePushWhiteBoardRubber;

  public final ImageView livePushWhiteBoardSizeBtn;

  /**
   * Same object as rootView under a second name; bind takes it from the root rather than looking
   * it up by ID.
   */
  public final AutoShadowLayout lsPushWhiteBoardFuncContainer;

  public final AutoLinearLayout whiteBoardSubFuncContainer;

  private LiveO2mToolWhiteboardLayoutBinding(AutoShadowLayout rootView,
      DrawableFiltImageView livePushWhiteBoardBackBtn,
      DrawableFiltImageView livePushWhiteBoardErasureBtn,
      ImageView livePushWhiteBoardHandScale, ImageView livePushWhiteBoardMouseBtn,
      ImageView livePushWhiteBoardPenBtn,
      DrawableFiltImageView livePushWhiteBoardRefreshBtn,
      ImageView livePushWhiteBoardRubber, ImageView livePushWhiteBoardSizeBtn,
      AutoShadowLayout lsPushWhiteBoardFuncContainer,
      AutoLinearLayout whiteBoardSubFuncContainer) {
    this.rootView = rootView;
    this.livePushWhiteBoardBackBtn = livePushWhiteBoardBackBtn;
    this.livePushWhiteBoardErasureBtn = livePushWhiteBoardErasureBtn;
    this.livePushWhiteBoardHandScale = livePushWhiteBoardHandScale;
    this.livePushWhiteBoardMouseBtn = livePushWhiteBoardMouseBtn;
    this.livePushWhiteBoardPenBtn = livePushWhiteBoardPenBtn;
    this.livePushWhiteBoardRefreshBtn = livePushWhiteBoardRefreshBtn;
    this.livePushWhiteBoardRubber = livePushWhiteBoardRubber;
    this.livePushWhiteBoardSizeBtn = livePushWhiteBoardSizeBtn;
    this.lsPushWhiteBoardFuncContainer = lsPushWhiteBoardFuncContainer;
    this.whiteBoardSubFuncContainer = whiteBoardSubFuncContainer;
  }

  @Override
  public AutoShadowLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container supplies layout params for the root.
   */
  public static LiveO2mToolWhiteboardLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LiveO2mToolWhiteboardLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so parent is used only to build layout params,
    // and addView attaches the root afterwards when asked.
    View root = inflater.inflate(AppResources.layout.live_o2m_tool_whiteboard_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LiveO2mToolWhiteboardLayoutBinding bind(View rootView) {
    int id;
    // Labeled block: each lookup sets id before searching, so breaking out on a null leaves id
    // naming the first missing view, and later IDs are never checked. Example: if the pen button
    // is absent, the back, erasure, hand scale and mouse lookups have already succeeded, and id
    // equals live_push_white_board_pen_btn when control reaches the throw.
    missingId: {
      id = AppResources.id.live_push_white_board_back_btn;
      DrawableFiltImageView livePushWhiteBoardBackBtn = (DrawableFiltImageView) ViewBindings.findChildViewById(rootView, id);
      if (livePushWhiteBoardBackBtn == null) {
        break missingId;
      }

      id = AppResources.id.live_push_white_board_erasure_btn;
      DrawableFiltImageView livePushWhiteBoardErasureBtn = (DrawableFiltImageView) ViewBindings.findChildViewById(rootView, id);
      if (livePushWhiteBoardErasureBtn == null) {
        break missingId;
      }

      id = AppResources.id.live_push_white_board_hand_scale;
      ImageView livePushWhiteBoardHandScale = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (livePushWhiteBoardHandScale == null) {
        break missingId;
      }

      id = AppResources.id.live_push_white_board_mouse_btn;
      ImageView livePushWhiteBoardMouseBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (livePushWhiteBoardMouseBtn == null) {
        break missingId;
      }

      id = AppResources.id.live_push_white_board_pen_btn;
      ImageView livePushWhiteBoardPenBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (livePushWhiteBoardPenBtn == null) {
        break missingId;
      }

      id = AppResources.id.live_push_white_board_refresh_btn;
      DrawableFiltImageView livePushWhiteBoardRefreshBtn = (DrawableFiltImageView) ViewBindings.findChildViewById(rootView, id);
      if (livePushWhiteBoardRefreshBtn == null) {
        break missingId;
      }

      id = AppResources.id.live_push_white_board_rubber;
      ImageView livePushWhiteBoardRubber = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (livePushWhiteBoardRubber == null) {
        break missingId;
      }

      id = AppResources.id.live_push_white_board_size_btn;
      ImageView livePushWhiteBoardSizeBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (livePushWhiteBoardSizeBtn == null) {
        break missingId;
      }

      // The root view itself serves as the function container
      AutoShadowLayout lsPushWhiteBoardFuncContainer = (AutoShadowLayout) rootView;

      // The only lookup after the root alias; a missing sub container still aborts the binding
      // even when all eight buttons were found.
      id = AppResources.id.white_board_sub_func_container;
      AutoLinearLayout whiteBoardSubFuncContainer = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (whiteBoardSubFuncContainer == null) {
        break missingId;
      }

      // rootView is cast here and in the alias above, so a root that is not an AutoShadowLayout
      // fails with ClassCastException rather than the missing-view exception.
      return new LiveO2mToolWhiteboardLayoutBinding((AutoShadowLayout) rootView, livePushWhiteBoardBackBtn,
          livePushWhiteBoardErasureBtn, livePushWhiteBoardHandScale, livePushWhiteBoardMouseBtn,
          livePushWhiteBoardPenBtn, livePushWhiteBoardRefreshBtn, livePushWhiteBoardRubber,
          livePushWhiteBoardSizeBtn, lsPushWhiteBoardFuncContainer, whiteBoardSubFuncContainer);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
