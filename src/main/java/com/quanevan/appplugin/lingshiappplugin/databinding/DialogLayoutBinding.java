/*
 * Binds the dialog_layout layout, with its four button slots and their containers, title and
 * message texts, close controls and a view stub, to typed final fields. Either inflate method
 * builds the tree and passes its root to bind. bind looks up twenty-one required children by id in
 * a fixed order and throws on the first one missing. Only a fully populated binding reaches the
 * private constructor. The root is stored twice: as the private rootView that getRoot returns, and
 * as the public dialogContainer field.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;

import util.ViewFinder;

public final class DialogLayoutBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot as an AutoRelativeLayout. dialogContainer refers to the
   * same object.
   */
  private final AutoRelativeLayout rootView;

  public final AutoLinearLayout bottomBtnsLayout;

  public final TextView dialogAdditionTv;

  public final ColorFiltButton dialogBtn1;

  public final AutoRelativeLayout dialogBtn1Container;

  public final ColorFiltButton dialogBtn2;

  public final AutoRelativeLayout dialogBtn2Container;

  public final ColorFiltButton dialogBtn3;

  public final AutoRelativeLayout dialogBtn3Container;

  public final ColorFiltButton dialogBtn4;

  public final AutoRelativeLayout dialogBtn4Container;

  /**
   * Not found by id. bind assigns the root view itself here, so this is the same object getRoot
   * returns.
   */
  public final AutoRelativeLayout dialogContainer;

  public final AutoRelativeLayout dialogLayoutParent;

  public final AutoRelativeLayout dialogMainLayout;

  public final ImageView dialogTopRightCancelBtn;

  /**
   * Typed as a TextView in this layout, so the view with id line must be a TextView, or the cast
   * in bind throws ClassCastException.
   */
  public final TextView line;

  /**
   * A plain View, so bind accepts any view type carrying this id without a cast.
   */
  public final View mdialogLayout;

  public final TextView mdialogMessageTv;

  public final TextView mdialogMessageTv2;

  public final TextView mdialogTitleTv;

  public final ColorFiltButton singleDialogClose;

  public final AutoLinearLayout topBtnsLayout;

  /**
   * Holds the stub object found at bind time. Once the stub is inflated, the platform replaces it
   * in the hierarchy with the inflated content, so that content has to be reached through the view
   * returned by inflate, not through this field.
   */
  public final ViewStub viewstub;

  private DialogLayoutBinding(AutoRelativeLayout rootView,
      AutoLinearLayout bottomBtnsLayout, TextView dialogAdditionTv,
      ColorFiltButton dialogBtn1, AutoRelativeLayout dialogBtn1Container,
      ColorFiltButton dialogBtn2, AutoRelativeLayout dialogBtn2Container,
      ColorFiltButton dialogBtn3, AutoRelativeLayout dialogBtn3Container,
      ColorFiltButton dialogBtn4, AutoRelativeLayout dialogBtn4Container,
      AutoRelativeLayout dialogContainer,
      AutoRelativeLayout dialogLayoutParent,
      AutoRelativeLayout dialogMainLayout, ImageView dialogTopRightCancelBtn,
      TextView line, View mdialogLayout, TextView mdialogMessageTv,
      TextView mdialogMessageTv2, TextView mdialogTitleTv,
      ColorFiltButton singleDialogClose, AutoLinearLayout topBtnsLayout,
      ViewStub viewstub) {
    this.rootView = rootView;
    this.bottomBtnsLayout = bottomBtnsLayout;
    this.dialogAdditionTv = dialogAdditionTv;
    this.dialogBtn1 = dialogBtn1;
    this.dialogBtn1Container = dialogBtn1Container;
    this.dialogBtn2 = dialogBtn2;
    this.dialogBtn2Container = dialogBtn2Container;
    this.dialogBtn3 = dialogBtn3;
    this.dialogBtn3Container = dialogBtn3Container;
    this.dialogBtn4 = dialogBtn4;
    this.dialogBtn4Container = dialogBtn4Container;
    this.dialogContainer = dialogContainer;
    this.dialogLayoutParent = dialogLayoutParent;
    this.dialogMainLayout = dialogMainLayout;
    this.dialogTopRightCancelBtn = dialogTopRightCancelBtn;
    this.line = line;
    this.mdialogLayout = mdialogLayout;
    this.mdialogMessageTv = mdialogMessageTv;
    this.mdialogMessageTv2 = mdialogMessageTv2;
    this.mdialogTitleTv = mdialogTitleTv;
    this.singleDialogClose = singleDialogClose;
    this.topBtnsLayout = topBtnsLayout;
    this.viewstub = viewstub;
  }

  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  public static DialogLayoutBinding inflate(LayoutInflater inflater) {
    // Inflates detached, with no parent, so the caller must add getRoot() to a hierarchy before it
    // is shown.
    return inflate(inflater, null, false);
  }

  public static DialogLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Giving the inflater parent with attachToRoot false lets it size layout params from parent
    // without attaching. The view is attached by hand on the next lines, so a null parent with
    // attachToParent true throws there.
    View root = inflater.inflate(AppResources.layout.dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogLayoutBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing one is reported.
    int id;
    // id is overwritten just before every lookup and never after a success, so any break leaves it
    // holding the failing id. Example: if dialog_btn3 is absent, the first six lookups succeed,
    // the seventh breaks, and the message names dialog_btn3.
    missingId: {
      id = AppResources.id.bottom_btns_layout;
      AutoLinearLayout bottomBtnsLayout = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (bottomBtnsLayout == null) {
        break missingId;
      }

      id = AppResources.id.dialog_addition_tv;
      TextView dialogAdditionTv = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (dialogAdditionTv == null) {
        break missingId;
      }

      // Each button is checked before its container. If both a button and its container are
      // missing, the button's id is the one reported.
      id = AppResources.id.dialog_btn1;
      ColorFiltButton dialogBtn1 = (ColorFiltButton) ViewFinder.findChildViewById(id, rootView);
      if (dialogBtn1 == null) {
        break missingId;
      }

      id = AppResources.id.dialog_btn1_container;
      AutoRelativeLayout dialogBtn1Container = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (dialogBtn1Container == null) {
        break missingId;
      }

      id = AppResources.id.dialog_btn2;
      ColorFiltButton dialogBtn2 = (ColorFiltButton) ViewFinder.findChildViewById(id, rootView);
      if (dialogBtn2 == null) {
        break missingId;
      }

      id = AppResources.id.dialog_btn2_container;
      AutoRelativeLayout dialogBtn2Container = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (dialogBtn2Container == null) {
        break missingId;
      }

      id = AppResources.id.dialog_btn3;
      ColorFiltButton dialogBtn3 = (ColorFiltButton) ViewFinder.findChildViewById(id, rootView);
      if (dialogBtn3 == null) {
        break missingId;
      }

      id = AppResources.id.dialog_btn3_container;
      AutoRelativeLayout dialogBtn3Container = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (dialogBtn3Container == null) {
        break missingId;
      }

      id = AppResources.id.dialog_btn4;
      ColorFiltButton dialogBtn4 = (ColorFiltButton) ViewFinder.findChildViewById(id, rootView);
      if (dialogBtn4 == null) {
        break missingId;
      }

      id = AppResources.id.dialog_btn4_container;
      AutoRelativeLayout dialogBtn4Container = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (dialogBtn4Container == null) {
        break missingId;
      }

      // The root becomes the container without a lookup and without touching id. If the root is
      // not an AutoRelativeLayout, ClassCastException is thrown here, before the eleven lookups
      // that follow are tried.
      AutoRelativeLayout dialogContainer = (AutoRelativeLayout) rootView;

      id = AppResources.id.dialog_layout_parent;
      AutoRelativeLayout dialogLayoutParent = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (dialogLayoutParent == null) {
        break missingId;
      }

      id = AppResources.id.dialog_main_layout;
      AutoRelativeLayout dialogMainLayout = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (dialogMainLayout == null) {
        break missingId;
      }

      id = AppResources.id.dialog_top_right_cancel_btn;
      ImageView dialogTopRightCancelBtn = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (dialogTopRightCancelBtn == null) {
        break missingId;
      }

      // The id name matches the line view in DialogInputPortraitBinding, but here the result is
      // cast to TextView rather than kept as a plain View.
      id = AppResources.id.line;
      TextView line = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (line == null) {
        break missingId;
      }

      id = AppResources.id.mdialog_layout;
      View mdialogLayout = ViewFinder.findChildViewById(id, rootView);
      if (mdialogLayout == null) {
        break missingId;
      }

      id = AppResources.id.mdialog_message_tv;
      TextView mdialogMessageTv = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mdialogMessageTv == null) {
        break missingId;
      }

      id = AppResources.id.mdialog_message_tv_2;
      TextView mdialogMessageTv2 = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mdialogMessageTv2 == null) {
        break missingId;
      }

      id = AppResources.id.mdialog_title_tv;
      TextView mdialogTitleTv = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mdialogTitleTv == null) {
        break missingId;
      }

      id = AppResources.id.single_dialog_close;
      ColorFiltButton singleDialogClose = (ColorFiltButton) ViewFinder.findChildViewById(id, rootView);
      if (singleDialogClose == null) {
        break missingId;
      }

      id = AppResources.id.top_btns_layout;
      AutoLinearLayout topBtnsLayout = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (topBtnsLayout == null) {
        break missingId;
      }

      // The stub is checked last. It can only be the reported id when every earlier child was
      // found.
      id = AppResources.id.viewstub;
      ViewStub viewstub = (ViewStub) ViewFinder.findChildViewById(id, rootView);
      if (viewstub == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups were non-null. The cast root and dialogContainer
      // are the same object, passed into two separate constructor arguments.
      return new DialogLayoutBinding((AutoRelativeLayout) rootView, bottomBtnsLayout,
          dialogAdditionTv, dialogBtn1, dialogBtn1Container, dialogBtn2, dialogBtn2Container,
          dialogBtn3, dialogBtn3Container, dialogBtn4, dialogBtn4Container, dialogContainer,
          dialogLayoutParent, dialogMainLayout, dialogTopRightCancelBtn, line, mdialogLayout,
          mdialogMessageTv, mdialogMessageTv2, mdialogTitleTv, singleDialogClose, topBtnsLayout,
          viewstub);
    }
    // id still holds the value that broke out of the block. getResourceName converts it to its
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
