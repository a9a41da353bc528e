/*
 * Binds the children of the live_o2m_model_surround_layout resource to typed final fields, so
 * callers reach each view without repeated lookups. A caller either inflates the layout with one
 * of the two inflate methods, which pass the new root on to bind, or hands an already inflated
 * root straight to bind. bind looks up each required child by ID in a fixed sequence and wraps
 * three child views that carry their own layouts in their own binding classes. It builds the
 * object only after every lookup succeeds. Every field is set once in the private constructor and
 * never changes after that.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.constraintlayout.widget.Placeholder;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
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

import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so that generic code can get the root through getRoot. Instances come
 * only from bind, because the constructor is private.
 */
public final class LiveO2mModelSurroundLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. It is cast to AutoConstraintLayout only when
   * bind constructs the object, after all child lookups have succeeded.
   */
  private final AutoConstraintLayout rootView;

  public final AutoLinearLayout dragLayoutWbLessonPage;

  /**
   * A ConstraintLayout Guideline draws nothing and serves only as an anchor for constraints, yet
   * bind still requires it to be present.
   */
  public final Guideline guideline2;

  /**
   * Holds the binding of the included view with ID include_living_vod_player_view rather than the
   * view itself. Its children are reached through that binding's own fields.
   */
  public final LivingVodPlayerViewBinding includeLivingVodPlayerView;

  public final FrameLayout liveBigPlatformContainer;

  public final ImageView liveChatImage;

  public final ListView liveChatLv;

  public final LiveWhiteboardDocControlView liveCustomWhiteboardDocView;

  public final DragLayout liveDiceContainer;

  public final DragLayout liveForestallAnswerContainer;

  /**
   * Filled from ID live_fullScreen_container, whose mixed case is kept exactly as the resource
   * names it.
   */
  public final AutoConstraintLayout liveFullScreenContainer;

  public final AutoConstraintLayout liveFullScreenRoom;

  public final AutoConstraintLayout liveMainContain;

  public final ColorFiltImageView liveOnlineBoardDocImage;

  /**
   * Filled from ID liveOnlineBoardRl, which is written in camel case like llBoard rather than with
   * underscores like most IDs here.
   */
  public final AutoRelativeLayout liveOnlineBoardRl;

  public final RoundImageView liveOnlineBoardWhiteImage;

  public final AutoConstraintLayout liveOnlineChatContain;

  public final ImageView liveOnlineChatPoint;

  public final TextView liveOnlineCountTv;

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
   * Filled from the view with ID live_rtc_big_contain. The field name does not follow the ID, so
   * searching for the ID text will not lead to this field.
   */
  public final AutoRelativeLayout syroRoBigContain;

  /**
   * Filled from ID live_rtc_right_contain.
   */
  public final AutoConstraintLayout syroRoRightContain;

  /**
   * Filled from ID live_rtc_setting.
   */
  public final LiveSettingView syroRoSetting;

  /**
   * Filled from ID live_rtc_teacher_container.
   */
  public final FrameLayout syroRoTeacherContainer;

  public final LiveViewWrapper liveScreenShare;

  public final DragLayout liveSeekHelpContainer;

  /**
   * A nested binding for the included view with ID live_send_msg_layout, not the raw view.
   */
  public final LiveLiveChatBottomBinding liveSendMsgLayout;

  public final ColorFiltImageView liveSettingImage;

  public final AnswerSheet liveStuAnswerSheet;

  public final DragLayout liveStuAnswerSheetDl;

  public final DragLayout liveTimerContainer;

  public final AutoRelativeLayout liveToolLayout;

  public final AutoLinearLayout liveToolView;

  public final Live1VMoreTopView liveUsersView;

  public final AutoLinearLayout liveViewShowLayout;

  /**
   * A nested binding for the view with ID live_whiteboard_area, built by that binding's own bind.
   */
  public final LiveWhiteBoardLayoutBinding liveWhiteboardArea;

  public final AutoShadowLayout llBoard;

  /**
   * A ConstraintLayout Placeholder can take over the position of another view by its ID at run
   * time. Like every other field, it must exist or bind throws.
   */
  public final Placeholder placeholder;

  /**
   * Performs no checks and only stores its arguments, so bind must pass them in exactly this
   * order. Several parameters share a type, such as the eight DragLayout ones, so a swap would
   * still compile and quietly attach the wrong view to a field.
   */
  private LiveO2mModelSurroundLayoutBinding(AutoConstraintLayout rootView,
      AutoLinearLayout dragLayoutWbLessonPage, Guideline guideline2,
      LivingVodPlayerViewBinding includeLivingVodPlayerView,
      FrameLayout liveBigPlatformContainer, ImageView liveChatImage,
      ListView liveChatLv, LiveWhiteboardDocControlView liveCustomWhiteboardDocView,
      DragLayout liveDiceContainer, DragLayout liveForestallAnswerContainer,
      AutoConstraintLayout liveFullScreenContainer,
      AutoConstraintLayout liveFullScreenRoom, AutoConstraintLayout liveMainContain,
      ColorFiltImageView liveOnlineBoardDocImage,
      AutoRelativeLayout liveOnlineBoardRl, RoundImageView liveOnlineBoardWhiteImage,
      AutoConstraintLayout liveOnlineChatContain, ImageView liveOnlineChatPoint,
      TextView liveOnlineCountTv, ImageView liveOnlineHand,
      ImageView liveOnlineImage, DragLayout liveOnlineListLayout,
      ImageView liveOnlinePoint, ImageView liveOpenCourseHistoryImage,
      ColorFiltImageView liveOpenLesson, ColorFiltImageView liveOpenWhiteBoard,
      DragLayout livePlatformContainer, ImageView livePushWhiteBoardMouseBtn,
      ColorFiltImageView liveQuesButton, DragLayout liveRandomContainer,
      AutoRelativeLayout syroRoBigContain,
      AutoConstraintLayout syroRoRightContain, LiveSettingView syroRoSetting,
      FrameLayout syroRoTeacherContainer, LiveViewWrapper liveScreenShare,
      DragLayout liveSeekHelpContainer,
      LiveLiveChatBottomBinding liveSendMsgLayout,
      ColorFiltImageView liveSettingImage, AnswerSheet liveStuAnswerSheet,
      DragLayout liveStuAnswerSheetDl, DragLayout liveTimerContainer,
      AutoRelativeLayout liveToolLayout, AutoLinearLayout liveToolView,
      Live1VMoreTopView liveUsersView, AutoLinearLayout liveViewShowLayout,
      LiveWhiteBoardLayoutBinding liveWhiteboardArea,
      AutoShadowLayout llBoard, Placeholder placeholder) {
    // Adding a view takes four matching edits: a field, a parameter here, a lookup in bind, and an
    // argument in the constructor call at the end of bind.
    this.rootView = rootView;
    this.dragLayoutWbLessonPage = dragLayoutWbLessonPage;
    this.guideline2 = guideline2;
    this.includeLivingVodPlayerView = includeLivingVodPlayerView;
    this.liveBigPlatformContainer = liveBigPlatformContainer;
    this.liveChatImage = liveChatImage;
    this.liveChatLv = liveChatLv;
    this.liveCustomWhiteboardDocView = liveCustomWhiteboardDocView;
    this.liveDiceContainer = liveDiceContainer;
    this.liveForestallAnswerContainer = liveForestallAnswerContainer;
    this.liveFullScreenContainer = liveFullScreenContainer;
    this.liveFullScreenRoom = liveFullScreenRoom;
    this.liveMainContain = liveMainContain;
    this.liveOnlineBoardDocImage = liveOnlineBoardDocImage;
    this.liveOnlineBoardRl = liveOnlineBoardRl;
    this.liveOnlineBoardWhiteImage = liveOnlineBoardWhiteImage;
    this.liveOnlineChatContain = liveOnlineChatContain;
    this.liveOnlineChatPoint = liveOnlineChatPoint;
    this.liveOnlineCountTv = liveOnlineCountTv;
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
    this.syroRoRightContain = syroRoRightContain;
    this.syroRoSetting = syroRoSetting;
    this.syroRoTeacherContainer = syroRoTeacherContainer;
    this.liveScreenShare = liveScreenShare;
    this.liveSeekHelpContainer = liveSeekHelpContainer;
    this.liveSendMsgLayout = liveSendMsgLayout;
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

  @Override
  public AutoConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and stays
   * detached until the caller adds it somewhere.
   */
  public static LiveO2mModelSurroundLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because addView is called
   * on it. With attachToParent false, parent may be null.
   */
  public static LiveO2mModelSurroundLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, if given, only supplies layout parameters,
    // and the inflater returns the layout's own root, which bind needs instead of the parent.
    View root = inflater.inflate(AppResources.layout.live_o2m_model_surround_layout, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps root pointing at this layout. The inflater's own
      // attach option would have returned the parent instead.
      parent.addView(root);
    }
    // bind can throw, and it runs after addView. So with attachToParent true, a layout that lacks
    // a view is already in parent when the exception is raised.
    return bind(root);
  }

  /**
   * Works on any inflated copy of this layout, including one inflated elsewhere. It neither
   * inflates nor attaches anything itself.
   */
  public static LiveO2mModelSurroundLayoutBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup leaves this block through break, skipping the constructor call. The block
    // cannot finish normally, because it ends in return, so the code after it runs only on a
    // missing view.
    missingId: {
      id = AppResources.id.drag_layout_wb_lesson_page;
      // findChildViewById searches the root's descendants and returns null when nothing matches.
      // The cast assumes the layout declares this ID on an AutoLinearLayout; a view of another
      // class causes a ClassCastException instead of the missing-view error.
      AutoLinearLayout dragLayoutWbLessonPage = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dragLayoutWbLessonPage == null) {
        break missingId;
      }

      id = AppResources.id.guideline2;
      Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = AppResources.id.include_living_vod_player_view;
      // Included layouts are fetched as plain View, because their type is decided by the included
      // file rather than by this one.
      View includeLivingVodPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (includeLivingVodPlayerView == null) {
        break missingId;
      }
      // The nested binding is built at once, before the remaining lookups run. Any exception it
      // throws therefore surfaces ahead of a later missing ID in this layout.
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

      id = AppResources.id.live_chat_lv;
      // A ListView is found here but gets no adapter. Filling it is left to whoever holds the
      // binding.
      ListView liveChatLv = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (liveChatLv == null) {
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

      // The ID keeps its mixed case, so the resource name must match exactly, capital S included.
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

      // This ID is camel case, unlike its neighbours, which use underscores.
      id = AppResources.id.liveOnlineBoardRl;
      AutoRelativeLayout liveOnlineBoardRl = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (liveOnlineBoardRl == null) {
        break missingId;
      }

      id = AppResources.id.live_online_board_white_image;
      RoundImageView liveOnlineBoardWhiteImage = (RoundImageView) ViewBindings.findChildViewById(rootView, id);
      if (liveOnlineBoardWhiteImage == null) {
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

      id = AppResources.id.live_online_count_tv;
      // Only the TextView type is required here, so any subclass of TextView declared under this
      // ID passes the cast.
      TextView liveOnlineCountTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (liveOnlineCountTv == null) {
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

      id = AppResources.id.live_push_white_board_mouse_btn;
      ImageView livePushWhiteBoardMouseBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (livePushWhiteBoardMouseBtn == null) {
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

      // The live_rtc_* lookups fill the syroRo* locals and fields. The only link between these IDs
      // and those names is this code and the constructor order.
      id = AppResources.id.live_rtc_big_contain;
      AutoRelativeLayout syroRoBigContain = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (syroRoBigContain == null) {
        break missingId;
      }

      id = AppResources.id.live_rtc_right_contain;
      AutoConstraintLayout syroRoRightContain = (AutoConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (syroRoRightContain == null) {
        break missingId;
      }

      id = AppResources.id.live_rtc_setting;
      LiveSettingView syroRoSetting = (LiveSettingView) ViewBindings.findChildViewById(rootView, id);
      if (syroRoSetting == null) {
        break missingId;
      }

      id = AppResources.id.live_rtc_teacher_container;
      FrameLayout syroRoTeacherContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (syroRoTeacherContainer == null) {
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

      id = AppResources.id.live_send_msg_layout;
      // Like the other included layouts, this is fetched as a plain View and wrapped on the next
      // line.
      View liveSendMsgLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveSendMsgLayout == null) {
        break missingId;
      }
      // Nested bind for the send-message area runs here, so its own failures come before the
      // remaining lookups below.
      LiveLiveChatBottomBinding binding_liveSendMsgLayout = LiveLiveChatBottomBinding.bind(liveSendMsgLayout);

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

      id = AppResources.id.live_tool_layout;
      AutoRelativeLayout liveToolLayout = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (liveToolLayout == null) {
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
      // Fetched untyped for the same reason as the other included layouts.
      View liveWhiteboardArea = ViewBindings.findChildViewById(rootView, id);
      if (liveWhiteboardArea == null) {
        break missingId;
      }
      // The third and last nested binding. Its result, not the raw view, is what the constructor
      // receives.
      LiveWhiteBoardLayoutBinding binding_liveWhiteboardArea = LiveWhiteBoardLayoutBinding.bind(liveWhiteboardArea);

      id = AppResources.id.llBoard;
      AutoShadowLayout llBoard = (AutoShadowLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBoard == null) {
        break missingId;
      }

      id = AppResources.id.placeholder;
      // Placeholder is the final lookup, so reaching the constructor call means all required
      // views, including the three nested layouts, were found.
      Placeholder placeholder = (Placeholder) ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      // The root cast happens only here, so a root of another class is reported only when every
      // child is present. Arguments must follow the constructor's parameter order, and the three
      // included layouts pass their bindings rather than their views.
      return new LiveO2mModelSurroundLayoutBinding((AutoConstraintLayout) rootView,
          dragLayoutWbLessonPage, guideline2, binding_includeLivingVodPlayerView,
          liveBigPlatformContainer, liveChatImage, liveChatLv, liveCustomWhiteboardDocView,
          liveDiceContainer, liveForestallAnswerContainer, liveFullScreenContainer,
          liveFullScreenRoom, liveMainContain, liveOnlineBoardDocImage, liveOnlineBoardRl,
          liveOnlineBoardWhiteImage, liveOnlineChatContain, liveOnlineChatPoint,
          liveOnlineCountTv, liveOnlineHand, liveOnlineImage, liveOnlineListLayout, liveOnlinePoint,
          liveOpenCourseHistoryImage, liveOpenLesson, liveOpenWhiteBoard, livePlatformContainer,
          livePushWhiteBoardMouseBtn, liveQuesButton, liveRandomContainer, syroRoBigContain,
          syroRoRightContain, syroRoSetting, syroRoTeacherContainer, liveScreenShare,
          liveSeekHelpContainer, binding_liveSendMsgLayout, liveSettingImage, liveStuAnswerSheet,
          liveStuAnswerSheetDl, liveTimerContainer, liveToolLayout, liveToolView, liveUsersView,
          liveViewShowLayout, binding_liveWhiteboardArea, llBoard, placeholder);
    }
    // getResourceName turns the numeric ID back into a name of the form package:id/entry. For
    // example, a missing live_chat_lv leaves id set to that ID and gives a name ending in
    // id/live_chat_lv. It throws Resources.NotFoundException if these resources do not know the
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing-view case is thrown as NullPointerException with the resource name appended, so
    // the crash message shows which ID the layout lacks. A partly filled binding is never
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
