package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for {@code layout/layout_wb_lesson_video_controller.xml}.
 *
 * <p>Holds the root view and the child views found by ID.
 */
public final class LayoutWbLessonVideoControllerBinding implements ViewBinding {
  /**
   * rootView and liveSwitchSourcFunction always hold the same instance.
   */
  private final AutoConstraintLayout rootView;

  public final AutoLinearLayout btnExam;

  public final AutoLinearLayout btnLesson;

  public final AutoLinearLayout btnVideo;

  public final ImageView ivExam;

  public final ImageView ivLesson;

  public final ImageView ivVideo;

  public final ImageView liteRtcSwitch2video;

  public final AutoConstraintLayout liveSwitchSourcFunction;

  public final AutoLinearLayout liveSwitchSourceContainer;

  public final TextView tvExam;

  public final TextView tvLesson;

  public final TextView tvVideo;

  private LayoutWbLessonVideoControllerBinding(AutoConstraintLayout rootView,
      AutoLinearLayout btnExam, AutoLinearLayout btnLesson,
      AutoLinearLayout btnVideo, ImageView ivExam, ImageView ivLesson,
      ImageView ivVideo, ImageView liteRtcSwitch2video,
      AutoConstraintLayout liveSwitchSourcFunction,
      AutoLinearLayout liveSwitchSourceContainer, TextView tvExam,
      TextView tvLesson, TextView tvVideo) {
    this.rootView = rootView;
    this.btnExam = btnExam;
    this.btnLesson = btnLesson;
    this.btnVideo = btnVideo;
    this.ivExam = ivExam;
    this.ivLesson = ivLesson;
    this.ivVideo = ivVideo;
    this.liteRtcSwitch2video = liteRtcSwitch2video;
    this.liveSwitchSourcFunction = liveSwitchSourcFunction;
    this.liveSwitchSourceContainer = liveSwitchSourceContainer;
    this.tvExam = tvExam;
    this.tvLesson = tvLesson;
    this.tvVideo = tvVideo;
  }

  @Override
  public AutoConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of the {@code layout/layout_wb_lesson_video_controller.xml} view
   * hierarchy without attaching it to a parent.
   *
   * @param inflater an inflater, usually layoutInflater
   * @throws NullPointerException if {@code inflater} is {@code null}.
   * @return a new instance of the generated binding.
   */
  public static LayoutWbLessonVideoControllerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of the {@code layout/layout_wb_lesson_video_controller.xml} view
   * hierarchy and optionally attaches it to {@code parent}.
   *
   * @param inflater an inflater, usually layoutInflater
   * @param parent the {@code ViewGroup} to attach the inflated hierarchy to
   * @param attachToParent whether the inflated hierarchy is attached to {@code parent}
   * @throws NullPointerException if {@code inflater} is {@code null}. If {@code attachToParent} is
   * {@code true}, also throws if {@code parent} is {@code null}.
   * @return a new instance of the generated binding.
   */
  public static LayoutWbLessonVideoControllerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. addView below does the attaching, so bind always
    // sees the inflated root.
    View root = inflater.inflate(AppResources.layout.layout_wb_lesson_video_controller, parent, false);
    // If this is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow field order, with the root alias step placed between lite_rtc_switch2video and
   * live_switch_source_container. The first absent view ends the block and is named in the
   * exception. A view of the wrong class throws ClassCastException instead.
   */
  public static LayoutWbLessonVideoControllerBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = AppResources.id.btn_exam;
      AutoLinearLayout btnExam = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnExam == null) {
        break missingId;
      }

      id = AppResources.id.btn_lesson;
      AutoLinearLayout btnLesson = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnLesson == null) {
        break missingId;
      }

      id = AppResources.id.btn_video;
      AutoLinearLayout btnVideo = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnVideo == null) {
        break missingId;
      }

      id = AppResources.id.iv_exam;
      ImageView ivExam = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivExam == null) {
        break missingId;
      }

      id = AppResources.id.iv_lesson;
      ImageView ivLesson = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLesson == null) {
        break missingId;
      }

      id = AppResources.id.iv_video;
      ImageView ivVideo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = AppResources.id.lite_rtc_switch2video;
      ImageView liteRtcSwitch2video = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (liteRtcSwitch2video == null) {
        break missingId;
      }

      // The root view itself is also exposed as liveSwitchSourcFunction.
      AutoConstraintLayout liveSwitchSourcFunction = (AutoConstraintLayout) rootView;

      // The step above has no lookup and no id assignment, because that field aliases the root. It
      // can never be reported missing and does not change which id the exception names. Its cast
      // throws ClassCastException for a root that is not an AutoConstraintLayout, before this and
      // the later lookups run.
      id = AppResources.id.live_switch_source_container;
      AutoLinearLayout liveSwitchSourceContainer = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (liveSwitchSourceContainer == null) {
        break missingId;
      }

      id = AppResources.id.tv_exam;
      TextView tvExam = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExam == null) {
        break missingId;
      }

      id = AppResources.id.tv_lesson;
      TextView tvLesson = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLesson == null) {
        break missingId;
      }

      id = AppResources.id.tv_video;
      TextView tvVideo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      // liveSwitchSourcFunction and getRoot() return the same object, so changes made through
      // either one affect the root view.
      return new LayoutWbLessonVideoControllerBinding((AutoConstraintLayout) rootView, btnExam,
          btnLesson, btnVideo, ivExam, ivLesson, ivVideo, liteRtcSwitch2video,
          liveSwitchSourcFunction, liveSwitchSourceContainer, tvExam, tvLesson, tvVideo);
    }
    // Reached only through break. id is the last id assigned before the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
