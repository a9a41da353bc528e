/*
 * Binds a layout whose AutoFrameLayout root holds a single required TextView, save_image. inflate
 * builds the tree from popup_window_webview_save_image and hands it to bind. bind checks for that
 * one child only, so its exception can only ever name save_image.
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

import androidx.viewbinding.ViewBindings;

public final class PopupWindowWebviewSaveImageBinding implements ViewBinding {
  @NonNull
  private final AutoFrameLayout rootView;

  @NonNull
  public final TextView saveImage;

  private PopupWindowWebviewSaveImageBinding(@NonNull AutoFrameLayout rootView,
      @NonNull TextView saveImage) {
    this.rootView = rootView;
    this.saveImage = saveImage;
  }

  @Override
  @NonNull
  public AutoFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowWebviewSaveImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowWebviewSaveImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.popup_window_webview_save_image, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowWebviewSaveImageBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = AppResources.id.save_image;
      TextView saveImage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (saveImage == null) {
        break missingId;
      }

      // The root is cast after the lookup, so a missing save_image is reported before a root of
      // the wrong class.
      return new PopupWindowWebviewSaveImageBinding((AutoFrameLayout) rootView, saveImage);
    }
    // Only reached through break, so id here is always save_image, shown in its full resource-name
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
