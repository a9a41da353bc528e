/*
 * Binds the views of the live_user_info_layout resource to typed final fields, so callers can
 * reach them without repeated lookups. Both inflate overloads build the tree from that layout,
 * optionally add it to a parent, and then pass the root to bind. Callers that already hold an
 * inflated tree call bind directly. bind resolves each id under the root, casts each result and
 * passes the full set to the private constructor. If any lookup returns null, no binding is built
 * and a NullPointerException names the failing resource id.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.CircleImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;

import util.ViewLookup;

/**
 * Holds one reference per named view. Every field is final and set once in the constructor, so a
 * binding stays tied to the tree it was built from.
 */
public final class LiveUserInfoLayoutBinding implements ViewBinding {
  private final AutoLinearLayout rootView;

  public final ColorFiltImageView ivLiveBtnDrawEnable;

  public final ColorFiltImageView ivLiveBtnGiveFlower;

  public final ColorFiltImageView ivLiveBtnMic;

  public final ColorFiltImageView ivLiveBtnUpPlat;

  public final ImageView liveDialogFlower;

  public final TextView liveDialogFlowerCount;

  public final TextView liveDialogName;

  public final CircleImageView liveUserHead;

  public final AutoLinearLayout liveUserinfoContainer;

  /**
   * Not found by id: bind fills it by casting the root itself, so it is always the same object as
   * getRoot().
   */
  public final AutoLinearLayout liveUserinfoRootView;

  public final AutoRelativeLayout rlBtnMicContainer;

  public final AutoRelativeLayout rlDrawEnableContainer;

  public final AutoRelativeLayout rlGiveFlowerContainer;

  public final AutoRelativeLayout rlUpPlatContainer;

  /**
   * Private so that instances come only from bind, which has already resolved every argument and
   * checked it for null.
   */
  private LiveUserInfoLayoutBinding(AutoLinearLayout rootView,
      ColorFiltImageView ivLiveBtnDrawEnable,
      ColorFiltImageView ivLiveBtnGiveFlower, ColorFiltImageView ivLiveBtnMic,
      ColorFiltImageView ivLiveBtnUpPlat, ImageView liveDialogFlower,
      TextView liveDialogFlowerCount, TextView liveDialogName,
      CircleImageView liveUserHead, AutoLinearLayout liveUserinfoContainer,
      AutoLinearLayout liveUserinfoRootView,
      AutoRelativeLayout rlBtnMicContainer,
      AutoRelativeLayout rlDrawEnableContainer,
      AutoRelativeLayout rlGiveFlowerContainer,
      AutoRelativeLayout rlUpPlatContainer) {
    this.rootView = rootView;
    this.ivLiveBtnDrawEnable = ivLiveBtnDrawEnable;
    this.ivLiveBtnGiveFlower = ivLiveBtnGiveFlower;
    this.ivLiveBtnMic = ivLiveBtnMic;
    this.ivLiveBtnUpPlat = ivLiveBtnUpPlat;
    this.liveDialogFlower = liveDialogFlower;
    this.liveDialogFlowerCount = liveDialogFlowerCount;
    this.liveDialogName = liveDialogName;
    this.liveUserHead = liveUserHead;
    this.liveUserinfoContainer = liveUserinfoContainer;
    this.liveUserinfoRootView = liveUserinfoRootView;
    this.rlBtnMicContainer = rlBtnMicContainer;
    this.rlDrawEnableContainer = rlDrawEnableContainer;
    this.rlGiveFlowerContainer = rlGiveFlowerContainer;
    this.rlUpPlatContainer = rlUpPlatContainer;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater has no container to build layout params from, so the root's
   * layout_ attributes in the XML are dropped.
   */
  public static LiveUserInfoLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LiveUserInfoLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The parent still supplies layout
    // params, and the returned view is the layout's root. With true, inflate would return the
    // parent, and bind would cast and search the wrong view.
    View root = inflater.inflate(AppResources.layout.live_user_info_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step assigns id before its lookup, so when a lookup returns null the break leaves id
   * holding exactly the failing id. Lookups run in the order written and stop at the first miss.
   */
  public static LiveUserInfoLayoutBinding bind(View rootView) {
    int id;
    // Labeled block used as an early exit: a break jumps to the error path after it, while a full
    // pass returns from inside, so the code after the block runs only on failure.
    missingId: {
      id = AppResources.id.iv_live_btn_draw_enable;
      // The cast throws ClassCastException if the view with this id has another type. Only null is
      // turned into the missing-id error.
      ColorFiltImageView ivLiveBtnDrawEnable = (ColorFiltImageView) ViewLookup.findChildViewById(id, rootView);
      if (ivLiveBtnDrawEnable == null) {
        break missingId;
      }

      id = AppResources.id.iv_live_btn_give_flower;
      ColorFiltImageView ivLiveBtnGiveFlower = (ColorFiltImageView) ViewLookup.findChildViewById(id, rootView);
      if (ivLiveBtnGiveFlower == null) {
        break missingId;
      }

      id = AppResources.id.iv_live_btn_mic;
      ColorFiltImageView ivLiveBtnMic = (ColorFiltImageView) ViewLookup.findChildViewById(id, rootView);
      if (ivLiveBtnMic == null) {
        break missingId;
      }

      id = AppResources.id.iv_live_btn_up_plat;
      ColorFiltImageView ivLiveBtnUpPlat = (ColorFiltImageView) ViewLookup.findChildViewById(id, rootView);
      if (ivLiveBtnUpPlat == null) {
        break missingId;
      }

      id = AppResources.id.live_dialog_flower;
      ImageView liveDialogFlower = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (liveDialogFlower == null) {
        break missingId;
      }

      id = AppResources.id.live_dialog_flower_count;
      TextView liveDialogFlowerCount = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (liveDialogFlowerCount == null) {
        break missingId;
      }

      id = AppResources.id.live_dialog_name;
      TextView liveDialogName = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (liveDialogName == null) {
        break missingId;
      }

      id = AppResources.id.live_user_head;
      CircleImageView liveUserHead = (CircleImageView) ViewLookup.findChildViewById(id, rootView);
      if (liveUserHead == null) {
        break missingId;
      }

      id = AppResources.id.live_userinfo_container;
      AutoLinearLayout liveUserinfoContainer = (AutoLinearLayout) ViewLookup.findChildViewById(id, rootView);
      if (liveUserinfoContainer == null) {
        break missingId;
      }

      // No lookup and no null check here: the root fills this field, and a root that is not an
      // AutoLinearLayout fails this cast.
      AutoLinearLayout liveUserinfoRootView = (AutoLinearLayout) rootView;

      id = AppResources.id.rl_btn_mic_container;
      AutoRelativeLayout rlBtnMicContainer = (AutoRelativeLayout) ViewLookup.findChildViewById(id, rootView);
      if (rlBtnMicContainer == null) {
        break missingId;
      }

      id = AppResources.id.rl_draw_enable_container;
      AutoRelativeLayout rlDrawEnableContainer = (AutoRelativeLayout) ViewLookup.findChildViewById(id, rootView);
      if (rlDrawEnableContainer == null) {
        break missingId;
      }

      id = AppResources.id.rl_give_flower_container;
      AutoRelativeLayout rlGiveFlowerContainer = (AutoRelativeLayout) ViewLookup.findChildViewById(id, rootView);
      if (rlGiveFlowerContainer == null) {
        break missingId;
      }

      id = AppResources.id.rl_up_plat_container;
      AutoRelativeLayout rlUpPlatContainer = (AutoRelativeLayout) ViewLookup.findChildViewById(id, rootView);
      if (rlUpPlatContainer == null) {
        break missingId;
      }

      return new LiveUserInfoLayoutBinding((AutoLinearLayout) rootView, ivLiveBtnDrawEnable,
          ivLiveBtnGiveFlower, ivLiveBtnMic, ivLiveBtnUpPlat, liveDialogFlower,
          liveDialogFlowerCount, liveDialogName, liveUserHead, liveUserinfoContainer,
          liveUserinfoRootView, rlBtnMicContainer, rlDrawEnableContainer, rlGiveFlowerContainer,
          rlUpPlatContainer);
    }
    // Example: if live_user_head and rl_btn_mic_container are both absent, live_user_head is
    // checked first, so id holds its value. getResourceName turns it into the full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
