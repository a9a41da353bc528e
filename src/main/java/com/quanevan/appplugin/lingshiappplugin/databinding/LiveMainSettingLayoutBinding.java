/*
 * Holds typed references to the views of the live_main_setting_layout resource, so callers reach
 * its permission rows, switches, buttons and containers without their own id lookups. Either
 * inflate overload inflates the layout, adds the root to a parent when asked, and hands the root
 * to bind; bind can also be called on a view inflated elsewhere. bind looks up each required child
 * by resource id in a fixed order. It stops at the first one not found and throws with that id's
 * name, and otherwise passes every view to the private constructor. Every field is final, so a
 * binding stays fixed to one view tree once built.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.kyleduo.switchbutton.SwitchButton;
import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFilterTextView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LiveSwitchButtonView;

import viewutil.ViewFinder;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; instances come only
 * from bind, since the constructor is private.
 */
public final class LiveMainSettingLayoutBinding implements ViewBinding {
  /**
   * Top view of the bound tree; bind fills it from the view it was given, cast to
   * AutoLinearLayout.
   */
  @NonNull
  private final AutoLinearLayout rootView;

  /**
   * Both dividers are bound as plain View, so only View methods are available on them without a
   * further cast.
   */
  @NonNull
  public final View dividerOpenCameraPermission;

  @NonNull
  public final View dividerOpenMicrophonePermission;

  @NonNull
  public final AppCompatImageView iconRefresh;

  @NonNull
  public final ColorFiltImageView ivSeekHelp;

  @NonNull
  public final AutoLinearLayout layoutLiveLeave;

  @NonNull
  public final AutoLinearLayout layoutLiveQuit;

  @NonNull
  public final AutoLinearLayout liveFrontCameraFuncContainer;

  @NonNull
  public final ColorFilterTextView liveLeaveButton;

  @NonNull
  public final AutoLinearLayout liveMicContainer;

  @NonNull
  public final TextView liveMicTv;

  @NonNull
  public final AutoLinearLayout liveMirrorContainer;

  @NonNull
  public final AutoLinearLayout liveOpenCameraPermission;

  @NonNull
  public final AutoLinearLayout liveOpenMicrophonePermission;

  @NonNull
  public final AutoLinearLayout livePlayAudioVideoSettingContainer;

  @NonNull
  public final ColorFilterTextView liveQuitButton;

  @NonNull
  public final LiveSwitchButtonView liveRefractiveCameraSwitchButton;

  @NonNull
  public final ColorFilterTextView liveRefreshButton;

  /**
   * Not a child lookup: bind fills it with the root view itself, so it is the same object as
   * rootView and can never be reported missing.
   */
  @NonNull
  public final AutoLinearLayout syroRoSettingContainer;

  @NonNull
  public final ColorFiltImageView liveSettingBack;

  @NonNull
  public final SwitchButton liveSwitchBtnMic;

  @NonNull
  public final SwitchButton liveSwitchBtnMirror;

  @NonNull
  public final AutoLinearLayout liveVideoContainer;

  @NonNull
  public final LiveSwitchButtonView liveVideoSwitchButton;

  @NonNull
  public final ColorFilterTextView tvOpenCameraPermission;

  @NonNull
  public final ColorFilterTextView tvOpenMicPermission;

  /**
   * Stores each argument as given and checks nothing; it relies on bind having already proven
   * every view non-null.
   */
  private LiveMainSettingLayoutBinding(@NonNull AutoLinearLayout rootView,
      @NonNull View dividerOpenCameraPermission, @NonNull View dividerOpenMicrophonePermission,
      @NonNull AppCompatImageView iconRefresh, @NonNull ColorFiltImageView ivSeekHelp,
      @NonNull AutoLinearLayout layoutLiveLeave, @NonNull AutoLinearLayout layoutLiveQuit,
      @NonNull AutoLinearLayout liveFrontCameraFuncContainer,
      @NonNull ColorFilterTextView liveLeaveButton, @NonNull AutoLinearLayout liveMicContainer,
      @NonNull TextView liveMicTv, @NonNull AutoLinearLayout liveMirrorContainer,
      @NonNull AutoLinearLayout liveOpenCameraPermission,
      @NonNull AutoLinearLayout liveOpenMicrophonePermission,
      @NonNull AutoLinearLayout livePlayAudioVideoSettingContainer,
      @NonNull ColorFilterTextView liveQuitButton,
      @NonNull LiveSwitchButtonView liveRefractiveCameraSwitchButton,
      @NonNull ColorFilterTextView liveRefreshButton,
      @NonNull AutoLinearLayout syroRoSettingContainer, @NonNull ColorFiltImageView liveSettingBack,
      @NonNull SwitchButton liveSwitchBtnMic, @NonNull SwitchButton liveSwitchBtnMirror,
      @NonNull AutoLinearLayout liveVideoContainer,
      @NonNull LiveSwitchButtonView liveVideoSwitchButton,
      @NonNull ColorFilterTextView tvOpenCameraPermission,
      @NonNull ColorFilterTextView tvOpenMicPermission) {
    this.rootView = rootView;
    this.dividerOpenCameraPermission = dividerOpenCameraPermission;
    this.dividerOpenMicrophonePermission = dividerOpenMicrophonePermission;
    this.iconRefresh = iconRefresh;
    this.ivSeekHelp = ivSeekHelp;
    this.layoutLiveLeave = layoutLiveLeave;
    this.layoutLiveQuit = layoutLiveQuit;
    this.liveFrontCameraFuncContainer = liveFrontCameraFuncContainer;
    this.liveLeaveButton = liveLeaveButton;
    this.liveMicContainer = liveMicContainer;
    this.liveMicTv = liveMicTv;
    this.liveMirrorContainer = liveMirrorContainer;
    this.liveOpenCameraPermission = liveOpenCameraPermission;
    this.liveOpenMicrophonePermission = liveOpenMicrophonePermission;
    this.livePlayAudioVideoSettingContainer = livePlayAudioVideoSettingContainer;
    this.liveQuitButton = liveQuitButton;
    this.liveRefractiveCameraSwitchButton = liveRefractiveCameraSwitchButton;
    this.liveRefreshButton = liveRefreshButton;
    this.syroRoSettingContainer = syroRoSettingContainer;
    this.liveSettingBack = liveSettingBack;
    this.liveSwitchBtnMic = liveSwitchBtnMic;
    this.liveSwitchBtnMirror = liveSwitchBtnMirror;
    this.liveVideoContainer = liveVideoContainer;
    this.liveVideoSwitchButton = liveVideoSwitchButton;
    this.tvOpenCameraPermission = tvOpenCameraPermission;
    this.tvOpenMicPermission = tvOpenMicPermission;
  }

  /**
   * Returns the same object as syroRoSettingContainer, typed as AutoLinearLayout rather than plain
   * View.
   */
  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveMainSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveMainSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent with attach false so LayoutInflater can build the root's layout params from
    // parent without adding it; the add happens below, so bind runs on the same root either way.
    View root = inflater.inflate(AppResources.layout.live_main_setting_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception is thrown with the root
    // already attached to parent.
    return bind(root);
  }

  @NonNull
  public static LiveMainSettingLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each failed lookup breaks out with id still holding the id just searched, so only the first
    // absent view in this order is reported; for example, if both live_mic_tv and live_quit_button
    // are absent, the message names live_mic_tv and the later lookups never run.
    missingId: {
      id = AppResources.id.divider_open_camera_permission;
      // A null result is taken as the view being absent; the dividers are kept as plain View, with
      // no cast.
      View dividerOpenCameraPermission = ViewFinder.findChildViewById(id, rootView);
      if (dividerOpenCameraPermission == null) {
        break missingId;
      }

      id = AppResources.id.divider_open_microphone_permission;
      View dividerOpenMicrophonePermission = ViewFinder.findChildViewById(id, rootView);
      if (dividerOpenMicrophonePermission == null) {
        break missingId;
      }

      id = AppResources.id.icon_refresh;
      // The cast comes before the null check; casting null is allowed in Java, so an absent view
      // still reaches the check below.
      AppCompatImageView iconRefresh = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (iconRefresh == null) {
        break missingId;
      }

      id = AppResources.id.iv_seek_help;
      ColorFiltImageView ivSeekHelp = (ColorFiltImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivSeekHelp == null) {
        break missingId;
      }

      id = AppResources.id.layout_live_leave;
      AutoLinearLayout layoutLiveLeave = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (layoutLiveLeave == null) {
        break missingId;
      }

      id = AppResources.id.layout_live_quit;
      AutoLinearLayout layoutLiveQuit = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (layoutLiveQuit == null) {
        break missingId;
      }

      id = AppResources.id.live_front_camera_func_container;
      AutoLinearLayout liveFrontCameraFuncContainer = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (liveFrontCameraFuncContainer == null) {
        break missingId;
      }

      id = AppResources.id.live_leave_button;
      ColorFilterTextView liveLeaveButton = (ColorFilterTextView) ViewFinder.findChildViewById(id, rootView);
      if (liveLeaveButton == null) {
        break missingId;
      }

      id = AppResources.id.live_mic_container;
      AutoLinearLayout liveMicContainer = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (liveMicContainer == null) {
        break missingId;
      }

      id = AppResources.id.live_mic_tv;
      TextView liveMicTv = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (liveMicTv == null) {
        break missingId;
      }

      id = AppResources.id.live_mirror_container;
      AutoLinearLayout liveMirrorContainer = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (liveMirrorContainer == null) {
        break missingId;
      }

      id = AppResources.id.live_open_camera_permission;
      AutoLinearLayout liveOpenCameraPermission = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (liveOpenCameraPermission == null) {
        break missingId;
      }

      id = AppResources.id.live_open_microphone_permission;
      AutoLinearLayout liveOpenMicrophonePermission = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (liveOpenMicrophonePermission == null) {
        break missingId;
      }

      id = AppResources.id.live_play_audio_video_setting_container;
      AutoLinearLayout livePlayAudioVideoSettingContainer = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (livePlayAudioVideoSettingContainer == null) {
        break missingId;
      }

      id = AppResources.id.live_quit_button;
      ColorFilterTextView liveQuitButton = (ColorFilterTextView) ViewFinder.findChildViewById(id, rootView);
      if (liveQuitButton == null) {
        break missingId;
      }

      id = AppResources.id.live_refractive_camera_switch_button;
      // Camera and video toggles are bound as LiveSwitchButtonView while the mic and mirror
      // toggles are SwitchButton; a type change in the layout must be matched in both the cast and
      // the field.
      LiveSwitchButtonView liveRefractiveCameraSwitchButton = (LiveSwitchButtonView) ViewFinder.findChildViewById(id, rootView);
      if (liveRefractiveCameraSwitchButton == null) {
        break missingId;
      }

      id = AppResources.id.live_refresh_button;
      ColorFilterTextView liveRefreshButton = (ColorFilterTextView) ViewFinder.findChildViewById(id, rootView);
      if (liveRefreshButton == null) {
        break missingId;
      }

      // Takes the root itself rather than a looked-up child and leaves id unchanged; a root that
      // is not an AutoLinearLayout fails here with ClassCastException, after the seventeen lookups
      // above have already run.
      AutoLinearLayout syroRoSettingContainer = (AutoLinearLayout) rootView;
      id = AppResources.id.live_setting_back;
      ColorFiltImageView liveSettingBack = (ColorFiltImageView) ViewFinder.findChildViewById(id, rootView);
      if (liveSettingBack == null) {
        break missingId;
      }

      id = AppResources.id.live_switch_btn_mic;
      SwitchButton liveSwitchBtnMic = (SwitchButton) ViewFinder.findChildViewById(id, rootView);
      if (liveSwitchBtnMic == null) {
        break missingId;
      }

      id = AppResources.id.live_switch_btn_mirror;
      SwitchButton liveSwitchBtnMirror = (SwitchButton) ViewFinder.findChildViewById(id, rootView);
      if (liveSwitchBtnMirror == null) {
        break missingId;
      }

      id = AppResources.id.live_video_container;
      AutoLinearLayout liveVideoContainer = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (liveVideoContainer == null) {
        break missingId;
      }

      id = AppResources.id.live_video_switch_button;
      LiveSwitchButtonView liveVideoSwitchButton = (LiveSwitchButtonView) ViewFinder.findChildViewById(id, rootView);
      if (liveVideoSwitchButton == null) {
        break missingId;
      }

      id = AppResources.id.tv_open_camera_permission;
      ColorFilterTextView tvOpenCameraPermission = (ColorFilterTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvOpenCameraPermission == null) {
        break missingId;
      }

      // Last lookup; passing it means all twenty-four children were found and the constructor call
      // below runs.
      id = AppResources.id.tv_open_mic_permission;
      ColorFilterTextView tvOpenMicPermission = (ColorFilterTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvOpenMicPermission == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. rootView is cast twice, here and for
      // syroRoSettingContainer, so both fields hold the same object.
      return new LiveMainSettingLayoutBinding((AutoLinearLayout) rootView,
          dividerOpenCameraPermission, dividerOpenMicrophonePermission, iconRefresh, ivSeekHelp,
          layoutLiveLeave, layoutLiveQuit, liveFrontCameraFuncContainer, liveLeaveButton,
          liveMicContainer, liveMicTv, liveMirrorContainer, liveOpenCameraPermission,
          liveOpenMicrophonePermission, livePlayAudioVideoSettingContainer, liveQuitButton,
          liveRefractiveCameraSwitchButton, liveRefreshButton, syroRoSettingContainer, liveSettingBack,
          liveSwitchBtnMic, liveSwitchBtnMirror, liveVideoContainer, liveVideoSwitchButton,
          tvOpenCameraPermission, tvOpenMicPermission);
    }
    // Runs only after a break, so id holds the failing lookup's id; getResourceName turns that
    // number into the resource's full name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, at inflate or bind time, means no binding ever exists with a null field for
    // later code to trip over.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
