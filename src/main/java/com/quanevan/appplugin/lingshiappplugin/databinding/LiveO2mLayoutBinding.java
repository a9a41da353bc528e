/*
 * Turns the view tree inflated from the live_o2m_layout resource into an object with one typed,
 * final field per required child view. The inflate methods build the tree and hand the root to
 * bind. bind looks up every child by resource id, casts it to its expected type, and wraps the two
 * included sub-layouts in their own binding objects. It then passes everything to the private
 * constructor. If any child is missing, bind builds nothing and throws an exception naming the
 * first missing id, so a usable instance always has every field filled.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
 * Instances can only be obtained through bind, directly or via inflate, because the constructor is
 * private. Each field is assigned once and never changes, so a binding stays tied to the one tree
 * it was built from.
 */
public final class LiveO2mLayoutBinding implements ViewBinding {
  /**
   * Holds the view given to bind, cast to AutoConstraintLayout. It is private and is exposed only
   * through getRoot.
   */
  @NonNull
  private final AutoConstraintLayout rootView;

  @NonNull
  public final DragLayout dragLayoutWbLessonPage;

  /**
   * Holds a nested binding rather than a View, so the included player layout's children are
   * reached through its own fields. Its root view is the child found under
   * include_living_vod_player_view.
   */
  @NonNull
  public final LivingVodPlayerViewBinding includeLivingVodPlayerView;

  @NonNull
  public final FrameLayout liveBigPlatformContainer;

  @NonNull
  public final ImageView liveChatImage;

  @NonNull
  public final LiveWhiteboardDocControlView liveCustomWhiteboardDocView;

  @NonNull
  public final DragLayout liveDiceContainer;

  @NonNull
  public final DragLayout liveForestallAnswerContainer;

  @NonNull
  public final AutoConstraintLayout liveFullScreenContainer;

  @NonNull
  public final AutoConstraintLayout liveFullScreenRoom;

  @NonNull
  public final AutoConstraintLayout liveMainContain;

  @NonNull
  public final ColorFiltImageView liveOnlineBoardDocImage;

  @NonNull
  public final AutoConstraintLayout liveOnlineChatContain;

  @NonNull
  public final ImageView liveOnlineChatPoint;

  @NonNull
  public final ImageView liveOnlineHand;

  @NonNull
  public final ImageView liveOnlineImage;

  @NonNull
  public final DragLayout liveOnlineListLayout;

  @NonNull
  public final ImageView liveOnlinePoint;

  @NonNull
  public final ColorFiltImageView liveOpenLesson;

  @NonNull
  public final ColorFiltImageView liveOpenWhiteBoard;

  @NonNull
  public final DragLayout livePlatformContainer;

  @NonNull
  public final ColorFiltImageView liveQuesButton;

  @NonNull
  public final DragLayout liveRandomContainer;

  /**
   * Filled from the child with id live_rtc_big_contain, so the field name does not match the id it
   * comes from. Search by the id when tracing it in the layout.
   */
  @NonNull
  public final AutoRelativeLayout syroRoBigContain;

  /**
   * Filled from the child with id live_rtc_setting. As with syroRoBigContain, the field name and
   * the id differ.
   */
  @NonNull
  public final LiveSettingView syroRoSetting;

  @NonNull
  public final LiveViewWrapper liveScreenShare;

  @NonNull
  public final DragLayout liveSeekHelpContainer;

  @NonNull
  public final ColorFiltImageView liveSettingImage;

  @NonNull
  public final DragLayout liveStuAnswerDragLayout;

  @NonNull
  public final AnswerSheet liveStuAnswerSheet;

  @NonNull
  public final DragLayout liveTimerContainer;

  @NonNull
  public final AutoLinearLayout liveToolView;

  @NonNull
  public final Live1VMoreTopView liveUsersView;

  @NonNull
  public final AutoLinearLayout liveViewShowLayout;

  /**
   * Another nested binding, built from the child with id live_whiteboard_area. The whiteboard
   * layout's own views are reached through it.
   */
  @NonNull
  public final LiveWhiteBoardLayoutBinding liveWhiteboardArea;

  @NonNull
  public final AutoShadowLayout llBoard;

  /**
   * A ConstraintLayout Placeholder found by id like the other children. It is required here, so
   * bind fails if the layout lacks it.
   */
  @NonNull
  public final Placeholder placeholder;

  /**
   * Called only at the end of bind, after every lookup has returned non-null, so none of these
   * arguments can be null. The parameter order must match the argument list in bind exactly.
   * Several parameters share a type (many DragLayout and ImageView values), so a swap would still
   * compile but would bind the wrong views.
   */
  private LiveO2mLayoutBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull DragLayout dragLayoutWbLessonPage,
      @NonNull LivingVodPlayerViewBinding includeLivingVodPlayerView,
      @NonNull FrameLayout liveBigPlatformContainer, @NonNull ImageView liveChatImage,
      @NonNull LiveWhiteboardDocControlView liveCustomWhiteboardDocView,
      @NonNull DragLayout liveDiceContainer, @NonNull DragLayout liveForestallAnswerContainer,
      @NonNull AutoConstraintLayout liveFullScreenContainer,
      @NonNull AutoConstraintLayout liveFullScreenRoom, @NonNull AutoConstraintLayout liveMainContain,
      @NonNull ColorFiltImageView liveOnlineBoardDocImage,
      @NonNull AutoConstraintLayout liveOnlineChatContain, @NonNull ImageView liveOnlineChatPoint,
      @NonNull ImageView liveOnlineHand, @NonNull ImageView liveOnlineImage,
      @NonNull DragLayout liveOnlineListLayout, @NonNull ImageView liveOnlinePoint,
      @NonNull ColorFiltImageView liveOpenLesson, @NonNull ColorFiltImageView liveOpenWhiteBoard,
      @NonNull DragLayout livePlatformContainer, @NonNull ColorFiltImageView liveQuesButton,
      @NonNull DragLayout liveRandomContainer, @NonNull AutoRelativeLayout syroRoBigContain,
      @NonNull LiveSettingView syroRoSetting, @NonNull LiveViewWrapper liveScreenShare,
      @NonNull DragLayout liveSeekHelpContainer, @NonNull ColorFiltImageView liveSettingImage,
      @NonNull DragLayout liveStuAnswerDragLayout, @NonNull AnswerSheet liveStuAnswerSheet,
      @NonNull DragLayout liveTimerContainer, @NonNull AutoLinearLayout liveToolView,
      @NonNull Live1VMoreTopView liveUsersView, @NonNull AutoLinearLayout liveViewShowLayout,
      @NonNull LiveWhiteBoardLayoutBinding liveWhiteboardArea, @NonNull AutoShadowLayout llBoard,
      @NonNull Placeholder placeholder) {
    // Stores the references as given, with no checks or copies. Every field points into the same
    // inflated tree as rootView.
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
    this.liveStuAnswerDragLayout = liveStuAnswerDragLayout;
    this.liveStuAnswerSheet = liveStuAnswerSheet;
    this.liveTimerContainer = liveTimerContainer;
    this.liveToolView = liveToolView;
    this.liveUsersView = liveUsersView;
    this.liveViewShowLayout = liveViewShowLayout;
    this.liveWhiteboardArea = liveWhiteboardArea;
    this.llBoard = llBoard;
    this.placeholder = placeholder;
  }

  @Override
  @NonNull
  public AutoConstraintLayout getRoot() {
    // Returns the same root object on every call. This is the view a caller adds to a window or
    // parent when it inflated without attaching.
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so any layout params that depend on a parent are
   * left for the caller to set.
   */
  @NonNull
  public static LiveO2mLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveO2mLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching. That way the inflater returns the layout's own root
    // instead of the parent, which bind needs, while a non-null parent still shapes the generated
    // layout params. Attaching is done by hand just below.
    View root = inflater.inflate(AppResources.layout.live_o2m_layout, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, or addView fails with a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after the optional attach. The lookups search beneath root itself, so they find the
    // same children whether or not root now has a parent.
    return bind(root);
  }

  /**
   * Works on any tree already inflated from this layout, for example one built by the inflate
   * methods above. The view passed in must be an AutoConstraintLayout, because it is cast to that
   * type when the binding is built.
   */
  @NonNull
  public static LiveO2mLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block makes each failed lookup jump straight to the error code below, with id
    // still holding the id that failed. A full run returns from inside the block, so the code
    // after it runs only on failure.
    missingId: {
      id = AppResources.id.drag_layout_wb_lesson_page;
      // Each lookup is cast to a concrete type without checking. A child with the right id but a
      // different view class throws ClassCastException here rather than the missing-view
      // exception.
      DragLayout dragLayoutWbLessonPage = (DragLayout) ViewBindings.findChildViewById(rootView, id);
      if (dragLayoutWbLessonPage == null) {
        break missingId;
      }

      id = AppResources.id.include_living_vod_player_view;
      // Looked up as a plain View because it is the root of an included layout. It gets its own
      // binding on the next step.
      View includeLivingVodPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (includeLivingVodPlayerView == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own required children. If one of those is
      // missing, it throws its own exception naming that inner id, not an id from this layout.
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

      // The resource id uses mixed case (live_fullScreen_container), while the field is plain
      // camelCase. Match the exact id spelling when editing the layout.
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

      // The id is live_rtc_big_contain, but the local variable and field are called
      // syroRoBigContain.
      id = AppResources.id.live_rtc_big_contain;
      AutoRelativeLayout syroRoBigContain = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (syroRoBigContain == null) {
        break missingId;
      }

      // The id is live_rtc_setting, but it is bound to syroRoSetting.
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

      id = AppResources.id.live_stu_answer_drag_layout;
      DragLayout liveStuAnswerDragLayout = (DragLayout) ViewBindings.findChildViewById(rootView, id);
      if (liveStuAnswerDragLayout == null) {
        break missingId;
      }

      id = AppResources.id.live_stu_answer_sheet;
      AnswerSheet liveStuAnswerSheet = (AnswerSheet) ViewBindings.findChildViewById(rootView, id);
      if (liveStuAnswerSheet == null) {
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

      id = AppResources.id.live_users_view;
      Live1VMoreTopView liveUsersView = (Live1VMoreTopView) ViewBindings.findChildViewById(rootView, id);
      if (liveUsersView == null) {
        break missingId;
      }

      id = AppResources.id.live_view_show_layout;
      AutoLinearLayout liveViewShowLayout = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (liveViewShowLayout == null) {
        break missingId;
      }

      id = AppResources.id.live_whiteboard_area;
      // Like the player view, this include root is found as a plain View and wrapped on the next
      // line. Its inner children are checked by that binding's own bind.
      View liveWhiteboardArea = ViewBindings.findChildViewById(rootView, id);
      if (liveWhiteboardArea == null) {
        break missingId;
      }
      // Runs only after the earlier lookups succeeded. A failure inside this nested bind therefore
      // means every child checked before it exists.
      LiveWhiteBoardLayoutBinding binding_liveWhiteboardArea = LiveWhiteBoardLayoutBinding.bind(liveWhiteboardArea);

      id = AppResources.id.llBoard;
      AutoShadowLayout llBoard = (AutoShadowLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBoard == null) {
        break missingId;
      }

      // Last required lookup. The order of lookups sets which id is reported when several are
      // missing at once: only the first one reached in this sequence is named.
      id = AppResources.id.placeholder;
      Placeholder placeholder = (Placeholder) ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      // Every local here is known to be non-null. Only the cast of rootView is still unchecked; a
      // root of another class throws ClassCastException at this point.
      return new LiveO2mLayoutBinding((AutoConstraintLayout) rootView, dragLayoutWbLessonPage,
          binding_includeLivingVodPlayerView, liveBigPlatformContainer, liveChatImage,
          liveCustomWhiteboardDocView, liveDiceContainer, liveForestallAnswerContainer,
          liveFullScreenContainer, liveFullScreenRoom, liveMainContain, liveOnlineBoardDocImage,
          liveOnlineChatContain, liveOnlineChatPoint, liveOnlineHand, liveOnlineImage,
          liveOnlineListLayout, liveOnlinePoint, liveOpenLesson, liveOpenWhiteBoard,
          livePlatformContainer, liveQuesButton, liveRandomContainer, syroRoBigContain,
          syroRoSetting, liveScreenShare, liveSeekHelpContainer, liveSettingImage,
          liveStuAnswerDragLayout, liveStuAnswerSheet, liveTimerContainer, liveToolView,
          liveUsersView, liveViewShowLayout, binding_liveWhiteboardArea, llBoard, placeholder);
    }
    // Reached only via a break, so id holds the id of the lookup that failed. For example, if
    // live_chat_image is absent, id is that id and getResourceName returns its full
    // package:type/entry name for the message. An id unknown to these resources would make
    // getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException carrying the resource name. Callers that catch that type
    // will also see layout mismatches, such as a layout variant that lacks one of these children.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
