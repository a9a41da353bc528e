/*
 * Binds the vertical pull-to-refresh header, whose content is inflated directly into a caller's
 * container. inflate rejects a null parent, inflates the layout into it, and binds the parent, so
 * the container itself becomes getRoot. bind resolves five children by resource id in a fixed
 * order: the inner frame, the image, the progress bar and two text views. If any of them is
 * absent, bind throws a NullPointerException naming the first missing id.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoFrameLayout;

import viewutil.ViewLookup;

public final class PullToRefreshHeaderVerticalBinding implements ViewBinding {
  /**
   * Plain View, since it is the container passed to bind; unlike the item bindings, no root type
   * is assumed.
   */
  private final View rootView;

  /**
   * An AutoFrameLayout here, whereas the horizontal header binds the same id as a RelativeLayout.
   */
  public final AutoFrameLayout flInner;

  public final ImageView pullToRefreshImage;

  public final ProgressBar pullToRefreshProgress;

  public final TextView pullToRefreshSubText;

  public final TextView pullToRefreshText;

  private PullToRefreshHeaderVerticalBinding(View rootView,
      AutoFrameLayout flInner, ImageView pullToRefreshImage,
      ProgressBar pullToRefreshProgress, TextView pullToRefreshSubText,
      TextView pullToRefreshText) {
    this.rootView = rootView;
    this.flInner = flInner;
    this.pullToRefreshImage = pullToRefreshImage;
    this.pullToRefreshProgress = pullToRefreshProgress;
    this.pullToRefreshSubText = pullToRefreshSubText;
    this.pullToRefreshText = pullToRefreshText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static PullToRefreshHeaderVerticalBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Without a parent there is nothing to inflate into and no root to bind, so this fails early
    // with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the content to parent.
    inflater.inflate(AppResources.layout.pull_to_refresh_header_vertical, parent);
    // Binding the parent means the lookups search its whole subtree, not just the newly inflated
    // views.
    return bind(parent);
  }

  public static PullToRefreshHeaderVerticalBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks past the return, leaving id set to the view that was not found.
    missingId: {
      id = AppResources.id.fl_inner;
      AutoFrameLayout flInner = (AutoFrameLayout) ViewLookup.findChildViewById(id, rootView);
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

      id = AppResources.id.pull_to_refresh_sub_text;
      TextView pullToRefreshSubText = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (pullToRefreshSubText == null) {
        break missingId;
      }

      id = AppResources.id.pull_to_refresh_text;
      TextView pullToRefreshText = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (pullToRefreshText == null) {
        break missingId;
      }

      // Reached only when all five children were found.
      return new PullToRefreshHeaderVerticalBinding(rootView, flInner, pullToRefreshImage,
          pullToRefreshProgress, pullToRefreshSubText, pullToRefreshText);
    }
    // Example: if pull_to_refresh_sub_text is absent, the first three lookups pass, id holds that
    // id, and the message ends with its package:type/entry name. pull_to_refresh_text is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
