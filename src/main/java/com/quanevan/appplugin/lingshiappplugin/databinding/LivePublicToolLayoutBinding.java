/*
 * Wraps the live_public_tool_layout layout in a typed holder of its views. inflate builds the view
 * tree and passes its root to bind. bind resolves each required child by resource ID into a final
 * field, so every instance it returns has no null fields. The root must be an AutoLinearLayout, or
 * the cast in bind throws ClassCastException. Once built, the holder only hands out these
 * references and keeps no other state.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ShadowLayout.AutoShadowLayout;

import viewutil.ViewFinder;

public final class LivePublicToolLayoutBinding implements ViewBinding {
  /**
   * Typed as the concrete layout so getRoot can return AutoLinearLayout instead of plain View, a
   * covariant override of the ViewBinding method.
   */
  private final AutoLinearLayout rootView;

  public final ImageView liveChatImage;

  public final ImageView liveOnlineBoardDocImage;

  public final AutoConstraintLayout liveOnlineChatContain;

  public final ImageView liveOnlineChatPoint;

  public final ImageView liveOnlineHand;

  public final ImageView liveOnlineImage;

  public final ImageView liveOnlinePoint;

  public final ColorFiltImageView liveOpenLesson;

  public final ColorFiltImageView liveOpenWhiteBoard;

  public final ImageView livePushWhiteBoardMouseBtn;

  public final ImageView liveSettingImage;

  public final AutoShadowLayout llBoard;

  public final AutoLinearLayout lsPushWhiteBoardFuncContainer;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   * The constructor itself checks nothing.
   */
  private LivePublicToolLayoutBinding(AutoLinearLayout rootView,
      ImageView liveChatImage, ImageView liveOnlineBoardDocImage,
      AutoConstraintLayout liveOnlineChatContain, ImageView liveOnlineChatPoint,
      ImageView liveOnlineHand, ImageView liveOnlineImage,
      ImageView liveOnlinePoint, ColorFiltImageView liveOpenLesson,
      ColorFiltImageView liveOpenWhiteBoard,
      ImageView livePushWhiteBoardMouseBtn, ImageView liveSettingImage,
      AutoShadowLayout llBoard,
      AutoLinearLayout lsPushWhiteBoardFuncContainer) {
    this.rootView = rootView;
    this.liveChatImage = liveChatImage;
    this.liveOnlineBoardDocImage = liveOnlineBoardDocImage;
    this.liveOnlineChatContain = liveOnlineChatContain;
    this.liveOnlineChatPoint = liveOnlineChatPoint;
    this.liveOnlineHand = liveOnlineHand;
    this.liveOnlineImage = liveOnlineImage;
    this.liveOnlinePoint = liveOnlinePoint;
    this.liveOpenLesson = liveOpenLesson;
    this.liveOpenWhiteBoard = liveOpenWhiteBoard;
    this.livePushWhiteBoardMouseBtn = livePushWhiteBoardMouseBtn;
    this.liveSettingImage = liveSettingImage;
    this.llBoard = llBoard;
    this.lsPushWhiteBoardFuncContainer = lsPushWhiteBoardFuncContainer;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build LayoutParams from, so the root's layout_*
   * attributes are dropped. Use the three-argument overload when the root's size in its container
   * matters.
   */
  public static LivePublicToolLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LivePublicToolLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout root and not the parent, and bind
    // receives that root. Attaching is done by hand below, and when attachToParent is true, parent
    // must be non-null or addView is called on a null reference.
    View root = inflater.inflate(AppResources.layout.live_public_tool_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order inside the missingId block, and id is reassigned before each one.
   * When a lookup returns null, the break leaves the block while id still holds the ID of that
   * first missing view. Each result is cast to its field's type, so a view of another class under
   * the same ID throws ClassCastException instead of reaching the missing-view path.
   */
  public static LivePublicToolLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = AppResources.id.live_chat_image;
      ImageView liveChatImage = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (liveChatImage == null) {
        break missingId;
      }

      id = AppResources.id.live_online_board_doc_image;
      ImageView liveOnlineBoardDocImage = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (liveOnlineBoardDocImage == null) {
        break missingId;
      }

      id = AppResources.id.live_online_chat_contain;
      AutoConstraintLayout liveOnlineChatContain = (AutoConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (liveOnlineChatContain == null) {
        break missingId;
      }

      id = AppResources.id.live_online_chat_point;
      ImageView liveOnlineChatPoint = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (liveOnlineChatPoint == null) {
        break missingId;
      }

      id = AppResources.id.live_online_hand;
      ImageView liveOnlineHand = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (liveOnlineHand == null) {
        // Example: if live_online_hand is absent, the four lookups before it succeed and this
        // break fires with id equal to AppResources.id.live_online_hand. The seven lookups after
        // it never run, and the message names live_online_hand.
        break missingId;
      }

      id = AppResources.id.live_online_image;
      ImageView liveOnlineImage = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (liveOnlineImage == null) {
        break missingId;
      }

      id = AppResources.id.live_online_point;
      ImageView liveOnlinePoint = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (liveOnlinePoint == null) {
        break missingId;
      }

      id = AppResources.id.live_open_lesson;
      ColorFiltImageView liveOpenLesson = (ColorFiltImageView) ViewFinder.findChildViewById(id, rootView);
      if (liveOpenLesson == null) {
        break missingId;
      }

      id = AppResources.id.live_open_white_board;
      ColorFiltImageView liveOpenWhiteBoard = (ColorFiltImageView) ViewFinder.findChildViewById(id, rootView);
      if (liveOpenWhiteBoard == null) {
        break missingId;
      }

      id = AppResources.id.live_push_white_board_mouse_btn;
      ImageView livePushWhiteBoardMouseBtn = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (livePushWhiteBoardMouseBtn == null) {
        break missingId;
      }

      id = AppResources.id.live_setting_image;
      ImageView liveSettingImage = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (liveSettingImage == null) {
        break missingId;
      }

      id = AppResources.id.llBoard;
      AutoShadowLayout llBoard = (AutoShadowLayout) ViewFinder.findChildViewById(id, rootView);
      if (llBoard == null) {
        break missingId;
      }

      // The root view itself doubles as the function container.
      AutoLinearLayout lsPushWhiteBoardFuncContainer = (AutoLinearLayout) rootView;

      // Reached only when all twelve child lookups succeeded. rootView is cast here, so a root
      // that is not an AutoLinearLayout fails at this point.
      return new LivePublicToolLayoutBinding((AutoLinearLayout) rootView, liveChatImage,
          liveOnlineBoardDocImage, liveOnlineChatContain, liveOnlineChatPoint, liveOnlineHand,
          liveOnlineImage, liveOnlinePoint, liveOpenLesson, liveOpenWhiteBoard,
          livePushWhiteBoardMouseBtn, liveSettingImage, llBoard, lsPushWhiteBoardFuncContainer);
    }
    // getResourceName turns the integer ID into its package:type/entry name so the message is
    // readable. NullPointerException is the single type thrown for any missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
