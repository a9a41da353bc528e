/*
 * Holds typed references to the views of the live_mic_switch_popup_window layout: a mic
 * SwitchButton, title and content texts, a close row and a divider. inflate creates the layout,
 * adds the root to a parent when asked, and passes it to bind, which looks up the nine children by
 * id in a fixed order. The first absent child makes bind throw with that id's name; otherwise the
 * private constructor stores every view in a final field.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kyleduo.switchbutton.SwitchButton;
import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;

import viewutil.ViewFinder;

/**
 * Built only through bind; getRoot returns the popup's root as an AutoLinearLayout.
 */
public final class LiveMicSwitchPopupWindowBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final AutoLinearLayout bgLiveTotal;

  @NonNull
  public final View liveDivider;

  @NonNull
  public final AutoLinearLayout liveLinearClose;

  @NonNull
  public final TextView livePopTvTitle;

  @NonNull
  public final SwitchButton liveSwitchBtnMic;

  @NonNull
  public final TextView tvLiveClose;

  @NonNull
  public final TextView tvLiveCloseContent;

  @NonNull
  public final TextView tvLiveOpenContent;

  @NonNull
  public final TextView tvLiveTopContent;

  private LiveMicSwitchPopupWindowBinding(@NonNull AutoLinearLayout rootView,
      @NonNull AutoLinearLayout bgLiveTotal, @NonNull View liveDivider,
      @NonNull AutoLinearLayout liveLinearClose, @NonNull TextView livePopTvTitle,
      @NonNull SwitchButton liveSwitchBtnMic, @NonNull TextView tvLiveClose,
      @NonNull TextView tvLiveCloseContent, @NonNull TextView tvLiveOpenContent,
      @NonNull TextView tvLiveTopContent) {
    this.rootView = rootView;
    this.bgLiveTotal = bgLiveTotal;
    this.liveDivider = liveDivider;
    this.liveLinearClose = liveLinearClose;
    this.livePopTvTitle = livePopTvTitle;
    this.liveSwitchBtnMic = liveSwitchBtnMic;
    this.tvLiveClose = tvLiveClose;
    this.tvLiveCloseContent = tvLiveCloseContent;
    this.tvLiveOpenContent = tvLiveOpenContent;
    this.tvLiveTopContent = tvLiveTopContent;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveMicSwitchPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveMicSwitchPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed with attach false so layout params come from it without adding the root;
    // the add is done below.
    View root = inflater.inflate(AppResources.layout.live_mic_switch_popup_window, parent, false);
    // Needs a non-null parent when true; the add happens before bind, so a missing view still
    // throws with the root already in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveMicSwitchPopupWindowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A failed lookup breaks out with id set to the child just searched; if both tvLiveClose and
    // tvLiveTopContent are absent, only tvLiveClose is named, since lookups stop at the first
    // miss.
    missingId: {
      id = AppResources.id.bgLiveTotal;
      // Casting null is allowed in Java, so an absent view reaches the null check instead of
      // failing at the cast.
      AutoLinearLayout bgLiveTotal = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (bgLiveTotal == null) {
        break missingId;
      }

      id = AppResources.id.liveDivider;
      View liveDivider = ViewFinder.findChildViewById(id, rootView);
      if (liveDivider == null) {
        break missingId;
      }

      id = AppResources.id.live_linear_close;
      AutoLinearLayout liveLinearClose = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (liveLinearClose == null) {
        break missingId;
      }

      id = AppResources.id.live_pop_tv_title;
      TextView livePopTvTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (livePopTvTitle == null) {
        break missingId;
      }

      id = AppResources.id.live_switch_btn_mic;
      SwitchButton liveSwitchBtnMic = (SwitchButton) ViewFinder.findChildViewById(id, rootView);
      if (liveSwitchBtnMic == null) {
        break missingId;
      }

      id = AppResources.id.tvLiveClose;
      TextView tvLiveClose = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvLiveClose == null) {
        break missingId;
      }

      id = AppResources.id.tvLiveCloseContent;
      TextView tvLiveCloseContent = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvLiveCloseContent == null) {
        break missingId;
      }

      id = AppResources.id.tvLiveOpenContent;
      TextView tvLiveOpenContent = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvLiveOpenContent == null) {
        break missingId;
      }

      id = AppResources.id.tvLiveTopContent;
      TextView tvLiveTopContent = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvLiveTopContent == null) {
        break missingId;
      }

      // The root is cast to AutoLinearLayout only here, after all nine lookups, so a root of
      // another type fails with ClassCastException at this point.
      return new LiveMicSwitchPopupWindowBinding((AutoLinearLayout) rootView, bgLiveTotal,
          liveDivider, liveLinearClose, livePopTvTitle, liveSwitchBtnMic, tvLiveClose,
          tvLiveCloseContent, tvLiveOpenContent, tvLiveTopContent);
    }
    // Reached only by a break; getResourceName turns the failing id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
