/*
 * Binds the dialog_loading layout: an AutoRelativeLayout root holding one required ImageView,
 * iv_loading. inflate builds the view tree and hands it to bind. bind looks the image up by id and
 * either returns a binding holding both views or throws naming the missing id.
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

import views.ChildViewFinder;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView ivLoading;

  private DialogLoadingBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView ivLoading) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters, but the inflater never attaches. addView below
    // does that, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(AppResources.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    // id is declared outside the block so that, after a break, it still holds the id of the lookup
    // that failed.
    missingId: {
      id = AppResources.id.iv_loading;
      ImageView ivLoading = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (ivLoading == null) {
        break missingId;
      }

      return new DialogLoadingBinding((AutoRelativeLayout) rootView, ivLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
