/*
 * Binds the send-message dialog layout, holding its input field, its send text view and the root,
 * which is also exposed as the container field. Inflation feeds bind, which checks the two
 * looked-up views in order and throws naming the first id that is missing.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;

import viewutil.ViewFinder;

public final class DialogLiveImSendMsgBinding implements ViewBinding {
  private final AutoLinearLayout rootView;

  public final EditText liveImInputmsgEt;

  /**
   * Same object as the root: bind assigns the cast root here rather than looking it up, so it can
   * never be the missing view.
   */
  public final AutoLinearLayout liveImSendContainer;

  public final TextView liveImSendmsgTv;

  private DialogLiveImSendMsgBinding(AutoLinearLayout rootView,
      EditText liveImInputmsgEt, AutoLinearLayout liveImSendContainer,
      TextView liveImSendmsgTv) {
    this.rootView = rootView;
    this.liveImInputmsgEt = liveImInputmsgEt;
    this.liveImSendContainer = liveImSendContainer;
    this.liveImSendmsgTv = liveImSendmsgTv;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  public static DialogLiveImSendMsgBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogLiveImSendMsgBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches; if attachToParent is true while parent is null, addView
    // fails with a NullPointerException.
    View root = inflater.inflate(AppResources.layout.dialog_live_im_send_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogLiveImSendMsgBinding bind(View rootView) {
    int id;
    missingId: {
      id = AppResources.id.live_im_inputmsg_et;
      EditText liveImInputmsgEt = (EditText) ViewFinder.findChildViewById(id, rootView);
      if (liveImInputmsgEt == null) {
        break missingId;
      }

      // No lookup and no null check, because the root is this container. If the root is of another
      // class, the cast throws ClassCastException here, before the send text view is looked up.
      AutoLinearLayout liveImSendContainer = (AutoLinearLayout) rootView;

      id = AppResources.id.live_im_sendmsg_tv;
      TextView liveImSendmsgTv = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (liveImSendmsgTv == null) {
        break missingId;
      }

      return new DialogLiveImSendMsgBinding((AutoLinearLayout) rootView, liveImInputmsgEt,
          liveImSendContainer, liveImSendmsgTv);
    }
    // Resolves the last id assigned, which is the one whose lookup returned null, to its resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
