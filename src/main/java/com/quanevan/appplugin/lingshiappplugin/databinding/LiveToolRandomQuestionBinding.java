/*
 * Binds the view tree inflated from AppResources.layout.live_tool_random_question, whose root is
 * an AutoLinearLayout, to twelve typed child-view fields. The inflate overloads inflate the layout
 * and forward its root to bind. bind resolves every child by id in a fixed order and only then
 * calls the private constructor. Because no instance exists until every lookup has succeeded, each
 * public field refers to a live view from the same tree, and a layout that lacks any id makes bind
 * throw instead of returning a partial binding.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.RoundImageView;

import viewutil.ViewLookup;

public final class LiveToolRandomQuestionBinding implements ViewBinding {
  /**
   * The private root field is exposed only through getRoot, which returns its concrete
   * AutoLinearLayout type.
   */
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final ColorFiltButton btnCloseRandomPanel;

  @NonNull
  public final TextView btnStartRandom;

  @NonNull
  public final RoundImageView ivHeadPortrait;

  @NonNull
  public final ImageView ivRandomIcon;

  @NonNull
  public final ColorFiltImageView ivStartRandom;

  @NonNull
  public final AutoLinearLayout llRandomBtnContainer;

  @NonNull
  public final AutoRelativeLayout rlRandomHeadParent;

  @NonNull
  public final AutoRelativeLayout rlStartRandomContainer;

  @NonNull
  public final AppCompatTextView tvNoOnlineStuTip;

  @NonNull
  public final TextView tvRandomText;

  @NonNull
  public final TextView tvRandomTitle;

  @NonNull
  public final TextView tvStuName;

  private LiveToolRandomQuestionBinding(@NonNull AutoLinearLayout rootView,
      @NonNull ColorFiltButton btnCloseRandomPanel, @NonNull TextView btnStartRandom,
      @NonNull RoundImageView ivHeadPortrait, @NonNull ImageView ivRandomIcon,
      @NonNull ColorFiltImageView ivStartRandom, @NonNull AutoLinearLayout llRandomBtnContainer,
      @NonNull AutoRelativeLayout rlRandomHeadParent,
      @NonNull AutoRelativeLayout rlStartRandomContainer,
      @NonNull AppCompatTextView tvNoOnlineStuTip, @NonNull TextView tvRandomText,
      @NonNull TextView tvRandomTitle, @NonNull TextView tvStuName) {
    this.rootView = rootView;
    this.btnCloseRandomPanel = btnCloseRandomPanel;
    this.btnStartRandom = btnStartRandom;
    this.ivHeadPortrait = ivHeadPortrait;
    this.ivRandomIcon = ivRandomIcon;
    this.ivStartRandom = ivStartRandom;
    this.llRandomBtnContainer = llRandomBtnContainer;
    this.rlRandomHeadParent = rlRandomHeadParent;
    this.rlStartRandomContainer = rlStartRandomContainer;
    this.tvNoOnlineStuTip = tvNoOnlineStuTip;
    this.tvRandomText = tvRandomText;
    this.tvRandomTitle = tvRandomTitle;
    this.tvStuName = tvStuName;
  }

  /**
   * The covariant return type spares callers a cast from View when they need layout-specific
   * methods on the root.
   */
  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Forwards with a null parent and no attaching, so the returned root has no parent and no layout
   * params taken from one.
   */
  @NonNull
  public static LiveToolRandomQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveToolRandomQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the root's layout_ attributes can be turned into params.
    // With attachToRoot false, inflate returns this layout's own root, which bind needs, rather
    // than the parent.
    View root = inflater.inflate(AppResources.layout.live_tool_random_question, parent, false);
    // This step needs a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated root; a root that is not an AutoLinearLayout makes the cast in
   * the final return throw after all twelve lookups have passed.
   */
  @NonNull
  public static LiveToolRandomQuestionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A break leaves this block with id set to the id that failed, and the code after the block
    // reports it. Because the order is fixed, if btn_close_random_panel and tv_stu_name are both
    // absent, only btn_close_random_panel appears in the message.
    missingId: {
      id = AppResources.id.btn_close_random_panel;
      // null from ViewLookup is the only signal of a missing view; a wrong view type under the id
      // shows up as a ClassCastException from this cast instead.
      ColorFiltButton btnCloseRandomPanel = (ColorFiltButton) ViewLookup.findChildViewById(id, rootView);
      if (btnCloseRandomPanel == null) {
        break missingId;
      }

      id = AppResources.id.btn_start_random;
      TextView btnStartRandom = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (btnStartRandom == null) {
        break missingId;
      }

      id = AppResources.id.iv_head_portrait;
      RoundImageView ivHeadPortrait = (RoundImageView) ViewLookup.findChildViewById(id, rootView);
      if (ivHeadPortrait == null) {
        break missingId;
      }

      id = AppResources.id.iv_random_icon;
      ImageView ivRandomIcon = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (ivRandomIcon == null) {
        break missingId;
      }

      id = AppResources.id.iv_start_random;
      ColorFiltImageView ivStartRandom = (ColorFiltImageView) ViewLookup.findChildViewById(id, rootView);
      if (ivStartRandom == null) {
        break missingId;
      }

      id = AppResources.id.ll_random_btn_container;
      AutoLinearLayout llRandomBtnContainer = (AutoLinearLayout) ViewLookup.findChildViewById(id, rootView);
      if (llRandomBtnContainer == null) {
        break missingId;
      }

      id = AppResources.id.rl_random_head_parent;
      AutoRelativeLayout rlRandomHeadParent = (AutoRelativeLayout) ViewLookup.findChildViewById(id, rootView);
      if (rlRandomHeadParent == null) {
        break missingId;
      }

      id = AppResources.id.rl_start_random_container;
      AutoRelativeLayout rlStartRandomContainer = (AutoRelativeLayout) ViewLookup.findChildViewById(id, rootView);
      if (rlStartRandomContainer == null) {
        break missingId;
      }

      id = AppResources.id.tv_no_online_stu_tip;
      // This cast is narrower than the plain TextView casts: a view under tv_no_online_stu_tip
      // that is a TextView but not an AppCompatTextView fails here.
      AppCompatTextView tvNoOnlineStuTip = (AppCompatTextView) ViewLookup.findChildViewById(id, rootView);
      if (tvNoOnlineStuTip == null) {
        break missingId;
      }

      id = AppResources.id.tv_random_text;
      TextView tvRandomText = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (tvRandomText == null) {
        break missingId;
      }

      id = AppResources.id.tv_random_title;
      TextView tvRandomTitle = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (tvRandomTitle == null) {
        break missingId;
      }

      id = AppResources.id.tv_stu_name;
      TextView tvStuName = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (tvStuName == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null views.
      return new LiveToolRandomQuestionBinding((AutoLinearLayout) rootView, btnCloseRandomPanel,
          btnStartRandom, ivHeadPortrait, ivRandomIcon, ivStartRandom, llRandomBtnContainer,
          rlRandomHeadParent, rlStartRandomContainer, tvNoOnlineStuTip, tvRandomText, tvRandomTitle,
          tvStuName);
    }
    // getResourceName gives the readable package:type/entry name of the failing id for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown rather than returned, so a binding the caller receives is always
    // complete.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
