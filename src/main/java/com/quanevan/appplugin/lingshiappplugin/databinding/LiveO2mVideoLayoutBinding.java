/*
 * Binds one inflated layout resource to typed fields, so callers reach its child views without
 * looking them up again. The two static inflate overloads inflate the layout, optionally attach it
 * to a parent, and pass the root to bind. bind finds each required child by resource id, casts it
 * to its expected view type, and wraps two included sub-layouts in their own bindings. If any
 * child is absent, binding stops and a NullPointerException names the first missing id. Otherwise
 * the private constructor stores every reference in final fields, and getRoot returns the
 * top-level AutoConstraintLayout.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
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

import androidx.viewbinding.ViewBindings;

/**
 * Holds only final references to views in a single view tree, so one instance belongs to the tree
 * passed to bind. The views themselves stay mutable, and a new instance is needed for each newly
 * inflated tree.
 */
public final class LiveO2mVideoLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is filled by casting the view given to bind, so that view must be an
   * AutoConstraintLayout or construction throws ClassCastException.
   */
  private final AutoConstraintLayout rootView;

  public final DragLayout dragLayoutWbLessonPage;

  /**
   * A nested binding, not a view. Reach the included player layout's children through its fields
   * rather than through a lookup on this root.
   */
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

  /**
   * Filled from the child whose id is live_rtc_setting. When editing the layout, search by that
   * id, not by this field's name.
   */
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

  /**
   * Declared as plain View, so bind accepts a view of any type carrying this id and never casts
   * it.
   */
  public final View liveUsersVideoAnchor;

  public final Live1VMoreTopView liveUsersView;

  public final ImageView liveUsersViewHolder;

  public final AutoConstraintLayout liveVideoConstraint;

  /**
   * Also untyped, so changing this element's type in the layout needs no change here.
   */
  public final View liveViewShowLayout;

  /**
   * A nested binding for the included whiteboard layout, built from the included root the same way
   * as the player binding above.
   */
  public final LiveWhiteBoardLayoutBinding liveWhiteboardArea;

  public final AutoShadowLayout llBoard;

  /**
   * A ConstraintLayout Placeholder. It is bound like the other children, so the layout must still
   * define it.
   */
  public final Placeholder placeholder;

  /**
   * Private, so instances come only from bind, which has already rejected every null before
   * calling here. Arguments arrive in the same order as the fields, and the constructor performs
   * no checks of its own.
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
    // Each field is assigned exactly once. Because they are final, the references cannot be
    // repointed later, and a rebuilt view tree needs a fresh bind call.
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
   * Narrows the return type to AutoConstraintLayout, a covariant override of ViewBinding's
   * View-returning getRoot, so callers can use layout-specific methods without casting.
   */
  @Override
  public AutoConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. LayoutInflater then has no parent to build LayoutParams from, so the
   * root's layout_ attributes are not applied. The caller must add the returned root to a
   * container itself.
   */
  public static LiveO2mVideoLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, the addView
   * call below throws a NullPointerException.
   */
  public static LiveO2mVideoLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always passes false here even when attaching. With true, LayoutInflater would return the
    // parent rather than this layout's root. Passing parent still lets it create matching
    // LayoutParams for the root.
    View root = inflater.inflate(AppResources.layout.live_o2m_video_layout, parent, false);
    if (attachToParent) {
      // The root is added before bind runs. If bind then throws because a view is missing, the
      // root stays attached to parent.
      parent.addView(root);
    }
    // Returns the binding for the inflated root, not for parent, whether or not it was attached.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout. ViewBindings.findChildViewById searches only its
   * descendants and skips rootView itself, so a root that happens to carry one of these ids does
   * not satisfy that lookup.
   */
  public static LiveO2mVideoLayoutBinding bind(View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // A labeled block replaces nested ifs. Each break skips the return and jumps to the error path
    // after the block, so that path runs only when a lookup found nothing.
    missingId: {
      // Lookups run in field order, and id is overwritten before each one. For example, if both
      // live_chat_image and live_dice_container are absent, the break at the chat image leaves id
      // set to live_chat_image, and only that id is reported.
      id = AppResources.id.drag_layout_wb_lesson_page;
      // The cast runs on a non-null result. If a view with this id exists but has another type, a
      // ClassCastException is thrown instead of the missing-view message.
      DragLayout dragLayoutWbLessonPage = (DragLayout) ViewBindings.findChildViewById(rootView, id);
      if (dragLayoutWbLessonPage == null) {
        break missingId;
      }

      id = AppResources.id.include_living_vod_player_view;
      // Kept as plain View because only the included root is needed here; the nested binding's
      // bind resolves the views inside it.
      View includeLivingVodPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (includeLivingVodPlayerView == null) {
        break missingId;
      }
      // The nested binding is built right away, before the remaining lookups, so work inside it
      // runs even if a later view turns out to be missing.
      LivingVodPlayerViewBinding binding_includeLivingVodPlayerView = LivingVodPlayerViewBinding.bind(includeLivingVodPlayerView);

      id = AppResources.id.live_big_platform_container;
      FrameLayout liveBigPlatformContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (liveBigPlatformContainer == null) {
        break missingId;
      }

      id = AppResources.id.live_chat_image;
      ImageView liveChatImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (liveChatImage == null) {
        break missingId;
      }

      id = AppResources.id.live_custom_whiteboard_doc_view;
      LiveWhiteboardDocControlView liveCustomWhiteboardDocView = (LiveWhiteboardDocControlView) ViewBindings.findChildViewById(rootView, id);
      if (liveCustomWhiteboardDocView == null) {
        break missingId;
      }

      id = AppResources.id.live_dice_container;
      DragLayout liveDiceContainer = (DragLayout) ViewBindings.findChildViewById(rootView, id);
      if (liveDiceContainer == null) {
        break missingId;
      }

      id = AppResources.id.live_forestall_answer_container;
      DragLayout liveForestallAnswerContainer = (DragLayout) ViewBindings.findChildViewById(rootView, id);
      if (liveForestallAnswerContainer == null) {
        break missingId;
      }

      id = AppResources.id.live_fullScreen_container;
      AutoConstraintLayout liveFullScreenContainer = (AutoConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (liveFullScreenContainer == null) {
        break missingId;
      }

      id = AppResources.id.live_fullScreen_room;
      AutoConstraintLayout liveFullScreenRoom = (AutoConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (liveFullScreenRoom == null) {
        break missingId;
      }

      id = AppResources.id.live_main_contain;
      AutoConstraintLayout liveMainContain = (AutoConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (liveMainContain == null) {
        break missingId;
      }

      id = AppResources.id.live_online_board_doc_image;
      ColorFiltImageView liveOnlineBoardDocImage = (ColorFiltImageView) ViewBindings.findChildViewById(rootView, id);
      if (liveOnlineBoardDocImage == null) {
        break missingId;
      }

      id = AppResources.id.live_online_chat_contain;
      AutoConstraintLayout liveOnlineChatContain = (AutoConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (liveOnlineChatContain == null) {
        break missingId;
      }

      id = AppResources.id.live_online_chat_point;
      ImageView liveOnlineChatPoint = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (liveOnlineChatPoint == null) {
        break missingId;
      }

      id = AppResources.id.live_online_hand;
      ImageView liveOnlineHand = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (liveOnlineHand == null) {
        break missingId;
      }

      id = AppResources.id.live_online_image;
      ImageView liveOnlineImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (liveOnlineImage == null) {
        break missingId;
      }

      id = AppResources.id.live_online_list_layout;
      DragLayout liveOnlineListLayout = (DragLayout) ViewBindings.findChildViewById(rootView, id);
      if (liveOnlineListLayout == null) {
        break missingId;
      }

      id = AppResources.id.live_online_point;
      ImageView liveOnlinePoint = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (liveOnlinePoint == null) {
        break missingId;
      }

      id = AppResources.id.live_open_course_history_image;
      ImageView liveOpenCourseHistoryImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (liveOpenCourseHistoryImage == null) {
        break missingId;
      }

      id = AppResources.id.live_open_lesson;
      ColorFiltImageView liveOpenLesson = (ColorFiltImageView) ViewBindings.findChildViewById(rootView, id);
      if (liveOpenLesson == null) {
        break missingId;
      }

      id = AppResources.id.live_open_white_board;
      ColorFiltImageView liveOpenWhiteBoard = (ColorFiltImageView) ViewBindings.findChildViewById(rootView, id);
      if (liveOpenWhiteBoard == null) {
        break missingId;
      }

      id = AppResources.id.live_platform_container;
      DragLayout livePlatformContainer = (DragLayout) ViewBindings.findChildViewById(rootView, id);
      if (livePlatformContainer == null) {
        break missingId;
      }

      id = AppResources.id.live_ques_button;
      ColorFiltImageView liveQuesButton = (ColorFiltImageView) ViewBindings.findChildViewById(rootView, id);
      if (liveQuesButton == null) {
        break missingId;
      }

      id = AppResources.id.live_random_container;
      DragLayout liveRandomContainer = (DragLayout) ViewBindings.findChildViewById(rootView, id);
      if (liveRandomContainer == null) {
        break missingId;
      }

      // The id live_rtc_big_contain fills the field syroRoBigContain.
      id = AppResources.id.live_rtc_big_contain;
      AutoRelativeLayout syroRoBigContain = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (syroRoBigContain == null) {
        break missingId;
      }

      id = AppResources.id.live_rtc_setting;
      LiveSettingView syroRoSetting = (LiveSettingView) ViewBindings.findChildViewById(rootView, id);
      if (syroRoSetting == null) {
        break missingId;
      }

      id = AppResources.id.live_screen_share;
      LiveViewWrapper liveScreenShare = (LiveViewWrapper) ViewBindings.findChildViewById(rootView, id);
      if (liveScreenShare == null) {
        break missingId;
      }

      id = AppResources.id.live_seek_help_container;
      DragLayout liveSeekHelpContainer = (DragLayout) ViewBindings.findChildViewById(rootView, id);
      if (liveSeekHelpContainer == null) {
        break missingId;
      }

      id = AppResources.id.live_setting_image;
      ColorFiltImageView liveSettingImage = (ColorFiltImageView) ViewBindings.findChildViewById(rootView, id);
      if (liveSettingImage == null) {
        break missingId;
      }

      id = AppResources.id.live_stu_answer_sheet;
      AnswerSheet liveStuAnswerSheet = (AnswerSheet) ViewBindings.findChildViewById(rootView, id);
      if (liveStuAnswerSheet == null) {
        break missingId;
      }

      id = AppResources.id.live_stu_answer_sheet_dl;
      DragLayout liveStuAnswerSheetDl = (DragLayout) ViewBindings.findChildViewById(rootView, id);
      if (liveStuAnswerSheetDl == null) {
        break missingId;
      }

      id = AppResources.id.live_timer_container;
      DragLayout liveTimerContainer = (DragLayout) ViewBindings.findChildViewById(rootView, id);
      if (liveTimerContainer == null) {
        break missingId;
      }

      id = AppResources.id.live_tool_view;
      AutoLinearLayout liveToolView = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (liveToolView == null) {
        break missingId;
      }

      id = AppResources.id.live_users_content;
      RelativeLayout liveUsersContent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (liveUsersContent == null) {
        break missingId;
      }

      id = AppResources.id.live_users_linear_holder;
      AutoLinearLayout liveUsersLinearHolder = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (liveUsersLinearHolder == null) {
        break missingId;
      }

      id = AppResources.id.live_users_video_anchor;
      // No cast is applied, matching the untyped field, so only absence can fail this step.
      View liveUsersVideoAnchor = ViewBindings.findChildViewById(rootView, id);
      if (liveUsersVideoAnchor == null) {
        break missingId;
      }

      id = AppResources.id.live_users_view;
      Live1VMoreTopView liveUsersView = (Live1VMoreTopView) ViewBindings.findChildViewById(rootView, id);
      if (liveUsersView == null) {
        break missingId;
      }

      id = AppResources.id.live_users_view_holder;
      ImageView liveUsersViewHolder = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (liveUsersViewHolder == null) {
        break missingId;
      }

      id = AppResources.id.live_video_constraint;
      AutoConstraintLayout liveVideoConstraint = (AutoConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (liveVideoConstraint == null) {
        break missingId;
      }

      id = AppResources.id.live_view_show_layout;
      View liveViewShowLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveViewShowLayout == null) {
        break missingId;
      }

      id = AppResources.id.live_whiteboard_area;
      // Like the player include, the whiteboard include is first found as a plain View, then
      // wrapped in its own binding.
      View liveWhiteboardArea = ViewBindings.findChildViewById(rootView, id);
      if (liveWhiteboardArea == null) {
        break missingId;
      }
      LiveWhiteBoardLayoutBinding binding_liveWhiteboardArea = LiveWhiteBoardLayoutBinding.bind(liveWhiteboardArea);

      id = AppResources.id.llBoard;
      AutoShadowLayout llBoard = (AutoShadowLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBoard == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return means all listed ids were found under
      // rootView.
      id = AppResources.id.placeholder;
      Placeholder placeholder = (Placeholder) ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      // rootView is cast only here, after every child lookup has passed. A root of the wrong type
      // with all children present therefore fails with a ClassCastException at this point.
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
    // Reached only through a break, with id holding the first missing view's id. getResourceName
    // turns that int into its package:type/entry name so the message is readable rather than a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the resource name, for example "Missing required
    // view with ID: " followed by the package-qualified id of live_chat_image. No partial binding
    // is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
