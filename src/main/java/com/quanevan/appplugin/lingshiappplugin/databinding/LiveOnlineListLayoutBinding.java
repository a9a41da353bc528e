/*
 * Gives typed access to the views of the live_online_list_layout resource. Each view is held in a
 * public final field, so callers never look views up themselves. Either inflate overload builds
 * the view tree and passes its root to bind. bind looks up 36 required children by id in a fixed
 * order, casts each one to its expected type and wraps one of them in a nested
 * HeadOnlineListBinding. The result is either one binding whose references never change, or a
 * NullPointerException naming the first id that could not be found.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;

import views.ViewFinder;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * Every field is assigned once and there are no setters, so a binding always points at the views
 * of the tree it was built from.
 */
public final class LiveOnlineListLayoutBinding implements ViewBinding {
  /**
   * Private because it is exposed through getRoot. It holds the same object that was passed to
   * bind, cast to AutoRelativeLayout.
   */
  private final AutoRelativeLayout rootView;

  public final ImageView assHandIv;

  public final AutoLinearLayout assSpeaker;

  public final AutoLinearLayout assSpeakerStatus;

  public final TextView assSpeakerrTvName;

  public final TextView assSpeakerrTvNameDes;

  public final ImageView assUpPlatformIv;

  public final AutoLinearLayout banner;

  public final ColorFiltImageView btnBannerArrow;

  public final ColorFiltImageView btnBannerCheckbox;

  public final TextView btnBannerCheckboxSub;

  public final AutoLinearLayout btnBannerSettingContainer;

  public final TextView btnBannerTime;

  public final ImageView chatEnableCompactIv;

  public final ImageView chatEnableIv;

  public final ImageView handEnableCompactIv;

  public final ImageView handEnableIv;

  /**
   * This is a nested binding built from the child with id head_online_list, not a view. Its own
   * views are reached through it rather than through fields of this class.
   */
  public final HeadOnlineListBinding headOnlineList;

  public final AutoLinearLayout hostSpeaker;

  public final AutoLinearLayout hostSpeakerCompact;

  public final TextView hostSpeakerTvName;

  public final TextView hostSpeakerTvNameCompact;

  public final TextView hostSpeakerTvNameCompactDes;

  public final TextView hostSpeakerTvNameDes;

  public final ImageView ivListArrow;

  /**
   * Filled from the view with id live_rtc_online_list_container. Because the field name does not
   * follow the id, renaming either one does not change the other, and a search by id name will not
   * find this field.
   */
  public final AutoLinearLayout syroRoOnlineListContainer;

  public final ImageView micEnableCompactIv;

  public final ImageView micEnableIv;

  public final View onlineBottomLineView;

  public final View onlineBottomLineViewCompact;

  public final ImageFilterView onlineCloseIv;

  public final View onlineLineView;

  public final AutoConstraintLayout onlineListTitle;

  public final AutoConstraintLayout onlineListTitleCompact;

  public final TextView onlineTopDesTv;

  public final RefreshRecyclerView recycleOnlineList;

  public final TextView tvToastTip;

  /**
   * The arguments are stored exactly as bind passes them, in the same order as the fields. Any new
   * view must be added to this parameter list, to the lookup chain in bind and to the constructor
   * call there, or the three will no longer line up.
   */
  private LiveOnlineListLayoutBinding(AutoRelativeLayout rootView,
      ImageView assHandIv, AutoLinearLayout assSpeaker,
      AutoLinearLayout assSpeakerStatus, TextView assSpeakerrTvName,
      TextView assSpeakerrTvNameDes, ImageView assUpPlatformIv,
      AutoLinearLayout banner, ColorFiltImageView btnBannerArrow,
      ColorFiltImageView btnBannerCheckbox, TextView btnBannerCheckboxSub,
      AutoLinearLayout btnBannerSettingContainer, TextView btnBannerTime,
      ImageView chatEnableCompactIv, ImageView chatEnableIv,
      ImageView handEnableCompactIv, ImageView handEnableIv,
      HeadOnlineListBinding headOnlineList, AutoLinearLayout hostSpeaker,
      AutoLinearLayout hostSpeakerCompact, TextView hostSpeakerTvName,
      TextView hostSpeakerTvNameCompact, TextView hostSpeakerTvNameCompactDes,
      TextView hostSpeakerTvNameDes, ImageView ivListArrow,
      AutoLinearLayout syroRoOnlineListContainer, ImageView micEnableCompactIv,
      ImageView micEnableIv, View onlineBottomLineView,
      View onlineBottomLineViewCompact, ImageFilterView onlineCloseIv,
      View onlineLineView, AutoConstraintLayout onlineListTitle,
      AutoConstraintLayout onlineListTitleCompact, TextView onlineTopDesTv,
      RefreshRecyclerView recycleOnlineList, TextView tvToastTip) {
    this.rootView = rootView;
    this.assHandIv = assHandIv;
    this.assSpeaker = assSpeaker;
    this.assSpeakerStatus = assSpeakerStatus;
    this.assSpeakerrTvName = assSpeakerrTvName;
    this.assSpeakerrTvNameDes = assSpeakerrTvNameDes;
    this.assUpPlatformIv = assUpPlatformIv;
    this.banner = banner;
    this.btnBannerArrow = btnBannerArrow;
    this.btnBannerCheckbox = btnBannerCheckbox;
    this.btnBannerCheckboxSub = btnBannerCheckboxSub;
    this.btnBannerSettingContainer = btnBannerSettingContainer;
    this.btnBannerTime = btnBannerTime;
    this.chatEnableCompactIv = chatEnableCompactIv;
    this.chatEnableIv = chatEnableIv;
    this.handEnableCompactIv = handEnableCompactIv;
    this.handEnableIv = handEnableIv;
    this.headOnlineList = headOnlineList;
    this.hostSpeaker = hostSpeaker;
    this.hostSpeakerCompact = hostSpeakerCompact;
    this.hostSpeakerTvName = hostSpeakerTvName;
    this.hostSpeakerTvNameCompact = hostSpeakerTvNameCompact;
    this.hostSpeakerTvNameCompactDes = hostSpeakerTvNameCompactDes;
    this.hostSpeakerTvNameDes = hostSpeakerTvNameDes;
    this.ivListArrow = ivListArrow;
    this.syroRoOnlineListContainer = syroRoOnlineListContainer;
    this.micEnableCompactIv = micEnableCompactIv;
    this.micEnableIv = micEnableIv;
    this.onlineBottomLineView = onlineBottomLineView;
    this.onlineBottomLineViewCompact = onlineBottomLineViewCompact;
    this.onlineCloseIv = onlineCloseIv;
    this.onlineLineView = onlineLineView;
    this.onlineListTitle = onlineListTitle;
    this.onlineListTitleCompact = onlineListTitleCompact;
    this.onlineTopDesTv = onlineTopDesTv;
    this.recycleOnlineList = recycleOnlineList;
    this.tvToastTip = tvToastTip;
  }

  /**
   * The return type is narrowed from View to AutoRelativeLayout, so callers get the root's
   * concrete type without casting.
   */
  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree with no parent. Without a parent, the root's layout parameters are not
   * created from a container, so whoever later adds the root to a parent supplies them.
   */
  public static LiveOnlineListLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LiveOnlineListLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only so the inflater can create fitting layout parameters for the
    // root. The false flag keeps the inflater from attaching the root itself, because attaching is
    // done explicitly below.
    View root = inflater.inflate(AppResources.layout.live_online_list_layout, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before bind runs, so when bind throws for a missing view, the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Precondition: rootView must be an AutoRelativeLayout that contains every required id, with
   * views of the expected types. A child of the wrong type fails its cast with a
   * ClassCastException, not with the missing-view message. A wrong root type fails only at the
   * constructor call, after all lookups have passed.
   */
  public static LiveOnlineListLayoutBinding bind(View rootView) {
    // id holds the last looked-up view id, reported when that view is missing
    int id;
    // Each failed lookup breaks out of this labeled block. That skips the return and falls through
    // to the throw after the block, with id still holding the id whose view was not found. Lookups
    // stop at the first failure, so only one missing id is reported even when several are absent.
    missingId: {
      id = AppResources.id.ass_hand_iv;
      // Only a null result counts as missing. Whatever ViewFinder returns otherwise is cast
      // straight to the declared type.
      ImageView assHandIv = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (assHandIv == null) {
        break missingId;
      }

      id = AppResources.id.ass_speaker;
      AutoLinearLayout assSpeaker = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (assSpeaker == null) {
        break missingId;
      }

      id = AppResources.id.ass_speaker_status;
      AutoLinearLayout assSpeakerStatus = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (assSpeakerStatus == null) {
        break missingId;
      }

      id = AppResources.id.ass_speakerr_tv_name;
      TextView assSpeakerrTvName = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (assSpeakerrTvName == null) {
        break missingId;
      }

      id = AppResources.id.ass_speakerr_tv_name_des;
      TextView assSpeakerrTvNameDes = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (assSpeakerrTvNameDes == null) {
        break missingId;
      }

      id = AppResources.id.ass_up_platform_iv;
      ImageView assUpPlatformIv = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (assUpPlatformIv == null) {
        break missingId;
      }

      id = AppResources.id.banner;
      AutoLinearLayout banner = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (banner == null) {
        break missingId;
      }

      id = AppResources.id.btn_banner_arrow;
      ColorFiltImageView btnBannerArrow = (ColorFiltImageView) ViewFinder.findChildViewById(id, rootView);
      if (btnBannerArrow == null) {
        break missingId;
      }

      id = AppResources.id.btn_banner_checkbox;
      ColorFiltImageView btnBannerCheckbox = (ColorFiltImageView) ViewFinder.findChildViewById(id, rootView);
      if (btnBannerCheckbox == null) {
        break missingId;
      }

      id = AppResources.id.btn_banner_checkbox_sub;
      TextView btnBannerCheckboxSub = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (btnBannerCheckboxSub == null) {
        break missingId;
      }

      id = AppResources.id.btn_banner_setting_container;
      AutoLinearLayout btnBannerSettingContainer = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (btnBannerSettingContainer == null) {
        break missingId;
      }

      id = AppResources.id.btn_banner_time;
      TextView btnBannerTime = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (btnBannerTime == null) {
        break missingId;
      }

      id = AppResources.id.chat_enable_compact_iv;
      ImageView chatEnableCompactIv = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (chatEnableCompactIv == null) {
        break missingId;
      }

      id = AppResources.id.chat_enable_iv;
      ImageView chatEnableIv = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (chatEnableIv == null) {
        break missingId;
      }

      id = AppResources.id.hand_enable_compact_iv;
      ImageView handEnableCompactIv = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (handEnableCompactIv == null) {
        break missingId;
      }

      id = AppResources.id.hand_enable_iv;
      ImageView handEnableIv = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (handEnableIv == null) {
        break missingId;
      }

      id = AppResources.id.head_online_list;
      // This view is kept as a plain View, with no cast, because its only use is as the root
      // handed to HeadOnlineListBinding.bind.
      View headOnlineList = ViewFinder.findChildViewById(id, rootView);
      if (headOnlineList == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before the remaining lookups.
      // Any failure inside HeadOnlineListBinding.bind therefore comes from that call, not from the
      // missing-id throw below.
      HeadOnlineListBinding binding = HeadOnlineListBinding.bind(headOnlineList);

      id = AppResources.id.host_speaker;
      AutoLinearLayout hostSpeaker = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (hostSpeaker == null) {
        break missingId;
      }

      id = AppResources.id.host_speaker_compact;
      AutoLinearLayout hostSpeakerCompact = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (hostSpeakerCompact == null) {
        break missingId;
      }

      id = AppResources.id.host_speaker_tv_name;
      TextView hostSpeakerTvName = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (hostSpeakerTvName == null) {
        break missingId;
      }

      id = AppResources.id.host_speaker_tv_name_compact;
      TextView hostSpeakerTvNameCompact = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (hostSpeakerTvNameCompact == null) {
        break missingId;
      }

      id = AppResources.id.host_speaker_tv_name_compact_des;
      TextView hostSpeakerTvNameCompactDes = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (hostSpeakerTvNameCompactDes == null) {
        break missingId;
      }

      id = AppResources.id.host_speaker_tv_name_des;
      TextView hostSpeakerTvNameDes = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (hostSpeakerTvNameDes == null) {
        break missingId;
      }

      id = AppResources.id.iv_list_arrow;
      ImageView ivListArrow = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivListArrow == null) {
        break missingId;
      }

      id = AppResources.id.live_rtc_online_list_container;
      AutoLinearLayout syroRoOnlineListContainer = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (syroRoOnlineListContainer == null) {
        break missingId;
      }

      id = AppResources.id.mic_enable_compact_iv;
      ImageView micEnableCompactIv = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (micEnableCompactIv == null) {
        break missingId;
      }

      id = AppResources.id.mic_enable_iv;
      ImageView micEnableIv = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (micEnableIv == null) {
        break missingId;
      }

      id = AppResources.id.online_bottom_line_view;
      // The divider views are typed as plain View, so any view class with this id meets the
      // requirement and no cast can fail.
      View onlineBottomLineView = ViewFinder.findChildViewById(id, rootView);
      if (onlineBottomLineView == null) {
        break missingId;
      }

      id = AppResources.id.online_bottom_line_view_compact;
      View onlineBottomLineViewCompact = ViewFinder.findChildViewById(id, rootView);
      if (onlineBottomLineViewCompact == null) {
        break missingId;
      }

      id = AppResources.id.online_close_iv;
      ImageFilterView onlineCloseIv = (ImageFilterView) ViewFinder.findChildViewById(id, rootView);
      if (onlineCloseIv == null) {
        break missingId;
      }

      id = AppResources.id.online_line_view;
      View onlineLineView = ViewFinder.findChildViewById(id, rootView);
      if (onlineLineView == null) {
        break missingId;
      }

      id = AppResources.id.online_list_title;
      AutoConstraintLayout onlineListTitle = (AutoConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (onlineListTitle == null) {
        break missingId;
      }

      id = AppResources.id.online_list_title_compact;
      AutoConstraintLayout onlineListTitleCompact = (AutoConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (onlineListTitleCompact == null) {
        break missingId;
      }

      id = AppResources.id.online_top_des_tv;
      TextView onlineTopDesTv = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (onlineTopDesTv == null) {
        break missingId;
      }

      id = AppResources.id.recycle_online_list;
      RefreshRecyclerView recycleOnlineList = (RefreshRecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (recycleOnlineList == null) {
        break missingId;
      }

      id = AppResources.id.tv_toast_tip;
      TextView tvToastTip = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvToastTip == null) {
        break missingId;
      }

      // This return is reached only when all 36 lookups were non-null. The root cast happens here,
      // so a non-AutoRelativeLayout root passes every lookup and then fails with a
      // ClassCastException.
      return new LiveOnlineListLayoutBinding((AutoRelativeLayout) rootView, assHandIv, assSpeaker,
          assSpeakerStatus, assSpeakerrTvName, assSpeakerrTvNameDes, assUpPlatformIv, banner,
          btnBannerArrow, btnBannerCheckbox, btnBannerCheckboxSub, btnBannerSettingContainer,
          btnBannerTime, chatEnableCompactIv, chatEnableIv, handEnableCompactIv, handEnableIv,
          binding, hostSpeaker, hostSpeakerCompact, hostSpeakerTvName, hostSpeakerTvNameCompact,
          hostSpeakerTvNameCompactDes, hostSpeakerTvNameDes, ivListArrow,
          syroRoOnlineListContainer, micEnableCompactIv, micEnableIv, onlineBottomLineView,
          onlineBottomLineViewCompact, onlineCloseIv, onlineLineView, onlineListTitle,
          onlineListTitleCompact, onlineTopDesTv, recycleOnlineList, tvToastTip);
    }
    // Turns the numeric id into its resource name. For example, if the first 16 lookups succeed
    // and head_online_list is missing, id holds AppResources.id.head_online_list, and the name has
    // the usual package:id/head_online_list form.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown on purpose, so callers see a missing view the same way
    // whichever id failed. The message is the fixed prefix followed by the resource name resolved
    // above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
