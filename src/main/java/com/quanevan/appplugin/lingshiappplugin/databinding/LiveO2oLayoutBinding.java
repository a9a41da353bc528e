/*
 * View binding for the live_o2o_layout resource: it holds typed references to the root
 * ConstraintLayout, to each required child view, and to nested bindings for three included
 * layouts. Callers either inflate the layout resource or hand an existing tree to bind, and both
 * paths end in bind. bind looks up each id in a fixed order with ViewFinder.findChildViewById and
 * casts the result. It then builds the binding only if every lookup succeeded, or throws a
 * NullPointerException naming the first id it did not find. All fields are final and set once in
 * the private constructor, so a binding is a fixed set of the views found at bind time.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;
import androidx.viewbinding.ViewBinding;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.answercard.AnswerSheet;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.common.DragLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.common.LiveSettingView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.LiveViewWrapper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.view.LiveWhiteboardDocControlView;

import views.ViewFinder;

public final class LiveO2oLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is cast from the View passed to bind, so binding a tree whose root is
   * not a ConstraintLayout fails with ClassCastException before the constructor runs.
   */
  private final ConstraintLayout rootView;

  public final AutoLinearLayout dragLayoutWbLessonPage;

  /**
   * This holds the nested binding built by LivingVodPlayerViewBinding.bind on the included view,
   * not the included view itself, so callers reach that view's children through this object.
   */
  public final LivingVodPlayerViewBinding includeLivingVodPlayerView;

  /**
   * Nested binding built by Live1v1ToolLayoutBinding.bind on the view with id
   * live_1v1_tool_layout.
   */
  public final Live1v1ToolLayoutBinding live1v1ToolLayout;

  public final FrameLayout liveBigWrapperRoom;

  public final LiveWhiteboardDocControlView liveCustomWhiteboardDocView;

  /**
   * One of five DragLayout containers in this binding; the others are the forestall-answer,
   * random, seek-help and timer containers.
   */
  public final DragLayout liveDiceContainer;

  public final DragLayout liveForestallAnswerContainer;

  public final AutoConstraintLayout liveFullScreenContainer;

  public final AutoConstraintLayout liveFullScreenRoom;

  public final AutoConstraintLayout liveMainContain;

  public final FrameLayout liveO2oStuContainer;

  public final FrameLayout liveO2oTeaContainer;

  public final ImageView liveOpenCourseHistoryImage;

  public final ColorFiltImageView liveQuesButton;

  public final DragLayout liveRandomContainer;

  /**
   * Bound from id live_rtc_big_contain, so the field name and the resource id differ. When
   * searching the layout XML for this view, use the id, not the field name.
   */
  public final AutoRelativeLayout syroRoBigContain;

  /**
   * Bound from id live_rtc_right_contain.
   */
  public final AutoLinearLayout syroRoRightContain;

  /**
   * Bound from id live_rtc_setting.
   */
  public final LiveSettingView syroRoSetting;

  /**
   * Bound from id live_rtc_stu. It is one of five LiveViewWrapper fields, with the student and
   * teacher placeholders, the teacher view and the screen share.
   */
  public final LiveViewWrapper syroRoStu;

  public final LiveViewWrapper syroRoStuPlaceHolder;

  /**
   * Bound from id live_rtc_teacher. Its placeholder counterpart below comes from
   * live_rtc_teacher_place_holder.
   */
  public final LiveViewWrapper syroRoTeacher;

  public final LiveViewWrapper syroRoTeacherPlaceHolder;

  public final LiveViewWrapper liveScreenShare;

  public final DragLayout liveSeekHelpContainer;

  public final AnswerSheet liveStuAnswerSheet;

  public final DragLayout liveTimerContainer;

  public final AutoRelativeLayout liveToolLayout;

  /**
   * Nested binding built by LiveWhiteBoardLayoutBinding.bind on the view with id
   * live_whiteboard_area.
   */
  public final LiveWhiteBoardLayoutBinding liveWhiteboardArea;

  /**
   * ConstraintLayout Placeholder found under the resource id named placeholder.
   */
  public final Placeholder placeholder;

  /**
   * Only bind calls this constructor, and only after every lookup returned non-null, so no field
   * of a built binding is null. Arguments are positional and several share a type: five
   * DragLayout, five LiveViewWrapper, three AutoConstraintLayout. Swapping two same-typed
   * arguments would still compile but would wire the wrong views, so keep this order in step with
   * the call in bind.
   */
  private LiveO2oLayoutBinding(ConstraintLayout rootView,
      AutoLinearLayout dragLayoutWbLessonPage,
      LivingVodPlayerViewBinding includeLivingVodPlayerView,
      Live1v1ToolLayoutBinding live1v1ToolLayout,
      FrameLayout liveBigWrapperRoom,
      LiveWhiteboardDocControlView liveCustomWhiteboardDocView,
      DragLayout liveDiceContainer, DragLayout liveForestallAnswerContainer,
      AutoConstraintLayout liveFullScreenContainer,
      AutoConstraintLayout liveFullScreenRoom,
      AutoConstraintLayout liveMainContain, FrameLayout liveO2oStuContainer,
      FrameLayout liveO2oTeaContainer, ImageView liveOpenCourseHistoryImage,
      ColorFiltImageView liveQuesButton, DragLayout liveRandomContainer,
      AutoRelativeLayout syroRoBigContain, AutoLinearLayout syroRoRightContain,
      LiveSettingView syroRoSetting, LiveViewWrapper syroRoStu,
      LiveViewWrapper syroRoStuPlaceHolder, LiveViewWrapper syroRoTeacher,
      LiveViewWrapper syroRoTeacherPlaceHolder, LiveViewWrapper liveScreenShare,
      DragLayout liveSeekHelpContainer, AnswerSheet liveStuAnswerSheet,
      DragLayout liveTimerContainer, AutoRelativeLayout liveToolLayout,
      LiveWhiteBoardLayoutBinding liveWhiteboardArea, Placeholder placeholder) {
    this.rootView = rootView;
    this.dragLayoutWbLessonPage = dragLayoutWbLessonPage;
    this.includeLivingVodPlayerView = includeLivingVodPlayerView;
    this.live1v1ToolLayout = live1v1ToolLayout;
    this.liveBigWrapperRoom = liveBigWrapperRoom;
    this.liveCustomWhiteboardDocView = liveCustomWhiteboardDocView;
    this.liveDiceContainer = liveDiceContainer;
    this.liveForestallAnswerContainer = liveForestallAnswerContainer;
    this.liveFullScreenContainer = liveFullScreenContainer;
    this.liveFullScreenRoom = liveFullScreenRoom;
    this.liveMainContain = liveMainContain;
    this.liveO2oStuContainer = liveO2oStuContainer;
    this.liveO2oTeaContainer = liveO2oTeaContainer;
    this.liveOpenCourseHistoryImage = liveOpenCourseHistoryImage;
    this.liveQuesButton = liveQuesButton;
    this.liveRandomContainer = liveRandomContainer;
    this.syroRoBigContain = syroRoBigContain;
    this.syroRoRightContain = syroRoRightContain;
    this.syroRoSetting = syroRoSetting;
    this.syroRoStu = syroRoStu;
    this.syroRoStuPlaceHolder = syroRoStuPlaceHolder;
    this.syroRoTeacher = syroRoTeacher;
    this.syroRoTeacherPlaceHolder = syroRoTeacherPlaceHolder;
    this.liveScreenShare = liveScreenShare;
    this.liveSeekHelpContainer = liveSeekHelpContainer;
    this.liveStuAnswerSheet = liveStuAnswerSheet;
    this.liveTimerContainer = liveTimerContainer;
    this.liveToolLayout = liveToolLayout;
    this.liveWhiteboardArea = liveWhiteboardArea;
    this.placeholder = placeholder;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. LayoutInflater then ignores the root's layout_ attributes until the
   * caller adds the view to a container.
   */
  public static LiveO2oLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LiveO2oLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand afterwards. With true,
    // LayoutInflater would return the parent instead of the layout root, and bind would then cast
    // and search the wrong view.
    View root = inflater.inflate(AppResources.layout.live_o2o_layout, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException. When it is false, parent only supplies layout params during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of a live_o2o_layout tree. Each lookup runs against it, and the
   * first missing id stops the whole bind.
   */
  public static LiveO2oLayoutBinding bind(View rootView) {
    // This is declared outside the labeled block so that, after a break, it still holds the id
    // whose lookup failed, and the error message can name that view.
    int id;
    // This labeled block works as a single exit for failed lookups: each null check breaks
    // straight to the throw after the block, and only a full pass reaches the return inside it.
    missingId: {
      id = AppResources.id.drag_layout_wb_lesson_page;
      // A view that is found but has a different class fails here with ClassCastException, not
      // with the missing-id NullPointerException below.
      AutoLinearLayout dragLayoutWbLessonPage = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (dragLayoutWbLessonPage == null) {
        break missingId;
      }

      id = AppResources.id.include_living_vod_player_view;
      // Included layouts are fetched as plain View and null-checked before their own binding's
      // bind is called, so that nested bind never receives null.
      View includeLivingVodPlayerView = ViewFinder.findChildViewById(id, rootView);
      if (includeLivingVodPlayerView == null) {
        break missingId;
      }
      LivingVodPlayerViewBinding binding_includeLivingVodPlayerView = LivingVodPlayerViewBinding.bind(includeLivingVodPlayerView);

      id = AppResources.id.live_1v1_tool_layout;
      View live1v1ToolLayout = ViewFinder.findChildViewById(id, rootView);
      if (live1v1ToolLayout == null) {
        break missingId;
      }
      Live1v1ToolLayoutBinding binding_live1v1ToolLayout = Live1v1ToolLayoutBinding.bind(live1v1ToolLayout);

      id = AppResources.id.live_big_wrapper_room;
      FrameLayout liveBigWrapperRoom = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (liveBigWrapperRoom == null) {
        break missingId;
      }

      id = AppResources.id.live_custom_whiteboard_doc_view;
      LiveWhiteboardDocControlView liveCustomWhiteboardDocView = (LiveWhiteboardDocControlView) ViewFinder.findChildViewById(id, rootView);
      if (liveCustomWhiteboardDocView == null) {
        break missingId;
      }

      id = AppResources.id.live_dice_container;
      // Example: if live_dice_container is absent, the six lookups before it succeed, id keeps
      // this value, the break skips the return, and the exception message ends with the resource
      // name in the package:id/live_dice_container form.
      DragLayout liveDiceContainer = (DragLayout) ViewFinder.findChildViewById(id, rootView);
      if (liveDiceContainer == null) {
        break missingId;
      }

      id = AppResources.id.live_forestall_answer_container;
      DragLayout liveForestallAnswerContainer = (DragLayout) ViewFinder.findChildViewById(id, rootView);
      if (liveForestallAnswerContainer == null) {
        break missingId;
      }

      id = AppResources.id.live_fullScreen_container;
      AutoConstraintLayout liveFullScreenContainer = (AutoConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (liveFullScreenContainer == null) {
        break missingId;
      }

      id = AppResources.id.live_fullScreen_room;
      AutoConstraintLayout liveFullScreenRoom = (AutoConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (liveFullScreenRoom == null) {
        break missingId;
      }

      id = AppResources.id.live_main_contain;
      AutoConstraintLayout liveMainContain = (AutoConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (liveMainContain == null) {
        break missingId;
      }

      id = AppResources.id.live_o2o_stu_container;
      FrameLayout liveO2oStuContainer = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (liveO2oStuContainer == null) {
        break missingId;
      }

      id = AppResources.id.live_o2o_tea_container;
      FrameLayout liveO2oTeaContainer = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (liveO2oTeaContainer == null) {
        break missingId;
      }

      id = AppResources.id.live_open_course_history_image;
      ImageView liveOpenCourseHistoryImage = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (liveOpenCourseHistoryImage == null) {
        break missingId;
      }

      id = AppResources.id.live_ques_button;
      ColorFiltImageView liveQuesButton = (ColorFiltImageView) ViewFinder.findChildViewById(id, rootView);
      if (liveQuesButton == null) {
        break missingId;
      }

      id = AppResources.id.live_random_container;
      DragLayout liveRandomContainer = (DragLayout) ViewFinder.findChildViewById(id, rootView);
      if (liveRandomContainer == null) {
        break missingId;
      }

      id = AppResources.id.live_rtc_big_contain;
      // The field name differs from the id here, and for the other live_rtc_* lookups below. The
      // value stored is whatever view carries the live_rtc_* id.
      AutoRelativeLayout syroRoBigContain = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (syroRoBigContain == null) {
        break missingId;
      }

      id = AppResources.id.live_rtc_right_contain;
      AutoLinearLayout syroRoRightContain = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (syroRoRightContain == null) {
        break missingId;
      }

      id = AppResources.id.live_rtc_setting;
      LiveSettingView syroRoSetting = (LiveSettingView) ViewFinder.findChildViewById(id, rootView);
      if (syroRoSetting == null) {
        break missingId;
      }

      id = AppResources.id.live_rtc_stu;
      LiveViewWrapper syroRoStu = (LiveViewWrapper) ViewFinder.findChildViewById(id, rootView);
      if (syroRoStu == null) {
        break missingId;
      }

      id = AppResources.id.live_rtc_stu_place_holder;
      // The placeholder wrappers are required like the others. A layout variant without
      // live_rtc_stu_place_holder makes bind throw even though the live student view was found.
      LiveViewWrapper syroRoStuPlaceHolder = (LiveViewWrapper) ViewFinder.findChildViewById(id, rootView);
      if (syroRoStuPlaceHolder == null) {
        break missingId;
      }

      id = AppResources.id.live_rtc_teacher;
      LiveViewWrapper syroRoTeacher = (LiveViewWrapper) ViewFinder.findChildViewById(id, rootView);
      if (syroRoTeacher == null) {
        break missingId;
      }

      id = AppResources.id.live_rtc_teacher_place_holder;
      LiveViewWrapper syroRoTeacherPlaceHolder = (LiveViewWrapper) ViewFinder.findChildViewById(id, rootView);
      if (syroRoTeacherPlaceHolder == null) {
        break missingId;
      }

      id = AppResources.id.live_screen_share;
      LiveViewWrapper liveScreenShare = (LiveViewWrapper) ViewFinder.findChildViewById(id, rootView);
      if (liveScreenShare == null) {
        break missingId;
      }

      id = AppResources.id.live_seek_help_container;
      DragLayout liveSeekHelpContainer = (DragLayout) ViewFinder.findChildViewById(id, rootView);
      if (liveSeekHelpContainer == null) {
        break missingId;
      }

      id = AppResources.id.live_stu_answer_sheet;
      AnswerSheet liveStuAnswerSheet = (AnswerSheet) ViewFinder.findChildViewById(id, rootView);
      if (liveStuAnswerSheet == null) {
        break missingId;
      }

      id = AppResources.id.live_timer_container;
      DragLayout liveTimerContainer = (DragLayout) ViewFinder.findChildViewById(id, rootView);
      if (liveTimerContainer == null) {
        break missingId;
      }

      id = AppResources.id.live_tool_layout;
      AutoRelativeLayout liveToolLayout = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (liveToolLayout == null) {
        break missingId;
      }

      id = AppResources.id.live_whiteboard_area;
      // This is the last included layout. Like the other two, the nested binding is built only
      // after this null check succeeds.
      View liveWhiteboardArea = ViewFinder.findChildViewById(id, rootView);
      if (liveWhiteboardArea == null) {
        break missingId;
      }
      LiveWhiteBoardLayoutBinding binding_liveWhiteboardArea = LiveWhiteBoardLayoutBinding.bind(liveWhiteboardArea);

      id = AppResources.id.placeholder;
      // This is the final lookup. Reaching the return below means all thirty views and included
      // layouts were found.
      Placeholder placeholder = (Placeholder) ViewFinder.findChildViewById(id, rootView);
      if (placeholder == null) {
        break missingId;
      }

      // The root cast happens only here, after every child lookup. A non-ConstraintLayout root
      // that is missing a child therefore reports the missing id first.
      return new LiveO2oLayoutBinding((ConstraintLayout) rootView, dragLayoutWbLessonPage,
          binding_includeLivingVodPlayerView, binding_live1v1ToolLayout, liveBigWrapperRoom,
          liveCustomWhiteboardDocView, liveDiceContainer, liveForestallAnswerContainer,
          liveFullScreenContainer, liveFullScreenRoom, liveMainContain, liveO2oStuContainer,
          liveO2oTeaContainer, liveOpenCourseHistoryImage, liveQuesButton, liveRandomContainer,
          syroRoBigContain, syroRoRightContain, syroRoSetting, syroRoStu, syroRoStuPlaceHolder,
          syroRoTeacher, syroRoTeacherPlaceHolder, liveScreenShare, liveSeekHelpContainer,
          liveStuAnswerSheet, liveTimerContainer, liveToolLayout, binding_liveWhiteboardArea,
          placeholder);
    }
    // Reached only by a break, with id set to the failed lookup. getResourceName turns the numeric
    // id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, not a checked exception, so callers of
    // inflate and bind get no compile-time signal that the call can fail.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
