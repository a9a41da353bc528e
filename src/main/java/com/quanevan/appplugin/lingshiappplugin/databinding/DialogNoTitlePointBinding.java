/*
 * Binds the dialog_no_title_point layout. Its AutoRelativeLayout root holds a nested main layout
 * and container, a title, two message texts, a close button, a don't-show check box, a line
 * TextView, a MaxHeightView, and a bottom container with left and right buttons. inflate creates
 * the tree without attaching it and passes it to bind, which looks up twelve children by id in a
 * fixed order. Only when all twelve are found does it build the binding. The first missing child
 * ends bind with a NullPointerException naming that id's resource.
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
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MaxHeightView;

import views.ChildViewFinder;

public final class DialogNoTitlePointBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoLinearLayout bottomBtnContainer;

  @NonNull
  public final AutoLinearLayout dialogContainer;

  /**
   * Looked up by its own id in bind, not taken from the root view.
   */
  @NonNull
  public final AutoRelativeLayout dialogMainLayout;

  @NonNull
  public final ColorFiltButton dialogNoTitleCloseBtn;

  @NonNull
  public final CheckBox dialogNoTitleDontShow;

  @NonNull
  public final TextView dialogNoTitleMessage;

  @NonNull
  public final TextView dialogNoTitleMessage2;

  /**
   * Typed as TextView here, so bind casts the view with id line to TextView. It fails with
   * ClassCastException if the layout uses another widget for it.
   */
  @NonNull
  public final TextView line;

  @NonNull
  public final MaxHeightView maxHeightLayout;

  @NonNull
  public final TextView mdialogTitleTv;

  @NonNull
  public final ColorFiltButton notitleLeftButton;

  @NonNull
  public final ColorFiltButton notitleRightButton;

  private DialogNoTitlePointBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoLinearLayout bottomBtnContainer, @NonNull AutoLinearLayout dialogContainer,
      @NonNull AutoRelativeLayout dialogMainLayout,
      @NonNull ColorFiltButton dialogNoTitleCloseBtn, @NonNull CheckBox dialogNoTitleDontShow,
      @NonNull TextView dialogNoTitleMessage, @NonNull TextView dialogNoTitleMessage2,
      @NonNull TextView line, @NonNull MaxHeightView maxHeightLayout,
      @NonNull TextView mdialogTitleTv, @NonNull ColorFiltButton notitleLeftButton,
      @NonNull ColorFiltButton notitleRightButton) {
    this.rootView = rootView;
    this.bottomBtnContainer = bottomBtnContainer;
    this.dialogContainer = dialogContainer;
    this.dialogMainLayout = dialogMainLayout;
    this.dialogNoTitleCloseBtn = dialogNoTitleCloseBtn;
    this.dialogNoTitleDontShow = dialogNoTitleDontShow;
    this.dialogNoTitleMessage = dialogNoTitleMessage;
    this.dialogNoTitleMessage2 = dialogNoTitleMessage2;
    this.line = line;
    this.maxHeightLayout = maxHeightLayout;
    this.mdialogTitleTv = mdialogTitleTv;
    this.notitleLeftButton = notitleLeftButton;
    this.notitleRightButton = notitleRightButton;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoTitlePointBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated with no parent layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoTitlePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never given to the inflater. addView below attaches the root afterwards,
    // so a true flag with a null parent throws a NullPointerException there.
    View root = inflater.inflate(AppResources.layout.dialog_no_title_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoTitlePointBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    // All twelve lookups share id, each overwriting it before its search, so a break leaves id
    // naming the child that failed. For example, with bottom_btn_container and dialog_container
    // present but dialog_main_layout absent, the third lookup breaks and the message names
    // dialog_main_layout.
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

      id = AppResources.id.dialog_main_layout;
      AutoRelativeLayout dialogMainLayout = (AutoRelativeLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (dialogMainLayout == null) {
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

      id = AppResources.id.line;
      TextView line = (TextView) ChildViewFinder.findChildViewById(id, rootView);
      if (line == null) {
        break missingId;
      }

      id = AppResources.id.maxHeightLayout;
      MaxHeightView maxHeightLayout = (MaxHeightView) ChildViewFinder.findChildViewById(id, rootView);
      if (maxHeightLayout == null) {
        break missingId;
      }

      id = AppResources.id.mdialog_title_tv;
      TextView mdialogTitleTv = (TextView) ChildViewFinder.findChildViewById(id, rootView);
      if (mdialogTitleTv == null) {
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

      // Reached only when every lookup above returned a view, so all twelve public fields hold
      // non-null views. The root is cast to AutoRelativeLayout and fails with ClassCastException
      // if it is another type.
      return new DialogNoTitlePointBinding((AutoRelativeLayout) rootView, bottomBtnContainer,
          dialogContainer, dialogMainLayout, dialogNoTitleCloseBtn, dialogNoTitleDontShow,
          dialogNoTitleMessage, dialogNoTitleMessage2, line, maxHeightLayout, mdialogTitleTv,
          notitleLeftButton, notitleRightButton);
    }
    // Runs only after a break. getResourceName converts the failed id to its full
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing rather than by returning null, so callers never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
