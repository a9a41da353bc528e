/*
 * Binds the item_online_list layout, an AutoLinearLayout root holding twenty-five required child
 * views, to typed final fields. The inflate overloads build the tree and pass its root to bind.
 * bind looks up each id in alphabetical order of its name and stops at the first one that returns
 * null, throwing with that id's resource name. Otherwise it hands all twenty-five views plus the
 * root to the private constructor. Because every field is final and set only there, a binding
 * either exists with every view present or is never created at all.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;

import viewutil.ViewLookup;

public final class ItemOnlineListBinding implements ViewBinding {
  /**
   * Exposed through getRoot with the narrower AutoLinearLayout type; the cast in bind is what
   * guarantees the root really is one.
   */
  @NonNull
  private final AutoLinearLayout rootView;

  /**
   * Bound to get_flower_status, a different id from the item_get_flower_status that fills
   * itemGetFlowerStatus; both must be present in the layout.
   */
  @NonNull
  public final AutoRelativeLayout getFlowerStatus;

  /**
   * The seven ColorFiltImageView fields, imgFlower and the iv ones, are each cast at lookup, so a
   * view of another class under one of those ids throws ClassCastException in bind instead of the
   * missing-view error.
   */
  @NonNull
  public final ColorFiltImageView imgFlower;

  @NonNull
  public final AutoRelativeLayout itemBoardPaintStatus;

  @NonNull
  public final AutoRelativeLayout itemChatStatus;

  @NonNull
  public final AutoRelativeLayout itemGetFlowerStatus;

  @NonNull
  public final AutoRelativeLayout itemMicStatus;

  @NonNull
  public final AutoRelativeLayout itemUpPlatformStatus;

  /**
   * Declared as plain View, so bind stores whatever class the layout uses for item_user_line
   * without any cast.
   */
  @NonNull
  public final View itemUserLine;

  @NonNull
  public final AutoRelativeLayout itemUserNameStatus;

  @NonNull
  public final AutoRelativeLayout itemVideoWindowStatus;

  @NonNull
  public final ColorFiltImageView ivChatStatus;

  @NonNull
  public final ColorFiltImageView ivHandStatus;

  @NonNull
  public final ColorFiltImageView ivItemBoardPaintStatus;

  @NonNull
  public final ColorFiltImageView ivMicStatus;

  @NonNull
  public final ColorFiltImageView ivUpPlatformStatus;

  @NonNull
  public final ColorFiltImageView ivVideoWindowStatus;

  /**
   * The nine TextView fields are cast the same way; a subclass of TextView under one of their ids
   * still binds, typed here as TextView.
   */
  @NonNull
  public final TextView tvBoardPaintStatusOff;

  @NonNull
  public final TextView tvChatStatusOff;

  @NonNull
  public final TextView tvFlowerCount;

  @NonNull
  public final TextView tvGetFlowerStatusOff;

  @NonNull
  public final TextView tvHandStatusOff;

  @NonNull
  public final TextView tvItemUserName;

  @NonNull
  public final TextView tvMicStatusOff;

  @NonNull
  public final TextView tvUpPlatformStatusOff;

  @NonNull
  public final TextView tvVideoWindowStatusOff;

  /**
   * Takes the root and then the twenty-five children in the same order bind passes them; since
   * many share a type, such as the nine TextViews, two swapped arguments of one type would still
   * compile but bind the wrong views.
   */
  private ItemOnlineListBinding(@NonNull AutoLinearLayout rootView,
      @NonNull AutoRelativeLayout getFlowerStatus, @NonNull ColorFiltImageView imgFlower,
      @NonNull AutoRelativeLayout itemBoardPaintStatus,
      @NonNull AutoRelativeLayout itemChatStatus,
      @NonNull AutoRelativeLayout itemGetFlowerStatus,
      @NonNull AutoRelativeLayout itemMicStatus,
      @NonNull AutoRelativeLayout itemUpPlatformStatus, @NonNull View itemUserLine,
      @NonNull AutoRelativeLayout itemUserNameStatus,
      @NonNull AutoRelativeLayout itemVideoWindowStatus,
      @NonNull ColorFiltImageView ivChatStatus, @NonNull ColorFiltImageView ivHandStatus,
      @NonNull ColorFiltImageView ivItemBoardPaintStatus,
      @NonNull ColorFiltImageView ivMicStatus,
      @NonNull ColorFiltImageView ivUpPlatformStatus,
      @NonNull ColorFiltImageView ivVideoWindowStatus, @NonNull TextView tvBoardPaintStatusOff,
      @NonNull TextView tvChatStatusOff, @NonNull TextView tvFlowerCount,
      @NonNull TextView tvGetFlowerStatusOff, @NonNull TextView tvHandStatusOff,
      @NonNull TextView tvItemUserName, @NonNull TextView tvMicStatusOff,
      @NonNull TextView tvUpPlatformStatusOff, @NonNull TextView tvVideoWindowStatusOff) {
    this.rootView = rootView;
    this.getFlowerStatus = getFlowerStatus;
    this.imgFlower = imgFlower;
    this.itemBoardPaintStatus = itemBoardPaintStatus;
    this.itemChatStatus = itemChatStatus;
    this.itemGetFlowerStatus = itemGetFlowerStatus;
    this.itemMicStatus = itemMicStatus;
    this.itemUpPlatformStatus = itemUpPlatformStatus;
    this.itemUserLine = itemUserLine;
    this.itemUserNameStatus = itemUserNameStatus;
    this.itemVideoWindowStatus = itemVideoWindowStatus;
    this.ivChatStatus = ivChatStatus;
    this.ivHandStatus = ivHandStatus;
    this.ivItemBoardPaintStatus = ivItemBoardPaintStatus;
    this.ivMicStatus = ivMicStatus;
    this.ivUpPlatformStatus = ivUpPlatformStatus;
    this.ivVideoWindowStatus = ivVideoWindowStatus;
    this.tvBoardPaintStatusOff = tvBoardPaintStatusOff;
    this.tvChatStatusOff = tvChatStatusOff;
    this.tvFlowerCount = tvFlowerCount;
    this.tvGetFlowerStatusOff = tvGetFlowerStatusOff;
    this.tvHandStatusOff = tvHandStatusOff;
    this.tvItemUserName = tvItemUserName;
    this.tvMicStatusOff = tvMicStatusOff;
    this.tvUpPlatformStatusOff = tvUpPlatformStatusOff;
    this.tvVideoWindowStatusOff = tvVideoWindowStatusOff;
  }

  /**
   * Returns the stored root without any lookup, so repeated calls give the same instance.
   */
  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnlineListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the caller to add the returned root
    // wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnlineListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach off even when attaching is wanted, so the call returns the layout's own
    // root; a non-null parent still lets the inflater set layout params for that root.
    View root = inflater.inflate(R.layout.item_online_list, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it with
    // no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnlineListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      // Ids are checked in alphabetical order of their names, so the reported id is the
      // alphabetically first missing one; with both img_flower and tv_item_user_name absent the
      // error names img_flower.
      id = R.id.get_flower_status;
      AutoRelativeLayout getFlowerStatus = (AutoRelativeLayout) ViewLookup.findChildViewById(id, rootView);
      if (getFlowerStatus == null) {
        break missingId;
      }

      id = R.id.img_flower;
      ColorFiltImageView imgFlower = (ColorFiltImageView) ViewLookup.findChildViewById(id, rootView);
      if (imgFlower == null) {
        break missingId;
      }

      id = R.id.item_board_paint_status;
      AutoRelativeLayout itemBoardPaintStatus = (AutoRelativeLayout) ViewLookup.findChildViewById(id, rootView);
      if (itemBoardPaintStatus == null) {
        break missingId;
      }

      id = R.id.item_chat_status;
      AutoRelativeLayout itemChatStatus = (AutoRelativeLayout) ViewLookup.findChildViewById(id, rootView);
      if (itemChatStatus == null) {
        break missingId;
      }

      // A missing item_get_flower_status is reported on its own; passing the earlier
      // get_flower_status check says nothing about this one.
      id = R.id.item_get_flower_status;
      AutoRelativeLayout itemGetFlowerStatus = (AutoRelativeLayout) ViewLookup.findChildViewById(id, rootView);
      if (itemGetFlowerStatus == null) {
        break missingId;
      }

      id = R.id.item_mic_status;
      AutoRelativeLayout itemMicStatus = (AutoRelativeLayout) ViewLookup.findChildViewById(id, rootView);
      if (itemMicStatus == null) {
        break missingId;
      }

      id = R.id.item_up_platform_status;
      AutoRelativeLayout itemUpPlatformStatus = (AutoRelativeLayout) ViewLookup.findChildViewById(id, rootView);
      if (itemUpPlatformStatus == null) {
        break missingId;
      }

      id = R.id.item_user_line;
      // The one lookup without a cast, matching the plain View field.
      View itemUserLine = ViewLookup.findChildViewById(id, rootView);
      if (itemUserLine == null) {
        break missingId;
      }

      id = R.id.item_user_name_status;
      AutoRelativeLayout itemUserNameStatus = (AutoRelativeLayout) ViewLookup.findChildViewById(id, rootView);
      if (itemUserNameStatus == null) {
        break missingId;
      }

      id = R.id.item_video_window_status;
      AutoRelativeLayout itemVideoWindowStatus = (AutoRelativeLayout) ViewLookup.findChildViewById(id, rootView);
      if (itemVideoWindowStatus == null) {
        break missingId;
      }

      // From here to iv_video_window_status the six lookups expect ColorFiltImageView views.
      id = R.id.iv_chat_status;
      ColorFiltImageView ivChatStatus = (ColorFiltImageView) ViewLookup.findChildViewById(id, rootView);
      if (ivChatStatus == null) {
        break missingId;
      }

      id = R.id.iv_hand_status;
      ColorFiltImageView ivHandStatus = (ColorFiltImageView) ViewLookup.findChildViewById(id, rootView);
      if (ivHandStatus == null) {
        break missingId;
      }

      id = R.id.iv_item_board_paint_status;
      ColorFiltImageView ivItemBoardPaintStatus = (ColorFiltImageView) ViewLookup.findChildViewById(id, rootView);
      if (ivItemBoardPaintStatus == null) {
        break missingId;
      }

      id = R.id.iv_mic_status;
      ColorFiltImageView ivMicStatus = (ColorFiltImageView) ViewLookup.findChildViewById(id, rootView);
      if (ivMicStatus == null) {
        break missingId;
      }

      id = R.id.iv_up_platform_status;
      ColorFiltImageView ivUpPlatformStatus = (ColorFiltImageView) ViewLookup.findChildViewById(id, rootView);
      if (ivUpPlatformStatus == null) {
        break missingId;
      }

      id = R.id.iv_video_window_status;
      ColorFiltImageView ivVideoWindowStatus = (ColorFiltImageView) ViewLookup.findChildViewById(id, rootView);
      if (ivVideoWindowStatus == null) {
        break missingId;
      }

      // The remaining nine lookups, through tv_video_window_status_off, expect TextView views;
      // reaching the last one means all sixteen earlier ids were found.
      id = R.id.tv_board_paint_status_off;
      TextView tvBoardPaintStatusOff = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (tvBoardPaintStatusOff == null) {
        break missingId;
      }

      id = R.id.tv_chat_status_off;
      TextView tvChatStatusOff = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (tvChatStatusOff == null) {
        break missingId;
      }

      id = R.id.tv_flower_count;
      TextView tvFlowerCount = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (tvFlowerCount == null) {
        break missingId;
      }

      id = R.id.tv_get_flower_status_off;
      TextView tvGetFlowerStatusOff = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (tvGetFlowerStatusOff == null) {
        break missingId;
      }

      id = R.id.tv_hand_status_off;
      TextView tvHandStatusOff = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (tvHandStatusOff == null) {
        break missingId;
      }

      id = R.id.tv_item_user_name;
      TextView tvItemUserName = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (tvItemUserName == null) {
        break missingId;
      }

      id = R.id.tv_mic_status_off;
      TextView tvMicStatusOff = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (tvMicStatusOff == null) {
        break missingId;
      }

      id = R.id.tv_up_platform_status_off;
      TextView tvUpPlatformStatusOff = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (tvUpPlatformStatusOff == null) {
        break missingId;
      }

      id = R.id.tv_video_window_status_off;
      TextView tvVideoWindowStatusOff = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (tvVideoWindowStatusOff == null) {
        break missingId;
      }

      // Only reached once all twenty-five lookups returned non-null; the root cast requires the
      // passed view to be an AutoLinearLayout, otherwise ClassCastException is thrown here.
      return new ItemOnlineListBinding((AutoLinearLayout) rootView, getFlowerStatus, imgFlower,
          itemBoardPaintStatus, itemChatStatus, itemGetFlowerStatus, itemMicStatus,
          itemUpPlatformStatus, itemUserLine, itemUserNameStatus, itemVideoWindowStatus,
          ivChatStatus, ivHandStatus, ivItemBoardPaintStatus, ivMicStatus, ivUpPlatformStatus,
          ivVideoWindowStatus, tvBoardPaintStatusOff, tvChatStatusOff, tvFlowerCount,
          tvGetFlowerStatusOff, tvHandStatusOff, tvItemUserName, tvMicStatusOff,
          tvUpPlatformStatusOff, tvVideoWindowStatusOff);
    }
    // id still holds the value set just before the failing lookup; if only tv_flower_count is
    // absent, eighteen lookups pass and the message ends with its resource name in
    // package:id/tv_flower_count form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
