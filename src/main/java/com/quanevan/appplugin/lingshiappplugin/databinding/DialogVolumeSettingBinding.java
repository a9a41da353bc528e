/*
 * Binds the dialog_volume_setting layout. bind takes the root itself as commonDialogRoot, then
 * finds a media volume seek bar, two volume texts and a closing text view under it. It passes them
 * to the private constructor, while inflate only builds the tree and forwards it to bind. A
 * missing child ends bind with an exception that names the first absent id.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFilterTextView;

import androidx.viewbinding.ViewBindings;

public final class DialogVolumeSettingBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * Same object as rootView. bind casts the root for both fields, so either reference reaches the
   * dialog's outer layout.
   */
  @NonNull
  public final AutoRelativeLayout commonDialogRoot;

  @NonNull
  public final SeekBar seekBarMediaVolume;

  @NonNull
  public final TextView tvCallVolume;

  @NonNull
  public final ColorFilterTextView tvCloseVolumeDialog;

  @NonNull
  public final TextView tvMediaVolume;

  private DialogVolumeSettingBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout commonDialogRoot, @NonNull SeekBar seekBarMediaVolume,
      @NonNull TextView tvCallVolume, @NonNull ColorFilterTextView tvCloseVolumeDialog,
      @NonNull TextView tvMediaVolume) {
    this.rootView = rootView;
    this.commonDialogRoot = commonDialogRoot;
    this.seekBarMediaVolume = seekBarMediaVolume;
    this.tvCallVolume = tvCallVolume;
    this.tvCloseVolumeDialog = tvCloseVolumeDialog;
    this.tvMediaVolume = tvMediaVolume;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVolumeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it. Otherwise the
   * parent only shapes the root's layout params.
   */
  @NonNull
  public static DialogVolumeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.dialog_volume_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks seek_bar_media_volume, tv_call_volume, tv_close_volume_dialog and tv_media_volume in
   * that order. If tv_call_volume were missing, the seek bar would be found first, and the
   * exception would name tv_call_volume.
   */
  @NonNull
  public static DialogVolumeSettingBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // The cast runs before any lookup. A root that is not an AutoRelativeLayout fails at once
      // with a ClassCastException rather than the missing-view message.
      AutoRelativeLayout commonDialogRoot = (AutoRelativeLayout) rootView;

      id = AppResources.id.seek_bar_media_volume;
      // A child with this id but another type fails on the cast, not on the null check.
      SeekBar seekBarMediaVolume = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekBarMediaVolume == null) {
        break missingId;
      }

      id = AppResources.id.tv_call_volume;
      TextView tvCallVolume = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCallVolume == null) {
        break missingId;
      }

      id = AppResources.id.tv_close_volume_dialog;
      ColorFilterTextView tvCloseVolumeDialog = (ColorFilterTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCloseVolumeDialog == null) {
        break missingId;
      }

      id = AppResources.id.tv_media_volume;
      TextView tvMediaVolume = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMediaVolume == null) {
        break missingId;
      }

      return new DialogVolumeSettingBinding((AutoRelativeLayout) rootView, commonDialogRoot,
          seekBarMediaVolume, tvCallVolume, tvCloseVolumeDialog, tvMediaVolume);
    }
    // Converts the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
