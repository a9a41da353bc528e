/*
 * Binds the dialog_no_title_point_live_style layout, an AutoRelativeLayout root with eight
 * required children. They are two containers, a close button, a don't-show check box, two message
 * texts, and left and right buttons. This is a subset of the children bound for
 * dialog_no_title_point, under the same id names, with no main layout, title, line or
 * MaxHeightView. inflate builds the tree unattached and hands it to bind, which resolves the
 * children by id in order and throws a NullPointerException naming the first one that is missing.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;

import views.ChildViewFinder;

public final class DialogNoTitlePointLiveStyleBinding implements ViewBinding {
  /**
   * The root is not looked up by id. bind casts the passed view to AutoRelativeLayout, so any
   * other root type fails with ClassCastException.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoLinearLayout bottomBtnContainer;

  @NonNull
  public final AutoLinearLayout dialogContainer;

  @NonNull
  public final ColorFiltButton dialogNoTitleCloseBtn;

  @NonNull
  public final CheckBox dialogNoTitleDontShow;

  @NonNull
  public final TextView dialogNoTitleMessage;

  @NonNull
  public final TextView dialogNoTitleMessage2;

  @NonNull
  public final ColorFiltButton notitleLeftButton;

  @NonNull
  public final ColorFiltButton notitleRightButton;

  private DialogNoTitlePointLiveStyleBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoLinearLayout bottomBtnContainer, @NonNull AutoLinearLayout dialogContainer,
      @NonNull ColorFiltButton dialogNoTitleCloseBtn, @NonNull CheckBox dialogNoTitleDontShow,
      @NonNull TextView dialogNoTitleMessage, @NonNull TextView dialogNoTitleMessage2,
      @NonNull ColorFiltButton notitleLeftButton, @NonNull ColorFiltButton notitleRightButton) {
    this.rootView = rootView;
    this.bottomBtnContainer = bottomBtnContainer;
    this.dialogContainer = dialogContainer;
    this.dialogNoTitleCloseBtn = dialogNoTitleCloseBtn;
    this.dialogNoTitleDontShow = dialogNoTitleDontShow;
    this.dialogNoTitleMessage = dialogNoTitleMessage;
    this.dialogNoTitleMessage2 = dialogNoTitleMessage2;
    this.notitleLeftButton = notitleLeftButton;
    this.notitleRightButton = notitleRightButton;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoTitlePointLiveStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, so the root lacks parent layout parameters
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoTitlePointLiveStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach. When attachToParent is true, addView below adds the
    // root, and it throws NullPointerException if parent is null.
    View root = inflater.inflate(AppResources.layout.dialog_no_title_point_live_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoTitlePointLiveStyleBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    // Eight lookups each overwrite id before searching, so a break leaves id on the failed child.
    // If only notitle_right_button is absent, the seven before it succeed and the message names
    // it.
    missingId: {
      id = AppResources.id.bottom_btn_container;
      AutoLinearLayout bottomBtnContainer = (AutoLinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (bottomBtnContainer == null) {
        break missingId;
      }

      id = AppResources.id.dialog_container;
      AutoLinearLayout dialogContainer = (AutoLinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (dialogContainer == null) {
        break missingId;
      }

      id = AppResources.id.dialog_no_title_close_btn;
      ColorFiltButton dialogNoTitleCloseBtn = (ColorFiltButton) ChildViewFinder.findChildViewById(id, rootView);
      if (dialogNoTitleCloseBtn == null) {
        break missingId;
      }

      id = AppResources.id.dialog_no_title_dont_show;
      CheckBox dialogNoTitleDontShow = (CheckBox) ChildViewFinder.findChildViewById(id, rootView);
      if (dialogNoTitleDontShow == null) {
        break missingId;
      }

      id = AppResources.id.dialog_no_title_message;
      TextView dialogNoTitleMessage = (TextView) ChildViewFinder.findChildViewById(id, rootView);
      if (dialogNoTitleMessage == null) {
        break missingId;
      }

      id = AppResources.id.dialog_no_title_message_2;
      TextView dialogNoTitleMessage2 = (TextView) ChildViewFinder.findChildViewById(id, rootView);
      if (dialogNoTitleMessage2 == null) {
        break missingId;
      }

      id = AppResources.id.notitle_left_button;
      ColorFiltButton notitleLeftButton = (ColorFiltButton) ChildViewFinder.findChildViewById(id, rootView);
      if (notitleLeftButton == null) {
        break missingId;
      }

      id = AppResources.id.notitle_right_button;
      ColorFiltButton notitleRightButton = (ColorFiltButton) ChildViewFinder.findChildViewById(id, rootView);
      if (notitleRightButton == null) {
        break missingId;
      }

      // Runs only when all eight lookups found their views, so the binding's public fields are all
      // non-null.
      return new DialogNoTitlePointLiveStyleBinding((AutoRelativeLayout) rootView, bottomBtnContainer,
          dialogContainer, dialogNoTitleCloseBtn, dialogNoTitleDontShow, dialogNoTitleMessage,
          dialogNoTitleMessage2, notitleLeftButton, notitleRightButton);
    }
    // getResourceName converts the failing numeric id into its package:type/name string for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; a missing child always ends bind with this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
