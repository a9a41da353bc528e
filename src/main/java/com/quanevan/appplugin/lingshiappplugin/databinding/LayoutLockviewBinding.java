/*
 * Binds the layout_lockview layout, an AutoRelativeLayout holding a CircleImageView background and
 * an ImageView cover. inflate creates the tree and hands it to bind. bind looks up the background
 * first and the cover second, and throws with the name of the first child it cannot find. The
 * holder it returns keeps both views and the root in final fields.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.CircleImageView;

import viewutil.ViewFinder;

public final class LayoutLockviewBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final CircleImageView backgroundIv;

  @NonNull
  public final ImageView coverLockIv;

  private LayoutLockviewBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull CircleImageView backgroundIv, @NonNull ImageView coverLockIv) {
    this.rootView = rootView;
    this.backgroundIv = backgroundIv;
    this.coverLockIv = coverLockIv;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLockviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given, so the new root is not attached and gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLockviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens below, and when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(AppResources.layout.layout_lockview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLockviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = AppResources.id.background_iv;
      // The background must be a CircleImageView. If a view with this id has another type, this
      // throws ClassCastException rather than reaching the null check.
      CircleImageView backgroundIv = (CircleImageView) ViewFinder.findChildViewById(id, rootView);
      if (backgroundIv == null) {
        break missingId;
      }

      id = AppResources.id.cover_lock_iv;
      // This lookup runs only after the background was found. With both views absent, the error
      // reports background_iv.
      ImageView coverLockIv = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (coverLockIv == null) {
        break missingId;
      }

      // This casts the root to AutoRelativeLayout, so the layout's top element must be of that
      // type.
      return new LayoutLockviewBinding((AutoRelativeLayout) rootView, backgroundIv, coverLockIv);
    }
    // id is left at the lookup that failed, so this produces the full resource name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
