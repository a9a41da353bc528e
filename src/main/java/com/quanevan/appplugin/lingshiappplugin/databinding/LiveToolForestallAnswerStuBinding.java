/*
 * Binds the view tree inflated from AppResources.layout.live_tool_forestall_answer_stu to typed
 * fields that are never null. Both inflate overloads inflate the layout and pass its root to bind,
 * and callers that already hold an inflated root can call bind directly. bind looks up each child
 * by id and calls the private constructor only after every lookup has succeeded, so a binding
 * never holds a null view. A layout that lacks any required id fails at once with an exception
 * naming that id.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.RoundImageView;

import viewutil.ViewLookup;

public final class LiveToolForestallAnswerStuBinding implements ViewBinding {
  /**
   * Kept private so that callers reach the root through getRoot, which returns it typed as
   * AutoRelativeLayout.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ColorFiltButton btnQuickAnswer;

  @NonNull
  public final RoundImageView ivTargetUserIcon;

  @NonNull
  public final AutoRelativeLayout rlAnsweredContainer;

  @NonNull
  public final AutoRelativeLayout rlCountdownTimeContainer;

  @NonNull
  public final AutoRelativeLayout rlQuickBtnContainer;

  @NonNull
  public final AutoRelativeLayout rlResultContainer;

  @NonNull
  public final TextView tvAnsweredMessage;

  @NonNull
  public final TextView tvCountdownTime;

  @NonNull
  public final TextView tvResultStatus;

  @NonNull
  public final TextView tvUsernameText;

  private LiveToolForestallAnswerStuBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ColorFiltButton btnQuickAnswer, @NonNull RoundImageView ivTargetUserIcon,
      @NonNull AutoRelativeLayout rlAnsweredContainer,
      @NonNull AutoRelativeLayout rlCountdownTimeContainer,
      @NonNull AutoRelativeLayout rlQuickBtnContainer,
      @NonNull AutoRelativeLayout rlResultContainer, @NonNull TextView tvAnsweredMessage,
      @NonNull TextView tvCountdownTime, @NonNull TextView tvResultStatus,
      @NonNull TextView tvUsernameText) {
    this.rootView = rootView;
    this.btnQuickAnswer = btnQuickAnswer;
    this.ivTargetUserIcon = ivTargetUserIcon;
    this.rlAnsweredContainer = rlAnsweredContainer;
    this.rlCountdownTimeContainer = rlCountdownTimeContainer;
    this.rlQuickBtnContainer = rlQuickBtnContainer;
    this.rlResultContainer = rlResultContainer;
    this.tvAnsweredMessage = tvAnsweredMessage;
    this.tvCountdownTime = tvCountdownTime;
    this.tvResultStatus = tvResultStatus;
    this.tvUsernameText = tvUsernameText;
  }

  /**
   * Narrows the ViewBinding return type, so callers get the container type without casting.
   */
  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater ignores the root's layout_ attributes and leaves the root
   * detached; the caller must add it to a parent itself.
   */
  @NonNull
  public static LiveToolForestallAnswerStuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveToolForestallAnswerStuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from its layout_ attributes.
    // Passing false makes inflate return the new root instead of the parent, and attaching is then
    // done by hand below.
    View root = inflater.inflate(AppResources.layout.live_tool_forestall_answer_stu, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must already be an AutoRelativeLayout; the cast inside the final return throws
   * ClassCastException only after all ten child lookups have passed.
   */
  @NonNull
  public static LiveToolForestallAnswerStuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each break skips the return and falls through to the error path, with id still holding the
    // id just looked up. The lookups run in a fixed order, so when several views are absent only
    // the first is reported. For example, if both btn_quick_answer and tv_username_text are
    // missing, the message names btn_quick_answer.
    missingId: {
      id = AppResources.id.btn_quick_answer;
      // A null result counts as the view being absent. A view that exists under this id but has a
      // different type fails the cast with ClassCastException instead.
      ColorFiltButton btnQuickAnswer = (ColorFiltButton) ViewLookup.findChildViewById(id, rootView);
      if (btnQuickAnswer == null) {
        break missingId;
      }

      id = AppResources.id.iv_target_user_icon;
      RoundImageView ivTargetUserIcon = (RoundImageView) ViewLookup.findChildViewById(id, rootView);
      if (ivTargetUserIcon == null) {
        break missingId;
      }

      id = AppResources.id.rl_answered_container;
      AutoRelativeLayout rlAnsweredContainer = (AutoRelativeLayout) ViewLookup.findChildViewById(id, rootView);
      if (rlAnsweredContainer == null) {
        break missingId;
      }

      id = AppResources.id.rl_countdown_time_container;
      AutoRelativeLayout rlCountdownTimeContainer = (AutoRelativeLayout) ViewLookup.findChildViewById(id, rootView);
      if (rlCountdownTimeContainer == null) {
        break missingId;
      }

      id = AppResources.id.rl_quick_btn_container;
      AutoRelativeLayout rlQuickBtnContainer = (AutoRelativeLayout) ViewLookup.findChildViewById(id, rootView);
      if (rlQuickBtnContainer == null) {
        break missingId;
      }

      id = AppResources.id.rl_result_container;
      AutoRelativeLayout rlResultContainer = (AutoRelativeLayout) ViewLookup.findChildViewById(id, rootView);
      if (rlResultContainer == null) {
        break missingId;
      }

      id = AppResources.id.tv_answered_message;
      TextView tvAnsweredMessage = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (tvAnsweredMessage == null) {
        break missingId;
      }

      id = AppResources.id.tv_countdown_time;
      TextView tvCountdownTime = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (tvCountdownTime == null) {
        break missingId;
      }

      id = AppResources.id.tv_result_status;
      TextView tvResultStatus = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (tvResultStatus == null) {
        break missingId;
      }

      id = AppResources.id.tv_username_text;
      TextView tvUsernameText = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (tvUsernameText == null) {
        break missingId;
      }

      return new LiveToolForestallAnswerStuBinding((AutoRelativeLayout) rootView, btnQuickAnswer,
          ivTargetUserIcon, rlAnsweredContainer, rlCountdownTimeContainer, rlQuickBtnContainer,
          rlResultContainer, tvAnsweredMessage, tvCountdownTime, tvResultStatus, tvUsernameText);
    }
    // Turns the numeric id into its package:type/entry name so that the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns null, so callers never null-check the binding itself.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
