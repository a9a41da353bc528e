/*
 * Binds the header_btn_preview_and_select_sentence layout, giving typed access to its button and
 * the linear layout around it. Both inflate overloads end in bind, and bind can also be called on
 * a view that is already inflated. bind looks up each child before the constructor runs, so a
 * binding only exists when every field is non-null.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;

import androidx.viewbinding.ViewBindings;

public final class HeaderBtnPreviewAndSelectSentenceBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ColorFiltButton headerBtn;

  @NonNull
  public final AutoLinearLayout headerBtnParent;

  private HeaderBtnPreviewAndSelectSentenceBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ColorFiltButton headerBtn, @NonNull AutoLinearLayout headerBtnParent) {
    this.rootView = rootView;
    this.headerBtn = headerBtn;
    this.headerBtnParent = headerBtnParent;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBtnPreviewAndSelectSentenceBinding inflate(
          @NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBtnPreviewAndSelectSentenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done below, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(AppResources.layout.header_btn_preview_and_select_sentence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBtnPreviewAndSelectSentenceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still set to the view that was not found.
    missingId: {
      id = AppResources.id.header_btn;
      ColorFiltButton headerBtn = ViewBindings.findChildViewById(rootView, id);
      if (headerBtn == null) {
        break missingId;
      }

      id = AppResources.id.header_btn_parent;
      AutoLinearLayout headerBtnParent = ViewBindings.findChildViewById(rootView, id);
      if (headerBtnParent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not an AutoRelativeLayout.
      return new HeaderBtnPreviewAndSelectSentenceBinding((AutoRelativeLayout) rootView, headerBtn,
          headerBtnParent);
    }
    // Example: if header_btn_parent is missing, id holds its value and getResourceName turns it
    // into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
