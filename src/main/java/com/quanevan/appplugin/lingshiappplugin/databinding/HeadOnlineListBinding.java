/*
 * Collects typed references to the root and sixteen required child views of a layout whose root is
 * an AutoLinearLayout. The children are seven AutoRelativeLayouts, eight TextViews and one plain
 * View. inflate produces the view tree from the layout resource and passes its root to bind. bind
 * resolves each child by id in a fixed order and builds the binding only once all are found. Any
 * absent child stops the lookups and raises a NullPointerException that names its resource.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;

import androidx.viewbinding.ViewBindings;

public final class HeadOnlineListBinding implements ViewBinding {
  private final AutoLinearLayout rootView;

  public final AutoRelativeLayout chatStatus;

  public final AutoRelativeLayout getFlowerBtn;

  public final AutoRelativeLayout handStatus;

  public final AutoRelativeLayout headBoardPaintStatus;

  public final View headOnlineLine;

  public final TextView ivChatStatus;

  public final TextView ivHandStatus;

  public final TextView ivHeadBoardPaintStatus;

  public final TextView ivMicStatus;

  public final TextView ivUpPlatformStatus;

  public final TextView ivVideoWindowStatus;

  public final AutoRelativeLayout micStatus;

  public final TextView tvFlower;

  public final TextView tvUserName;

  public final AutoRelativeLayout upPlatformStatus;

  public final AutoRelativeLayout videoWindowStatus;

  /**
   * Only bind calls this, and only after all sixteen lookups succeed, so no argument is null.
   */
  private HeadOnlineListBinding(AutoLinearLayout rootView,
      AutoRelativeLayout chatStatus, AutoRelativeLayout getFlowerBtn,
      AutoRelativeLayout handStatus, AutoRelativeLayout headBoardPaintStatus,
      View headOnlineLine, TextView ivChatStatus, TextView ivHandStatus,
      TextView ivHeadBoardPaintStatus, TextView ivMicStatus,
      TextView ivUpPlatformStatus, TextView ivVideoWindowStatus,
      AutoRelativeLayout micStatus, TextView tvFlower,
      TextView tvUserName, AutoRelativeLayout upPlatformStatus,
      AutoRelativeLayout videoWindowStatus) {
    this.rootView = rootView;
    this.chatStatus = chatStatus;
    this.getFlowerBtn = getFlowerBtn;
    this.handStatus = handStatus;
    this.headBoardPaintStatus = headBoardPaintStatus;
    this.headOnlineLine = headOnlineLine;
    this.ivChatStatus = ivChatStatus;
    this.ivHandStatus = ivHandStatus;
    this.ivHeadBoardPaintStatus = ivHeadBoardPaintStatus;
    this.ivMicStatus = ivMicStatus;
    this.ivUpPlatformStatus = ivUpPlatformStatus;
    this.ivVideoWindowStatus = ivVideoWindowStatus;
    this.micStatus = micStatus;
    this.tvFlower = tvFlower;
    this.tvUserName = tvUserName;
    this.upPlatformStatus = upPlatformStatus;
    this.videoWindowStatus = videoWindowStatus;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are dropped because there is no
   * container to build params from.
   */
  public static HeadOnlineListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HeadOnlineListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as this layout's root instead of the parent. When
    // attachToParent is true, the root is added right after, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.head_online_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HeadOnlineListBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order of lookups fixes which id is reported when several are missing, because only the
    // first absent one in this sequence is named. For example, with both tv_flower and
    // video_window_status absent, the first twelve lookups succeed and id ends at R.id.tv_flower.
    missingId: {
      id = R.id.chat_status;
      AutoRelativeLayout chatStatus = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatStatus == null) {
        break missingId;
      }

      id = R.id.get_flower_btn;
      AutoRelativeLayout getFlowerBtn = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (getFlowerBtn == null) {
        break missingId;
      }

      id = R.id.hand_status;
      AutoRelativeLayout handStatus = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (handStatus == null) {
        break missingId;
      }

      id = R.id.head_board_paint_status;
      AutoRelativeLayout headBoardPaintStatus = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (headBoardPaintStatus == null) {
        break missingId;
      }

      id = R.id.head_online_line;
      // There is no cast here, so any view type under this id is accepted, which matches the plain
      // View field it fills.
      View headOnlineLine = ViewBindings.findChildViewById(rootView, id);
      if (headOnlineLine == null) {
        break missingId;
      }

      id = R.id.iv_chat_status;
      // The TextView casts fail with ClassCastException if the layout puts another view type under
      // these ids, and that error is separate from the missing-view path.
      TextView ivChatStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ivChatStatus == null) {
        break missingId;
      }

      id = R.id.iv_hand_status;
      TextView ivHandStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ivHandStatus == null) {
        break missingId;
      }

      id = R.id.iv_head_board_paint_status;
      TextView ivHeadBoardPaintStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ivHeadBoardPaintStatus == null) {
        break missingId;
      }

      id = R.id.iv_mic_status;
      TextView ivMicStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ivMicStatus == null) {
        break missingId;
      }

      id = R.id.iv_up_platform_status;
      TextView ivUpPlatformStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ivUpPlatformStatus == null) {
        break missingId;
      }

      id = R.id.iv_video_window_status;
      TextView ivVideoWindowStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ivVideoWindowStatus == null) {
        break missingId;
      }

      id = R.id.mic_status;
      AutoRelativeLayout micStatus = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (micStatus == null) {
        break missingId;
      }

      id = R.id.tv_flower;
      TextView tvFlower = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFlower == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.up_platform_status;
      AutoRelativeLayout upPlatformStatus = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (upPlatformStatus == null) {
        break missingId;
      }

      id = R.id.video_window_status;
      AutoRelativeLayout videoWindowStatus = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (videoWindowStatus == null) {
        break missingId;
      }

      // The root is cast to AutoLinearLayout last, so a wrong root type is detected only after
      // every child lookup has passed.
      return new HeadOnlineListBinding((AutoLinearLayout) rootView, chatStatus, getFlowerBtn,
          handStatus, headBoardPaintStatus, headOnlineLine, ivChatStatus, ivHandStatus,
          ivHeadBoardPaintStatus, ivMicStatus, ivUpPlatformStatus, ivVideoWindowStatus, micStatus,
          tvFlower, tvUserName, upPlatformStatus, videoWindowStatus);
    }
    // Reached only through a break, with id naming the absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
