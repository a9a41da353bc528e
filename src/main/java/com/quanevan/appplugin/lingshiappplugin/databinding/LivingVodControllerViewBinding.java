/*
 * Binds the living_vod_controller_view layout to a seek bar, a toggle button and a time label
 * under an AutoLinearLayout root. inflate builds the tree and calls bind, which resolves the three
 * children in order and throws on the first one absent, naming it by resource name.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;

import views.ViewFinder;

public final class LivingVodControllerViewBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final SeekBar seekBarPlayer;

  @NonNull
  public final ToggleButton tbPlayerSwitch;

  @NonNull
  public final TextView tvMediaTime;

  private LivingVodControllerViewBinding(@NonNull AutoLinearLayout rootView,
      @NonNull SeekBar seekBarPlayer, @NonNull ToggleButton tbPlayerSwitch,
      @NonNull TextView tvMediaTime) {
    this.rootView = rootView;
    this.seekBarPlayer = seekBarPlayer;
    this.tbPlayerSwitch = tbPlayerSwitch;
    this.tvMediaTime = tvMediaTime;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivingVodControllerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LivingVodControllerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attaching is a separate addView,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(AppResources.layout.living_vod_controller_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivingVodControllerViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id still set for the error below.
    int id;
    missingId: {
      id = AppResources.id.seek_bar_player;
      // Each lookup is cast to its declared widget type, so a view with the right id but a
      // different class throws ClassCastException instead of the missing-view error.
      SeekBar seekBarPlayer = (SeekBar) ViewFinder.findChildViewById(id, rootView);
      if (seekBarPlayer == null) {
        break missingId;
      }

      // Checking stops at the first gap: if tb_player_switch and tv_media_time were both absent,
      // only tb_player_switch would be named in the exception.
      id = AppResources.id.tb_player_switch;
      ToggleButton tbPlayerSwitch = (ToggleButton) ViewFinder.findChildViewById(id, rootView);
      if (tbPlayerSwitch == null) {
        break missingId;
      }

      id = AppResources.id.tv_media_time;
      TextView tvMediaTime = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvMediaTime == null) {
        break missingId;
      }

      // The root is cast to AutoLinearLayout only after every child check has passed.
      return new LivingVodControllerViewBinding((AutoLinearLayout) rootView, seekBarPlayer,
          tbPlayerSwitch, tvMediaTime);
    }
    // The id still holds the value of the failed lookup, and getResourceName turns it into its
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
