/*
 * Binds a pop-up layout with an AutoLinearLayout root holding seven required children: TextViews
 * named title, content, line, hLine, tvCancel and tvConfirm, plus an RNestedScrollView. inflate
 * builds the tree from permission_pop and always hands it to bind. bind resolves each child by id,
 * stores it in a final field, and throws at the first one it cannot find. Callers reach the
 * widgets through these fields and the root through getRoot(). The binding holds no other state.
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
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.custom.RNestedScrollView;

import androidx.viewbinding.ViewBindings;

public final class PermissionPopBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView hLine;

  @NonNull
  public final TextView line;

  @NonNull
  public final RNestedScrollView scrollView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  private PermissionPopBinding(@NonNull AutoLinearLayout rootView, @NonNull TextView content,
      @NonNull TextView hLine, @NonNull TextView line, @NonNull RNestedScrollView scrollView,
      @NonNull TextView title, @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.content = content;
    this.hLine = hLine;
    this.line = line;
    this.scrollView = scrollView;
    this.title = title;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // done separately below, and only when requested.
    View root = inflater.inflate(AppResources.layout.permission_pop, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionPopBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in a fixed order, so the first missing view in that order is the one reported.
      // If both tv_cancel and tv_confirm are absent, the message names tv_cancel.
      id = AppResources.id.content;
      TextView content = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = AppResources.id.h_line;
      TextView hLine = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hLine == null) {
        break missingId;
      }

      id = AppResources.id.line;
      TextView line = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = AppResources.id.scroll_view;
      // A view found under this id that is not an RNestedScrollView fails the cast with
      // ClassCastException rather than the missing-view error.
      RNestedScrollView scrollView = (RNestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = AppResources.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = AppResources.id.tv_cancel;
      TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = AppResources.id.tv_confirm;
      TextView tvConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed, so a missing child is reported
      // before a root of the wrong type.
      return new PermissionPopBinding((AutoLinearLayout) rootView, content, hLine, line, scrollView,
          title, tvCancel, tvConfirm);
    }
    // Reached only through break, so id holds the id that was not found. getResourceName turns it
    // into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
