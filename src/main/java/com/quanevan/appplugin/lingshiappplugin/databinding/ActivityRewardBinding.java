/*
 * Binds the activity_reward layout to five typed view fields. inflate builds the hierarchy and
 * passes its root to bind, which looks up four children by id in order and fails on the first
 * missing one with a NullPointerException that names it. The fifth field, rewardViewMain, is the
 * root itself, taken by a cast, so the root must be an AutoRelativeLayout.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;

import androidx.viewbinding.ViewBindings;

public final class ActivityRewardBinding implements ViewBinding {
  private final AutoRelativeLayout rootView;

  public final LottieAnimationView lottieView;

  public final TextView rewardInfoTv;

  public final ImageView rewardViewConfirm;

  public final AutoConstraintLayout rewardViewDialog;

  /**
   * Refers to the same object that getRoot returns.
   */
  public final AutoRelativeLayout rewardViewMain;

  private ActivityRewardBinding(AutoRelativeLayout rootView,
      LottieAnimationView lottieView, TextView rewardInfoTv,
      ImageView rewardViewConfirm, AutoConstraintLayout rewardViewDialog,
      AutoRelativeLayout rewardViewMain) {
    this.rootView = rootView;
    this.lottieView = lottieView;
    this.rewardInfoTv = rewardInfoTv;
    this.rewardViewConfirm = rewardViewConfirm;
    this.rewardViewDialog = rewardViewDialog;
    this.rewardViewMain = rewardViewMain;
  }

  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityRewardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityRewardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the layout root; when attachToParent is true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(AppResources.layout.activity_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks lottieView, reward_info_tv, reward_view_confirm and reward_view_dialog in that order.
   * If reward_view_confirm is missing, id still holds it after the break, and the dialog lookup is
   * never made.
   */
  public static ActivityRewardBinding bind(View rootView) {
    int id;
    missingId: {
      id = AppResources.id.lottieView;
      LottieAnimationView lottieView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = AppResources.id.reward_info_tv;
      TextView rewardInfoTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rewardInfoTv == null) {
        break missingId;
      }

      id = AppResources.id.reward_view_confirm;
      ImageView rewardViewConfirm = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rewardViewConfirm == null) {
        break missingId;
      }

      id = AppResources.id.reward_view_dialog;
      AutoConstraintLayout rewardViewDialog = (AutoConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rewardViewDialog == null) {
        break missingId;
      }

      // Cannot be missing, since this view is the root passed in; no id lookup is done for it.
      AutoRelativeLayout rewardViewMain = (AutoRelativeLayout) rootView;

      return new ActivityRewardBinding((AutoRelativeLayout) rootView, lottieView, rewardInfoTv,
          rewardViewConfirm, rewardViewDialog, rewardViewMain);
    }
    // Reached only by a break; the id is turned into its resource name so the message names the
    // view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
