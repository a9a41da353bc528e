/*
 * Binds the dialog_ls_share_layout tree: an AutoRelativeLayout root with a title, a share
 * RecyclerView, a cancel button, a divider view and an AutoLinearLayout container, all required.
 * inflate creates the tree without attaching it and passes it to bind. bind resolves each child by
 * id in a fixed order and builds the binding, or stops at the first missing child and throws a
 * NullPointerException naming that id's resource. The root is exposed twice, through getRoot and
 * through commonDialogRoot.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;

import views.ChildViewFinder;

public final class DialogLsShareLayoutBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoLinearLayout commentDialogParent;

  /**
   * Same object as rootView; bind fills it from the root itself, not from an id lookup.
   */
  @NonNull
  public final AutoRelativeLayout commonDialogRoot;

  @NonNull
  public final TextView dialogCancelBtn;

  @NonNull
  public final RecyclerView dialogShareRecyclerView;

  @NonNull
  public final TextView dialogShareTitle;

  @NonNull
  public final View line;

  private DialogLsShareLayoutBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoLinearLayout commentDialogParent,
      @NonNull AutoRelativeLayout commonDialogRoot, @NonNull TextView dialogCancelBtn,
      @NonNull RecyclerView dialogShareRecyclerView, @NonNull TextView dialogShareTitle,
      @NonNull View line) {
    this.rootView = rootView;
    this.commentDialogParent = commentDialogParent;
    this.commonDialogRoot = commonDialogRoot;
    this.dialogCancelBtn = dialogCancelBtn;
    this.dialogShareRecyclerView = dialogShareRecyclerView;
    this.dialogShareTitle = dialogShareTitle;
    this.line = line;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLsShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLsShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below, not by the inflater. With attachToParent true,
    // parent must not be null.
    View root = inflater.inflate(AppResources.layout.dialog_ls_share_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLsShareLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    // Lookups run in the order below, so when several children are missing, the first in this
    // order is reported. For example, comment_dialog_parent is named before dialog_cancel_btn.
    missingId: {
      id = AppResources.id.comment_dialog_parent;
      AutoLinearLayout commentDialogParent = (AutoLinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (commentDialogParent == null) {
        break missingId;
      }

      // The root becomes commonDialogRoot without a lookup, so it can never trigger the
      // missing-view exception. A root of another type fails with ClassCastException instead.
      AutoRelativeLayout commonDialogRoot = (AutoRelativeLayout) rootView;

      id = AppResources.id.dialog_cancel_btn;
      TextView dialogCancelBtn = (TextView) ChildViewFinder.findChildViewById(id, rootView);
      if (dialogCancelBtn == null) {
        break missingId;
      }

      id = AppResources.id.dialog_share_recycler_view;
      RecyclerView dialogShareRecyclerView = (RecyclerView) ChildViewFinder.findChildViewById(id, rootView);
      if (dialogShareRecyclerView == null) {
        break missingId;
      }

      id = AppResources.id.dialog_share_title;
      TextView dialogShareTitle = (TextView) ChildViewFinder.findChildViewById(id, rootView);
      if (dialogShareTitle == null) {
        break missingId;
      }

      id = AppResources.id.line;
      // line is kept as a plain View, so any widget type with this id is accepted without a cast.
      View line = ChildViewFinder.findChildViewById(id, rootView);
      if (line == null) {
        break missingId;
      }

      return new DialogLsShareLayoutBinding((AutoRelativeLayout) rootView, commentDialogParent,
          commonDialogRoot, dialogCancelBtn, dialogShareRecyclerView, dialogShareTitle, line);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
