/*
 * Binds the whiteboard_subview layout to three typed children: a button, a frame container and a
 * loading progress bar. inflate builds the tree, optionally adds it to the parent, and passes the
 * root to bind. bind checks the children in a fixed order and stops at the first one missing. It
 * reports that one by resource name in a NullPointerException, so a binding exists only when all
 * three are present.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;

import views.ViewLookup;

public final class WhiteboardSubviewBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ColorFiltImageView liveBeginLiveInWbBtn;

  @NonNull
  public final FrameLayout whiteboardContainer;

  @NonNull
  public final ProgressBar whiteboardLoadingPbar;

  private WhiteboardSubviewBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ColorFiltImageView liveBeginLiveInWbBtn,
      @NonNull FrameLayout whiteboardContainer, @NonNull ProgressBar whiteboardLoadingPbar) {
    this.rootView = rootView;
    this.liveBeginLiveInWbBtn = liveBeginLiveInWbBtn;
    this.whiteboardContainer = whiteboardContainer;
    this.whiteboardLoadingPbar = whiteboardLoadingPbar;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhiteboardSubviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhiteboardSubviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means the parent only shapes layout params; the inflated root is returned
    // and attached separately below when attachToParent is true.
    View root = inflater.inflate(R.layout.whiteboard_subview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhiteboardSubviewBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its ID.
    int id;
    // Lookups run in order: button, container, progress bar. Because id is reassigned before each
    // lookup, a break always carries the ID that failed. For example, if the container and bar are
    // both missing, only whiteboard_container is reported.
    missingId: {
      id = R.id.live_begin_live_in_wb_btn;
      ColorFiltImageView liveBeginLiveInWbBtn = (ColorFiltImageView) ViewLookup.findChildViewById(id, rootView);
      if (liveBeginLiveInWbBtn == null) {
        break missingId;
      }

      id = R.id.whiteboard_container;
      FrameLayout whiteboardContainer = (FrameLayout) ViewLookup.findChildViewById(id, rootView);
      if (whiteboardContainer == null) {
        break missingId;
      }

      id = R.id.whiteboard_loading_pbar;
      ProgressBar whiteboardLoadingPbar = (ProgressBar) ViewLookup.findChildViewById(id, rootView);
      if (whiteboardLoadingPbar == null) {
        break missingId;
      }

      // The root is cast to AutoRelativeLayout, which the layout's top element must be.
      return new WhiteboardSubviewBinding((AutoRelativeLayout) rootView, liveBeginLiveInWbBtn,
          whiteboardContainer, whiteboardLoadingPbar);
    }
    // getResourceName turns the numeric ID into its full resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
