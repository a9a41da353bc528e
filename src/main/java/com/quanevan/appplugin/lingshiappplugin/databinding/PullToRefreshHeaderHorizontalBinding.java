/*
 * Binds a horizontal pull-to-refresh header whose views are inflated straight into a container the
 * caller supplies. inflate adds the layout's content to that parent and then binds the parent
 * itself, so getRoot returns the caller's container rather than a new view. bind finds three
 * children by id and throws a NullPointerException naming the first one that is absent.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.quanevan.appplugin.lingshiappplugin.AppResources;

import viewutil.ViewLookup;

public final class PullToRefreshHeaderHorizontalBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever container was bound, with no cast applied.
   */
  private final View rootView;

  public final RelativeLayout flInner;

  public final ImageView pullToRefreshImage;

  public final ProgressBar pullToRefreshProgress;

  private PullToRefreshHeaderHorizontalBinding(View rootView,
      RelativeLayout flInner, ImageView pullToRefreshImage,
      ProgressBar pullToRefreshProgress) {
    this.rootView = rootView;
    this.flInner = flInner;
    this.pullToRefreshImage = pullToRefreshImage;
    this.pullToRefreshProgress = pullToRefreshProgress;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static PullToRefreshHeaderHorizontalBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A parent is required because the layout is inflated into it and the parent then serves as
    // the root. A null parent fails here with the message "parent" before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent.
    inflater.inflate(AppResources.layout.pull_to_refresh_header_horizontal, parent);
    // Lookups run against the parent, so a child elsewhere in it with the same id can be found
    // instead.
    return bind(parent);
  }

  public static PullToRefreshHeaderHorizontalBinding bind(View rootView) {
    int id;
    missingId: {
      id = AppResources.id.fl_inner;
      RelativeLayout flInner = (RelativeLayout) ViewLookup.findChildViewById(id, rootView);
      if (flInner == null) {
        break missingId;
      }

      id = AppResources.id.pull_to_refresh_image;
      ImageView pullToRefreshImage = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (pullToRefreshImage == null) {
        break missingId;
      }

      id = AppResources.id.pull_to_refresh_progress;
      ProgressBar pullToRefreshProgress = (ProgressBar) ViewLookup.findChildViewById(id, rootView);
      if (pullToRefreshProgress == null) {
        break missingId;
      }

      return new PullToRefreshHeaderHorizontalBinding(rootView, flInner, pullToRefreshImage,
          pullToRefreshProgress);
    }
    // Example: if pull_to_refresh_image is absent, the fl_inner lookup passes, id holds
    // pull_to_refresh_image, and that id's resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
