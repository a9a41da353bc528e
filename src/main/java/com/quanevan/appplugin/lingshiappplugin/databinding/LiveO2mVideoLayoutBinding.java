package com.quanevan.appplugin.lingshiappplugin.databinding;

import viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.Placeholder;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ShadowLayout.AutoShadowLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.answercard.AnswerSheet;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.common.DragLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.common.LiveSettingView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m.Live1VMoreTopView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.LiveViewWrapper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.view.LiveWhiteboardDocControlView;

import app.codec.j4_2;

/**
 * Holds the views of the live_o2m_video_layout layout, looked up once by id. It is built only
 * through bind, so every field is non-null once an instance exists.
 */
public final class LiveO2mVideoLayoutBinding implements ViewBinding {
  private final AutoConstraintLayout rootView;

  public final DragLayout dragLayoutWbLessonPage;

  public final LivingVodPlayerViewBinding includeLivingVodPlayerView;

  public final FrameLayout liveBigPlatformContainer;

  public final ImageView liveChatImage;

  public final LiveWhiteboardDocControlView liveCustomWhiteboardDocView;

  public final DragLayout liveDiceContainer;

  public final DragLayout liveForestallAnswerContainer;

  public final AutoConstraintLayout liveFullScreenContainer;

  public final AutoConstraintLayout liveFullScreenRoom;

  public final AutoConstraintLayout liveMainContain;

  public final ColorFiltImageView liveOnlineBoardDocImage;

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

  public final ColorFiltImageView liveQuesButton;

  public final DragLayout liveRandomContainer;

  public final AutoRelativeLayout syroRoBigContain;

  public final LiveSettingView syroRoSetting;

  public final LiveViewWrapper liveScreenShare;

  public final DragLayout liveSeekHelpContainer;

  public final ColorFiltImageView liveSettingImage;

  public final AnswerSheet liveStuAnswerSheet;

  public final DragLayout liveStuAnswerSheetDl;

  public final DragLayout liveTimerContainer;

  public final AutoLinearLayout liveToolView;

  public final RelativeLayout liveUsersContent;

  public final AutoLinearLayout liveUsersLinearHolder;

  public final View liveUsersVideoAnchor;

  public final Live1VMoreTopView liveUsersView;

  public final ImageView liveUsersViewHolder;

  public final AutoConstraintLayout liveVideoConstraint;

  public final View liveViewShowLayout;

  public final LiveWhiteBoardLayoutBinding liveWhiteboardArea;

  public final AutoShadowLayout llBoard;

  public final Placeholder placeholder;

  /**
   * Private so that bind, which checks every view first, is the only way to build an instance.
   * Arguments follow field order, and a swapped pair of the same type would still compile.
   */
  private LiveO2mVideoLayoutBinding(AutoConstraintLayout rootView,
      DragLayout dragLayoutWbLessonPage, LivingVodPlayerViewBinding includeLivingVodPlayerView,
      FrameLayout liveBigPlatformContainer, ImageView liveChatImage,
      LiveWhiteboardDocControlView liveCustomWhiteboardDocView, DragLayout liveDiceContainer,
      DragLayout liveForestallAnswerContainer, AutoConstraintLayout liveFullScreenContainer,
      AutoConstraintLayout liveFullScreenRoom, AutoConstraintLayout liveMainContain,
      ColorFiltImageView liveOnlineBoardDocImage, AutoConstraintLayout liveOnlineChatContain,
      ImageView liveOnlineChatPoint, ImageView liveOnlineHand, ImageView liveOnlineImage,
      DragLayout liveOnlineListLayout, ImageView liveOnlinePoint,
      ImageView liveOpenCourseHistoryImage, ColorFiltImageView liveOpenLesson,
      ColorFiltImageView liveOpenWhiteBoard, DragLayout livePlatformContainer,
      ColorFiltImageView liveQuesButton, DragLayout liveRandomContainer,
      AutoRelativeLayout syroRoBigContain, LiveSettingView syroRoSetting,
      LiveViewWrapper liveScreenShare, DragLayout liveSeekHelpContainer,
      ColorFiltImageView liveSettingImage, AnswerSheet liveStuAnswerSheet,
      DragLayout liveStuAnswerSheetDl, DragLayout liveTimerContainer, AutoLinearLayout liveToolView,
      RelativeLayout liveUsersContent, AutoLinearLayout liveUsersLinearHolder,
      View liveUsersVideoAnchor, Live1VMoreTopView liveUsersView, ImageView liveUsersViewHolder,
      AutoConstraintLayout liveVideoConstraint, View liveViewShowLayout,
      LiveWhiteBoardLayoutBinding liveWhiteboardArea, AutoShadowLayout llBoard,
      Placeholder placeholder) {
    this.rootView = rootView;
    this.dragLayoutWbLessonPage = dragLayoutWbLessonPage;
    this.includeLivingVodPlayerView = includeLivingVodPlayerView;
    this.liveBigPlatformContainer = liveBigPlatformContainer;
    this.liveChatImage = liveChatImage;
    this.liveCustomWhiteboardDocView = liveCustomWhiteboardDocView;
    this.liveDiceContainer = liveDiceContainer;
    this.liveForestallAnswerContainer = liveForestallAnswerContainer;
    this.liveFullScreenContainer = liveFullScreenContainer;
    this.liveFullScreenRoom = liveFullScreenRoom;
    this.liveMainContain = liveMainContain;
    this.liveOnlineBoardDocImage = liveOnlineBoardDocImage;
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
    this.liveToolView = liveToolView;
    this.liveUsersContent = liveUsersContent;
    this.liveUsersLinearHolder = liveUsersLinearHolder;
    this.liveUsersVideoAnchor = liveUsersVideoAnchor;
    this.liveUsersView = liveUsersView;
    this.liveUsersViewHolder = liveUsersViewHolder;
    this.liveVideoConstraint = liveVideoConstraint;
    this.liveViewShowLayout = liveViewShowLayout;
    this.liveWhiteboardArea = liveWhiteboardArea;
    this.llBoard = llBoard;
    this.placeholder = placeholder;
  }

  /**
   * Returns the view the binding was made from, typed as the layout's root class.
   */
  @Override
  public AutoConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params generated from a parent.
   */
  public static LiveO2mVideoLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true with a null parent fails at addView with a
   * NullPointerException.
   */
  public static LiveO2mVideoLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attach set to false, even when the caller asks to attach.
    // LayoutInflater returns the parent rather than the inflated view when it attaches, and bind
    // needs the layout's own root. The parent is still passed so the root gets layout params
    // suited to it.
    View root = inflater.inflate(AppResources.layout.live_o2m_video_layout, parent, false);
    if (attachToParent) {
      // Attaches by hand after inflation, so getRoot is the inflated view whether or not it was
      // attached.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every required view under rootView and fails on the first one that is missing. The
   * order of the lookups decides which id is named when several are missing. A view found under an
   * id but of another class fails at its cast with a ClassCastException, not with the missing-view
   * error.
   */
  public static LiveO2mVideoLayoutBinding bind(View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // A break jumps past the constructor call to the throw below. The only way out without an
    // exception is the return at the end of this block.
    missingId: {
      id = AppResources.id.drag_layout_wb_lesson_page;
      DragLayout dragLayoutWbLessonPage = (DragLayout) j4_2.a(id, rootView);
      if (dragLayoutWbLessonPage == null) {
        break missingId;
      }

      // The included layout is looked up as a plain View, then wrapped in its own binding, so the
      // field holds that binding rather than the view.
      id = AppResources.id.include_living_vod_player_view;
      View includeLivingVodPlayerView = j4_2.a(id, rootView);
      if (includeLivingVodPlayerView == null) {
        break missingId;
      }
      // Nested binding happens before the later lookups. Anything it throws comes out of this
      // method before any later view is checked.
      LivingVodPlayerViewBinding binding_includeLivingVodPlayerView = LivingVodPlayerViewBinding.bind(includeLivingVodPlayerView);

      id = AppResources.id.live_big_platform_container;
      FrameLayout liveBigPlatformContainer = (FrameLayout) j4_2.a(id, rootView);
      if (liveBigPlatformContainer == null) {
        break missingId;
      }

      id = AppResources.id.live_chat_image;
      ImageView liveChatImage = (ImageView) j4_2.a(id, rootView);
      if (liveChatImage == null) {
        break missingId;
      }

      id = AppResources.id.live_custom_whiteboard_doc_view;
      LiveWhiteboardDocControlView liveCustomWhiteboardDocView = (LiveWhiteboardDocControlView) j4_2.a(id, rootView);
      if (liveCustomWhiteboardDocView == null) {
        break missingId;
      }

      id = AppResources.id.live_dice_container;
      DragLayout liveDiceContainer = (DragLayout) j4_2.a(id, rootView);
      if (liveDiceContainer == null) {
        break missingId;
      }

      id = AppResources.id.live_forestall_answer_container;
      DragLayout liveForestallAnswerContainer = (DragLayout) j4_2.a(id, rootView);
      if (liveForestallAnswerContainer == null) {
        break missingId;
      }

      id = AppResources.id.live_fullScreen_container;
      AutoConstraintLayout liveFullScreenContainer = (AutoConstraintLayout) j4_2.a(id, rootView);
      if (liveFullScreenContainer == null) {
        break missingId;
      }

      id = AppResources.id.live_fullScreen_room;
      AutoConstraintLayout liveFullScreenRoom = (AutoConstraintLayout) j4_2.a(id, rootView);
      if (liveFullScreenRoom == null) {
        break missingId;
      }

      id = AppResources.id.live_main_contain;
      AutoConstraintLayout liveMainContain = (AutoConstraintLayout) j4_2.a(id, rootView);
      if (liveMainContain == null) {
        break missingId;
      }

      id = AppResources.id.live_online_board_doc_image;
      ColorFiltImageView liveOnlineBoardDocImage = (ColorFiltImageView) j4_2.a(id, rootView);
      if (liveOnlineBoardDocImage == null) {
        break missingId;
      }

      id = AppResources.id.live_online_chat_contain;
      AutoConstraintLayout liveOnlineChatContain = (AutoConstraintLayout) j4_2.a(id, rootView);
      if (liveOnlineChatContain == null) {
        break missingId;
      }

      id = AppResources.id.live_online_chat_point;
      ImageView liveOnlineChatPoint = (ImageView) j4_2.a(id, rootView);
      if (liveOnlineChatPoint == null) {
        break missingId;
      }

      id = AppResources.id.live_online_hand;
      ImageView liveOnlineHand = (ImageView) j4_2.a(id, rootView);
      if (liveOnlineHand == null) {
        break missingId;
      }

      id = AppResources.id.live_online_image;
      ImageView liveOnlineImage = (ImageView) j4_2.a(id, rootView);
      if (liveOnlineImage == null) {
        break missingId;
      }

      id = AppResources.id.live_online_list_layout;
      DragLayout liveOnlineListLayout = (DragLayout) j4_2.a(id, rootView);
      if (liveOnlineListLayout == null) {
        break missingId;
      }

      id = AppResources.id.live_online_point;
      ImageView liveOnlinePoint = (ImageView) j4_2.a(id, rootView);
      if (liveOnlinePoint == null) {
        break missingId;
      }

      id = AppResources.id.live_open_course_history_image;
      ImageView liveOpenCourseHistoryImage = (ImageView) j4_2.a(id, rootView);
      if (liveOpenCourseHistoryImage == null) {
        break missingId;
      }

      id = AppResources.id.live_open_lesson;
      ColorFiltImageView liveOpenLesson = (ColorFiltImageView) j4_2.a(id, rootView);
      if (liveOpenLesson == null) {
        break missingId;
      }

      id = AppResources.id.live_open_white_board;
      ColorFiltImageView liveOpenWhiteBoard = (ColorFiltImageView) j4_2.a(id, rootView);
      if (liveOpenWhiteBoard == null) {
        break missingId;
      }

      id = AppResources.id.live_platform_container;
      DragLayout livePlatformContainer = (DragLayout) j4_2.a(id, rootView);
      if (livePlatformContainer == null) {
        break missingId;
      }

      id = AppResources.id.live_ques_button;
      ColorFiltImageView liveQuesButton = (ColorFiltImageView) j4_2.a(id, rootView);
      if (liveQuesButton == null) {
        break missingId;
      }

      id = AppResources.id.live_random_container;
      DragLayout liveRandomContainer = (DragLayout) j4_2.a(id, rootView);
      if (liveRandomContainer == null) {
        break missingId;
      }

      id = AppResources.id.live_rtc_big_contain;
      AutoRelativeLayout syroRoBigContain = (AutoRelativeLayout) j4_2.a(id, rootView);
      if (syroRoBigContain == null) {
        break missingId;
      }

      id = AppResources.id.live_rtc_setting;
      LiveSettingView syroRoSetting = (LiveSettingView) j4_2.a(id, rootView);
      if (syroRoSetting == null) {
        break missingId;
      }

      id = AppResources.id.live_screen_share;
      LiveViewWrapper liveScreenShare = (LiveViewWrapper) j4_2.a(id, rootView);
      if (liveScreenShare == null) {
        break missingId;
      }

      id = AppResources.id.live_seek_help_container;
      DragLayout liveSeekHelpContainer = (DragLayout) j4_2.a(id, rootView);
      if (liveSeekHelpContainer == null) {
        break missingId;
      }

      id = AppResources.id.live_setting_image;
      ColorFiltImageView liveSettingImage = (ColorFiltImageView) j4_2.a(id, rootView);
      if (liveSettingImage == null) {
        break missingId;
      }

      id = AppResources.id.live_stu_answer_sheet;
      AnswerSheet liveStuAnswerSheet = (AnswerSheet) j4_2.a(id, rootView);
      if (liveStuAnswerSheet == null) {
        break missingId;
      }

      id = AppResources.id.live_stu_answer_sheet_dl;
      DragLayout liveStuAnswerSheetDl = (DragLayout) j4_2.a(id, rootView);
      if (liveStuAnswerSheetDl == null) {
        break missingId;
      }

      id = AppResources.id.live_timer_container;
      DragLayout liveTimerContainer = (DragLayout) j4_2.a(id, rootView);
      if (liveTimerContainer == null) {
        break missingId;
      }

      id = AppResources.id.live_tool_view;
      AutoLinearLayout liveToolView = (AutoLinearLayout) j4_2.a(id, rootView);
      if (liveToolView == null) {
        break missingId;
      }

      id = AppResources.id.live_users_content;
      RelativeLayout liveUsersContent = (RelativeLayout) j4_2.a(id, rootView);
      if (liveUsersContent == null) {
        break missingId;
      }

      id = AppResources.id.live_users_linear_holder;
      AutoLinearLayout liveUsersLinearHolder = (AutoLinearLayout) j4_2.a(id, rootView);
      if (liveUsersLinearHolder == null) {
        break missingId;
      }

      // Kept as a plain View with no cast, so any view class under this id is accepted.
      id = AppResources.id.live_users_video_anchor;
      View liveUsersVideoAnchor = j4_2.a(id, rootView);
      if (liveUsersVideoAnchor == null) {
        break missingId;
      }

      id = AppResources.id.live_users_view;
      Live1VMoreTopView liveUsersView = (Live1VMoreTopView) j4_2.a(id, rootView);
      if (liveUsersView == null) {
        break missingId;
      }

      id = AppResources.id.live_users_view_holder;
      ImageView liveUsersViewHolder = (ImageView) j4_2.a(id, rootView);
      if (liveUsersViewHolder == null) {
        break missingId;
      }

      id = AppResources.id.live_video_constraint;
      AutoConstraintLayout liveVideoConstraint = (AutoConstraintLayout) j4_2.a(id, rootView);
      if (liveVideoConstraint == null) {
        break missingId;
      }

      // Kept as a plain View with no cast, so any view class under this id is accepted.
      id = AppResources.id.live_view_show_layout;
      View liveViewShowLayout = j4_2.a(id, rootView);
      if (liveViewShowLayout == null) {
        break missingId;
      }

      id = AppResources.id.live_whiteboard_area;
      // Like the earlier include, this is found as a plain View and only then bound as a
      // LiveWhiteBoardLayoutBinding.
      View liveWhiteboardArea = j4_2.a(id, rootView);
      if (liveWhiteboardArea == null) {
        break missingId;
      }
      LiveWhiteBoardLayoutBinding binding_liveWhiteboardArea = LiveWhiteBoardLayoutBinding.bind(liveWhiteboardArea);

      // This id is camel-case, unlike the others, and has to match the layout exactly.
      id = AppResources.id.llBoard;
      AutoShadowLayout llBoard = (AutoShadowLayout) j4_2.a(id, rootView);
      if (llBoard == null) {
        break missingId;
      }

      id = AppResources.id.placeholder;
      Placeholder placeholder = (Placeholder) j4_2.a(id, rootView);
      if (placeholder == null) {
        break missingId;
      }

      // The root cast runs only after every lookup has passed. So a layout missing a view reports
      // the missing id even if its root class is also wrong.
      return new LiveO2mVideoLayoutBinding((AutoConstraintLayout) rootView, dragLayoutWbLessonPage,
          binding_includeLivingVodPlayerView, liveBigPlatformContainer, liveChatImage,
          liveCustomWhiteboardDocView, liveDiceContainer, liveForestallAnswerContainer,
          liveFullScreenContainer, liveFullScreenRoom, liveMainContain, liveOnlineBoardDocImage,
          liveOnlineChatContain, liveOnlineChatPoint, liveOnlineHand, liveOnlineImage,
          liveOnlineListLayout, liveOnlinePoint, liveOpenCourseHistoryImage, liveOpenLesson,
          liveOpenWhiteBoard, livePlatformContainer, liveQuesButton, liveRandomContainer,
          syroRoBigContain, syroRoSetting, liveScreenShare, liveSeekHelpContainer, liveSettingImage,
          liveStuAnswerSheet, liveStuAnswerSheetDl, liveTimerContainer, liveToolView,
          liveUsersContent, liveUsersLinearHolder, liveUsersVideoAnchor, liveUsersView,
          liveUsersViewHolder, liveVideoConstraint, liveViewShowLayout, binding_liveWhiteboardArea,
          llBoard, placeholder);
    }
    // The id holds the first lookup that came back null, so the message names that view. For an id
    // that is not a defined resource, getResourceName itself throws.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, so callers that catch it see the same type whichever
    // view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
