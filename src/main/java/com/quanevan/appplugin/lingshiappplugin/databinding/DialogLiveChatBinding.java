/*
 * Wraps the inflated chat dialog layout and holds direct references to its root and eight required
 * child views, so callers reach them without repeated lookups. Either inflate method builds the
 * view tree from the dialog_live_chat layout and hands it to bind. bind looks up each child by id
 * in a fixed order and only then calls the private constructor. Every reference is final and set
 * once. If any lookup returns null, bind throws instead of returning a partly filled binding.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ShadowLayout.AutoShadowLayout;

import viewutil.ViewFinder;

public final class DialogLiveChatBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, whose return type narrows the interface's View
   * to this concrete root class.
   */
  private final AutoLinearLayout rootView;

  public final ListView liteChatLv;

  public final ColorFiltButton liveCloseBtn;

  public final EditText liveImInputmsgEt;

  public final AutoLinearLayout liveImSendmsgLayout;

  public final TextView liveNewSendBanLl;

  public final AutoLinearLayout liveNewSendLl;

  public final AutoRelativeLayout rl;

  public final AutoShadowLayout shadowLayout;

  /**
   * Private, so instances come only from bind, after every view has been found and cast; on that
   * path no argument is null.
   */
  private DialogLiveChatBinding(AutoLinearLayout rootView, ListView liteChatLv,
      ColorFiltButton liveCloseBtn, EditText liveImInputmsgEt,
      AutoLinearLayout liveImSendmsgLayout, TextView liveNewSendBanLl,
      AutoLinearLayout liveNewSendLl, AutoRelativeLayout rl,
      AutoShadowLayout shadowLayout) {
    this.rootView = rootView;
    this.liteChatLv = liteChatLv;
    this.liveCloseBtn = liveCloseBtn;
    this.liveImInputmsgEt = liveImInputmsgEt;
    this.liveImSendmsgLayout = liveImSendmsgLayout;
    this.liveNewSendBanLl = liveNewSendBanLl;
    this.liveNewSendLl = liveNewSendLl;
    this.rl = rl;
    this.shadowLayout = shadowLayout;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's root is created without a parent's layout parameters
   * and stays detached.
   */
  public static DialogLiveChatBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogLiveChatBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. When attachToParent is true the root is added
    // afterwards through addView, which needs a non-null parent or fails with a
    // NullPointerException.
    View root = inflater.inflate(AppResources.layout.dialog_live_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogLiveChatBinding bind(View rootView) {
    int id;
    // Each step writes the id it is about to look up into id before the lookup. A break out of
    // this labeled block therefore leaves id holding the first id, in this order, whose lookup
    // came back null. The label shares its name with the string declared after the block, which
    // Java allows because labels and variables live in separate namespaces.
    missingId: {
      id = AppResources.id.lite_chat_lv;
      // A view found under this id but of another class fails the cast with a ClassCastException
      // rather than the missing-view error.
      ListView liteChatLv = (ListView) ViewFinder.findChildViewById(id, rootView);
      if (liteChatLv == null) {
        break missingId;
      }

      id = AppResources.id.live_close_btn;
      ColorFiltButton liveCloseBtn = (ColorFiltButton) ViewFinder.findChildViewById(id, rootView);
      if (liveCloseBtn == null) {
        break missingId;
      }

      id = AppResources.id.live_im_inputmsg_et;
      EditText liveImInputmsgEt = (EditText) ViewFinder.findChildViewById(id, rootView);
      if (liveImInputmsgEt == null) {
        break missingId;
      }

      id = AppResources.id.live_im_sendmsg_layout;
      AutoLinearLayout liveImSendmsgLayout = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (liveImSendmsgLayout == null) {
        break missingId;
      }

      id = AppResources.id.live_new_send_ban_ll;
      TextView liveNewSendBanLl = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (liveNewSendBanLl == null) {
        break missingId;
      }

      id = AppResources.id.live_new_send_ll;
      AutoLinearLayout liveNewSendLl = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (liveNewSendLl == null) {
        break missingId;
      }

      id = AppResources.id.rl;
      AutoRelativeLayout rl = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (rl == null) {
        break missingId;
      }

      id = AppResources.id.shadowLayout;
      AutoShadowLayout shadowLayout = (AutoShadowLayout) ViewFinder.findChildViewById(id, rootView);
      if (shadowLayout == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root itself is cast here, so a root of
      // any other class throws at this point.
      return new DialogLiveChatBinding((AutoLinearLayout) rootView, liteChatLv, liveCloseBtn,
          liveImInputmsgEt, liveImSendmsgLayout, liveNewSendBanLl, liveNewSendLl, rl, shadowLayout);
    }
    // Turns the failing numeric id back into its resource name, so the message names the view
    // instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
