/*
 * Binds the living_vod_player_view layout to a close button, a progress bar and a TXCloudVideoView
 * video view under an AutoRelativeLayout root. inflate creates the tree and hands the root to
 * bind, which finds the three children by id in order and throws on the first one missing. Because
 * the constructor is private and only bind reaches it, a returned binding has all three views
 * present.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.tencent.rtmp.ui.TXCloudVideoView;

import views.ViewFinder;

public final class LivingVodPlayerViewBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ColorFiltImageView ivCloseVideo;

  @NonNull
  public final ProgressBar progressBarLivingVodPlayer;

  /**
   * The video surface, looked up last in bind, so it is checked only after the close button and
   * the progress bar are found.
   */
  @NonNull
  public final TXCloudVideoView txCloudVideoView;

  private LivingVodPlayerViewBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ColorFiltImageView ivCloseVideo, @NonNull ProgressBar progressBarLivingVodPlayer,
      @NonNull TXCloudVideoView txCloudVideoView) {
    this.rootView = rootView;
    this.ivCloseVideo = ivCloseVideo;
    this.progressBarLivingVodPlayer = progressBarLivingVodPlayer;
    this.txCloudVideoView = txCloudVideoView;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivingVodPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root stays detached, and the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LivingVodPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation gets the parent only for layout params; when attachToParent is true the parent
    // must be non-null, because addView is then called on it.
    View root = inflater.inflate(AppResources.layout.living_vod_player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivingVodPlayerViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id still set for the error below.
    int id;
    missingId: {
      id = AppResources.id.iv_close_video;
      // The cast requires the view with id iv_close_video to be a ColorFiltImageView; any other
      // class throws ClassCastException, not the missing-view error.
      ColorFiltImageView ivCloseVideo = (ColorFiltImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivCloseVideo == null) {
        break missingId;
      }

      id = AppResources.id.progress_bar_living_vod_player;
      ProgressBar progressBarLivingVodPlayer = (ProgressBar) ViewFinder.findChildViewById(id, rootView);
      if (progressBarLivingVodPlayer == null) {
        break missingId;
      }

      id = AppResources.id.tx_cloud_video_view;
      // A missing progress_bar_living_vod_player stops the checks before this line, so a layout
      // lacking both would report only the progress bar.
      TXCloudVideoView txCloudVideoView = (TXCloudVideoView) ViewFinder.findChildViewById(id, rootView);
      if (txCloudVideoView == null) {
        break missingId;
      }

      // The root must be an AutoRelativeLayout; that cast runs only once all three children are
      // found.
      return new LivingVodPlayerViewBinding((AutoRelativeLayout) rootView, ivCloseVideo,
          progressBarLivingVodPlayer, txCloudVideoView);
    }
    // The id left from the failed step becomes a package:id/entry name through getResourceName and
    // is added to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
