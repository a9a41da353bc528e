/*
 * Inflates or wraps the view tree of the layout resource live_o2m_mode_multiplayer_layout and
 * exposes its required children as typed final fields. Control runs from either inflate overload
 * into bind, which resolves every child ID in a fixed order under one labeled block and then calls
 * the private constructor with all the results. The first lookup that comes back null leaves the
 * block, and the method throws a NullPointerException naming that resource, so a binding never
 * exists half-filled. Two included sub-layouts are not stored as raw views: each is wrapped by its
 * own binding class's bind method, so callers reach their children through nested bindings.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Guideline;
import androidx.constraintlayout.widget.Placeholder;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.RoundImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ShadowLayout.AutoShadowLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.answercard.AnswerSheet;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.common.DragLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.common.LiveSettingView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m.Live1VMoreTopView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.LiveViewWrapper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.view.LiveWhiteboardDocControlView;

import views.ViewFinder;

/**
 * Every public field is final and set once by the constructor, so a binding is a fixed snapshot of
 * one inflated tree; it must be rebuilt through bind or inflate if the views are replaced.
 */
public final class LiveO2mModeMultiplayerLayoutBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; bind casts the view it receives to
   * AutoConstraintLayout, so the layout's top element has to be of that type or a
   * ClassCastException is thrown before the constructor runs.
   */
  private final AutoConstraintLayout rootView;

  public final AutoLinearLayout dragLayoutWbLessonPage;

  public final Guideline guideline1;

  public final Guideline guideline2;

  /**
   * Holds a nested binding built from the view with ID include_living_vod_player_view, not that
   * view itself; its inner children are reached through this object's own fields.
   */
  public final LivingVodPlayerViewBinding includeLivingVodPlayerView;

  public final AutoConstraintLayout layoutLeft;

  public final FrameLayout liveBigPlatformContainer;

  public final ImageView liveChatImage;

  public final LiveWhiteboardDocControlView liveCustomWhiteboardDocView;

  public final DragLayout liveDiceContainer;

  public final DragLayout liveForestallAnswerContainer;

  public final AutoConstraintLayout liveFullScreenContainer;

  public final AutoConstraintLayout liveFullScreenRoom;

  public final AutoConstraintLayout liveMainContain;

  public final ColorFiltImageView liveOnlineBoardDocImage;

  public final RoundImageView liveOnlineBoardWhiteImage;

  public final AutoConstraintLayout liveOnlineChatContain;

  public final ImageView liveOnlineChatPoint;

  public final ImageView liveOnlineHand;

  public final ImageView liveOnlineImage;

  public final DragLayout liveOnlineListLayout;

  public final ImageView liveOnlinePoint;

  public final ImageView liveOpenCourseHistoryImage;

  public final ColorFiltImageView liveOpenLesson;

  public final ColorFiltImageView liveOpenWhiteBoard;

  public final DragLayout livePlatformContainer;

  public final ImageView livePushWhiteBoardMouseBtn;

  public final ColorFiltImageView liveQuesButton;

  public final DragLayout liveRandomContainer;

  /**
   * Filled from the view with resource ID live_rtc_big_contain, so the field name and the ID
   * differ; search for the ID, not the field name, when matching it to the layout file.
   */
  public final AutoRelativeLayout syroRoBigContain;

  /**
   * Filled from the view with resource ID live_rtc_setting, whose name does not follow the field
   * name either.
   */
  public final LiveSettingView syroRoSetting;

  public final LiveViewWrapper liveScreenShare;

  public final DragLayout liveSeekHelpContainer;

  public final ColorFiltImageView liveSettingImage;

  public final AnswerSheet liveStuAnswerSheet;

  public final DragLayout liveStuAnswerSheetDl;

  public final DragLayout liveTimerContainer;

  public final AutoRelativeLayout liveToolLayout;

  public final AutoLinearLayout liveToolView;

  public final Live1VMoreTopView liveUsersView;

  public final AutoLinearLayout liveViewShowLayout;

  /**
   * Like includeLivingVodPlayerView, a nested binding, created from the view with ID
   * live_whiteboard_area.
   */
  public final LiveWhiteBoardLayoutBinding liveWhiteboardArea;

  public final AutoShadowLayout llBoard;

  /**
   * A ConstraintLayout Placeholder from the layout; the binding only stores it and sets no content
   * on it.
   */
  public final Placeholder placeholder;

  /**
   * Private so that instances come only from bind, which guarantees every argument is non-null;
   * arguments are stored in the same order they are declared, and no field is changed after this.
   */
  private LiveO2mModeMultiplayerLayoutBinding(AutoConstraintLayout rootView,
      AutoLinearLayout dragLayoutWbLessonPage, Guideline guideline1,
      Guideline guideline2, LivingVodPlayerViewBinding includeLivingVodPlayerView,
      AutoConstraintLayout layoutLeft,
      FrameLayout liveBigPlatformContainer, ImageView liveChatImage,
      LiveWhiteboardDocControlView liveCustomWhiteboardDocView,
      DragLayout liveDiceContainer,
      DragLayout liveForestallAnswerContainer,
      AutoConstraintLayout liveFullScreenContainer,
      AutoConstraintLayout liveFullScreenRoom,
      AutoConstraintLayout liveMainContain,
      ColorFiltImageView liveOnlineBoardDocImage,
      RoundImageView liveOnlineBoardWhiteImage,
      AutoConstraintLayout liveOnlineChatContain, ImageView liveOnlineChatPoint,
      ImageView liveOnlineHand, ImageView liveOnlineImage,
      DragLayout liveOnlineListLayout, ImageView liveOnlinePoint,
      ImageView liveOpenCourseHistoryImage, ColorFiltImageView liveOpenLesson,
      ColorFiltImageView liveOpenWhiteBoard,
      DragLayout livePlatformContainer, ImageView livePushWhiteBoardMouseBtn,
      ColorFiltImageView liveQuesButton,
      DragLayout liveRandomContainer,
      AutoRelativeLayout syroRoBigContain,
      LiveSettingView syroRoSetting, LiveViewWrapper liveScreenShare,
      DragLayout liveSeekHelpContainer, ColorFiltImageView liveSettingImage,
      AnswerSheet liveStuAnswerSheet,
      DragLayout liveStuAnswerSheetDl, DragLayout liveTimerContainer,
      AutoRelativeLayout liveToolLayout, AutoLinearLayout liveToolView,
      Live1VMoreTopView liveUsersView,
      AutoLinearLayout liveViewShowLayout, LiveWhiteBoardLayoutBinding liveWhiteboardArea,
      AutoShadowLayout llBoard, Placeholder placeholder) {
    this.rootView = rootView;
    this.dragLayoutWbLessonPage = dragLayoutWbLessonPage;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.includeLivingVodPlayerView = includeLivingVodPlayerView;
    this.layoutLeft = layoutLeft;
    this.liveBigPlatformContainer = liveBigPlatformContainer;
    this.liveChatImage = liveChatImage;
    this.liveCustomWhiteboardDocView = liveCustomWhiteboardDocView;
    this.liveDiceContainer = liveDiceContainer;
    this.liveForestallAnswerContainer = liveForestallAnswerContainer;
    this.liveFullScreenContainer = liveFullScreenContainer;
    this.liveFullScreenRoom = liveFullScreenRoom;
    this.liveMainContain = liveMainContain;
    this.liveOnlineBoardDocImage = liveOnlineBoardDocImage;
    this.liveOnlineBoardWhiteImage = liveOnlineBoardWhiteImage;
    this.liveOnlineChatContain = liveOnlineChatContain;
    this.liveOnlineChatPoint = liveOnlineChatPoint;
    this.liveOnlineHand = liveOnlineHand;
    this.liveOnlineImage = liveOnlineImage;
    this.liveOnlineListLayout = liveOnlineListLayout;
    this.liveOnlinePoint = liveOnlinePoint;
    this.liveOpenCourseHistoryImage = liveOpenCourseHistoryImage;
    this.liveOpenLesson = liveOpenLesson;
    this.liveOpenWhiteBoard = liveOpenWhiteBoard;
    this.livePlatformContainer = livePlatformContainer;
    this.livePushWhiteBoardMouseBtn = livePushWhiteBoardMouseBtn;
    this.liveQuesButton = liveQuesButton;
    this.liveRandomContainer = liveRandomContainer;
    this.syroRoBigContain = syroRoBigContain;
    this.syroRoSetting = syroRoSetting;
    this.liveScreenShare = liveScreenShare;
    this.liveSeekHelpContainer = liveSeekHelpContainer;
    this.liveSettingImage = liveSettingImage;
    this.liveStuAnswerSheet = liveStuAnswerSheet;
    this.liveStuAnswerSheetDl = liveStuAnswerSheetDl;
    this.liveTimerContainer = liveTimerContainer;
    this.liveToolLayout = liveToolLayout;
    this.liveToolView = liveToolView;
    this.liveUsersView = liveUsersView;
    this.liveViewShowLayout = liveViewShowLayout;
    this.liveWhiteboardArea = liveWhiteboardArea;
    this.llBoard = llBoard;
    this.placeholder = placeholder;
  }

  /**
   * Satisfies the ViewBinding contract by returning the top view of the tree, typed as
   * AutoConstraintLayout rather than plain View.
   */
  @Override
  public AutoConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach; because LayoutInflater then has no parent to build
   * LayoutParams from, layout attributes on the root element are not turned into params, and the
   * caller must add the root to a container itself.
   */
  public static LiveO2mModeMultiplayerLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it; with
   * false, parent may be null and is then only passed on to the inflater.
   */
  public static LiveO2mModeMultiplayerLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot fixed at false even when attaching: the parent still lets
    // LayoutInflater build matching LayoutParams, while bind always receives the layout's own root
    // and not the parent that inflate would return on an attach.
    View root = inflater.inflate(R.layout.live_o2m_mode_multiplayer_layout, parent, false);
    // The attach is done here by hand after inflating, so the root is added last in the parent's
    // child order, and the binding is still built from the inflated root.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end in bind, so a layout missing a required ID fails here with the
    // same exception that a direct bind call would give.
    return bind(root);
  }

  /**
   * Accepts an already inflated tree, such as one created by a fragment or an adapter; rootView
   * must be the layout's top AutoConstraintLayout, and every child below is found by ID underneath
   * it.
   */
  public static LiveO2mModeMultiplayerLayoutBinding bind(View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the resource ID of
    // the lookup that failed, which the message built below then names.
    int id;
    // Each lookup sets id before searching and breaks out on null, so the block finishes only if
    // all lookups succeed; the order of lookups decides which missing view is reported when
    // several are absent.
    missingId: {
      id = R.id.drag_layout_wb_lesson_page;
      // Each result is cast to the type the field declares; a view found under this ID with
      // another class throws ClassCastException here rather than the missing-view exception.
      AutoLinearLayout dragLayoutWbLessonPage = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (dragLayoutWbLessonPage == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = (Guideline) ViewFinder.findChildViewById(id, rootView);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = (Guideline) ViewFinder.findChildViewById(id, rootView);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.include_living_vod_player_view;
      // Looked up as a plain View, with no cast, because only its presence is checked here; its
      // type is left to the nested binding that wraps it next.
      View includeLivingVodPlayerView = ViewFinder.findChildViewById(id, rootView);
      if (includeLivingVodPlayerView == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives a real view; the
      // wrapper, not the raw view, is what the constructor receives.
      LivingVodPlayerViewBinding binding_includeLivingVodPlayerView = LivingVodPlayerViewBinding.bind(includeLivingVodPlayerView);

      id = R.id.layout_left;
      AutoConstraintLayout layoutLeft = (AutoConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (layoutLeft == null) {
        break missingId;
      }

      id = R.id.live_big_platform_container;
      FrameLayout liveBigPlatformContainer = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (liveBigPlatformContainer == null) {
        break missingId;
      }

      id = R.id.live_chat_image;
      ImageView liveChatImage = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (liveChatImage == null) {
        break missingId;
      }

      id = R.id.live_custom_whiteboard_doc_view;
      LiveWhiteboardDocControlView liveCustomWhiteboardDocView = (LiveWhiteboardDocControlView) ViewFinder.findChildViewById(id, rootView);
      if (liveCustomWhiteboardDocView == null) {
        break missingId;
      }

      id = R.id.live_dice_container;
      DragLayout liveDiceContainer = (DragLayout) ViewFinder.findChildViewById(id, rootView);
      if (liveDiceContainer == null) {
        break missingId;
      }

      id = R.id.live_forestall_answer_container;
      DragLayout liveForestallAnswerContainer = (DragLayout) ViewFinder.findChildViewById(id, rootView);
      if (liveForestallAnswerContainer == null) {
        break missingId;
      }

      id = R.id.live_fullScreen_container;
      AutoConstraintLayout liveFullScreenContainer = (AutoConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (liveFullScreenContainer == null) {
        break missingId;
      }

      id = R.id.live_fullScreen_room;
      AutoConstraintLayout liveFullScreenRoom = (AutoConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (liveFullScreenRoom == null) {
        break missingId;
      }

      id = R.id.live_main_contain;
      AutoConstraintLayout liveMainContain = (AutoConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (liveMainContain == null) {
        break missingId;
      }

      id = R.id.live_online_board_doc_image;
      ColorFiltImageView liveOnlineBoardDocImage = (ColorFiltImageView) ViewFinder.findChildViewById(id, rootView);
      if (liveOnlineBoardDocImage == null) {
        break missingId;
      }

      id = R.id.live_online_board_white_image;
      RoundImageView liveOnlineBoardWhiteImage = (RoundImageView) ViewFinder.findChildViewById(id, rootView);
      if (liveOnlineBoardWhiteImage == null) {
        break missingId;
      }

      id = R.id.live_online_chat_contain;
      AutoConstraintLayout liveOnlineChatContain = (AutoConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (liveOnlineChatContain == null) {
        break missingId;
      }

      id = R.id.live_online_chat_point;
      ImageView liveOnlineChatPoint = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (liveOnlineChatPoint == null) {
        break missingId;
      }

      id = R.id.live_online_hand;
      ImageView liveOnlineHand = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (liveOnlineHand == null) {
        break missingId;
      }

      id = R.id.live_online_image;
      ImageView liveOnlineImage = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (liveOnlineImage == null) {
        break missingId;
      }

      id = R.id.live_online_list_layout;
      DragLayout liveOnlineListLayout = (DragLayout) ViewFinder.findChildViewById(id, rootView);
      if (liveOnlineListLayout == null) {
        break missingId;
      }

      id = R.id.live_online_point;
      ImageView liveOnlinePoint = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (liveOnlinePoint == null) {
        break missingId;
      }

      id = R.id.live_open_course_history_image;
      ImageView liveOpenCourseHistoryImage = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (liveOpenCourseHistoryImage == null) {
        break missingId;
      }

      id = R.id.live_open_lesson;
      ColorFiltImageView liveOpenLesson = (ColorFiltImageView) ViewFinder.findChildViewById(id, rootView);
      if (liveOpenLesson == null) {
        break missingId;
      }

      id = R.id.live_open_white_board;
      ColorFiltImageView liveOpenWhiteBoard = (ColorFiltImageView) ViewFinder.findChildViewById(id, rootView);
      if (liveOpenWhiteBoard == null) {
        break missingId;
      }

      id = R.id.live_platform_container;
      DragLayout livePlatformContainer = (DragLayout) ViewFinder.findChildViewById(id, rootView);
      if (livePlatformContainer == null) {
        break missingId;
      }

      id = R.id.live_push_white_board_mouse_btn;
      ImageView livePushWhiteBoardMouseBtn = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (livePushWhiteBoardMouseBtn == null) {
        break missingId;
      }

      id = R.id.live_ques_button;
      ColorFiltImageView liveQuesButton = (ColorFiltImageView) ViewFinder.findChildViewById(id, rootView);
      if (liveQuesButton == null) {
        break missingId;
      }

      id = R.id.live_random_container;
      DragLayout liveRandomContainer = (DragLayout) ViewFinder.findChildViewById(id, rootView);
      if (liveRandomContainer == null) {
        break missingId;
      }

      // The ID here is live_rtc_big_contain while the local and field are named syroRoBigContain;
      // the same pairing holds for live_rtc_setting and syroRoSetting just below.
      id = R.id.live_rtc_big_contain;
      AutoRelativeLayout syroRoBigContain = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (syroRoBigContain == null) {
        break missingId;
      }

      id = R.id.live_rtc_setting;
      LiveSettingView syroRoSetting = (LiveSettingView) ViewFinder.findChildViewById(id, rootView);
      if (syroRoSetting == null) {
        break missingId;
      }

      id = R.id.live_screen_share;
      LiveViewWrapper liveScreenShare = (LiveViewWrapper) ViewFinder.findChildViewById(id, rootView);
      if (liveScreenShare == null) {
        break missingId;
      }

      id = R.id.live_seek_help_container;
      DragLayout liveSeekHelpContainer = (DragLayout) ViewFinder.findChildViewById(id, rootView);
      if (liveSeekHelpContainer == null) {
        break missingId;
      }

      id = R.id.live_setting_image;
      ColorFiltImageView liveSettingImage = (ColorFiltImageView) ViewFinder.findChildViewById(id, rootView);
      if (liveSettingImage == null) {
        break missingId;
      }

      id = R.id.live_stu_answer_sheet;
      AnswerSheet liveStuAnswerSheet = (AnswerSheet) ViewFinder.findChildViewById(id, rootView);
      if (liveStuAnswerSheet == null) {
        break missingId;
      }

      id = R.id.live_stu_answer_sheet_dl;
      DragLayout liveStuAnswerSheetDl = (DragLayout) ViewFinder.findChildViewById(id, rootView);
      if (liveStuAnswerSheetDl == null) {
        break missingId;
      }

      id = R.id.live_timer_container;
      DragLayout liveTimerContainer = (DragLayout) ViewFinder.findChildViewById(id, rootView);
      if (liveTimerContainer == null) {
        break missingId;
      }

      id = R.id.live_tool_layout;
      AutoRelativeLayout liveToolLayout = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (liveToolLayout == null) {
        break missingId;
      }

      id = R.id.live_tool_view;
      AutoLinearLayout liveToolView = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (liveToolView == null) {
        break missingId;
      }

      id = R.id.live_users_view;
      Live1VMoreTopView liveUsersView = (Live1VMoreTopView) ViewFinder.findChildViewById(id, rootView);
      if (liveUsersView == null) {
        break missingId;
      }

      id = R.id.live_view_show_layout;
      AutoLinearLayout liveViewShowLayout = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (liveViewShowLayout == null) {
        break missingId;
      }

      id = R.id.live_whiteboard_area;
      // The second included sub-layout, handled like include_living_vod_player_view: checked as a
      // plain View, then wrapped by its own binding class.
      View liveWhiteboardArea = ViewFinder.findChildViewById(id, rootView);
      if (liveWhiteboardArea == null) {
        break missingId;
      }
      // The nested binding is made before the last two lookups, so it is built even when llBoard
      // or placeholder turns out to be missing and the whole bind then throws.
      LiveWhiteBoardLayoutBinding binding_liveWhiteboardArea = LiveWhiteBoardLayoutBinding.bind(liveWhiteboardArea);

      id = R.id.llBoard;
      AutoShadowLayout llBoard = (AutoShadowLayout) ViewFinder.findChildViewById(id, rootView);
      if (llBoard == null) {
        break missingId;
      }

      id = R.id.placeholder;
      // Last lookup in the chain; a Placeholder is still a View in the tree, so it is found and
      // checked for null like the others.
      Placeholder placeholder = (Placeholder) ViewFinder.findChildViewById(id, rootView);
      if (placeholder == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. Many arguments share a type, for example more than
      // ten DragLayout values, so swapping two of them still compiles but binds the wrong view;
      // the order has to match the constructor's parameter list exactly.
      return new LiveO2mModeMultiplayerLayoutBinding((AutoConstraintLayout) rootView, dragLayoutWbLessonPage,
          guideline1, guideline2, binding_includeLivingVodPlayerView, layoutLeft,
          liveBigPlatformContainer, liveChatImage, liveCustomWhiteboardDocView, liveDiceContainer,
          liveForestallAnswerContainer, liveFullScreenContainer, liveFullScreenRoom,
          liveMainContain, liveOnlineBoardDocImage, liveOnlineBoardWhiteImage,
          liveOnlineChatContain, liveOnlineChatPoint, liveOnlineHand, liveOnlineImage,
          liveOnlineListLayout, liveOnlinePoint, liveOpenCourseHistoryImage, liveOpenLesson,
          liveOpenWhiteBoard, livePlatformContainer, livePushWhiteBoardMouseBtn, liveQuesButton,
          liveRandomContainer, syroRoBigContain, syroRoSetting, liveScreenShare,
          liveSeekHelpContainer, liveSettingImage, liveStuAnswerSheet, liveStuAnswerSheetDl,
          liveTimerContainer, liveToolLayout, liveToolView, liveUsersView, liveViewShowLayout,
          binding_liveWhiteboardArea, llBoard, placeholder);
    }
    // Runs only after a break, with id still set to the failed lookup; if guideline2 were absent,
    // the first two lookups succeed, id becomes R.id.guideline2, the block is left, and
    // getResourceName returns a name of the form package:id/guideline2.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException with a readable message is thrown instead of returning null, so
    // callers never receive a binding with empty fields and need no null check of their own.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
