/*
 * Binds the toast layout, an AutoFrameLayout root holding one TextView under text_toast. Inflating
 * feeds bind, which returns the binding when that view is found and otherwise throws with its
 * resource name.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoFrameLayout;

import views.ViewFinder;
public final class ToastBinding implements ViewBinding {
  @NonNull
  private final AutoFrameLayout rootView;

  /**
   * This is the only child bind requires, so it is the only id the missing-view exception can
   * name.
   */
  @NonNull
  public final TextView textToast;

  private ToastBinding(@NonNull AutoFrameLayout rootView, @NonNull TextView textToast) {
    this.rootView = rootView;
    this.textToast = textToast;
  }

  @Override
  @NonNull
  public AutoFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes layout params. The view is added afterwards if attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view left in id.
    int id;
    missingId: {
      id = AppResources.id.text_toast;
      TextView textToast = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (textToast == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a root that is not an AutoFrameLayout fails here
      // with ClassCastException.
      return new ToastBinding((AutoFrameLayout) rootView, textToast);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
