/*
 * Binds the dialog_layout_live_style layout to typed final fields: a background image, four button
 * slots with containers, title and two message texts, and a view stub. Either inflate method
 * builds the tree and passes its root to bind. bind looks up eighteen required children by id in a
 * fixed order and throws on the first one missing, so a returned binding has every field non-null.
 * Unlike DialogLayoutBinding, it has no layout-parent, top-right cancel, single close or line
 * views, and it adds bgView. The root is kept both as rootView and as dialogContainer.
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

public final class DialogLayoutLiveStyleBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as an AutoRelativeLayout. The public dialogContainer field
   * points at the same object.
   */
  private final AutoRelativeLayout rootView;

  /**
   * The first child bind looks up. When several children are missing, a missing bg_view is the one
   * reported.
   */
  public final ImageView bgView;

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
   * Set to the root view itself in bind rather than found by id, so it equals getRoot().
   */
  public final AutoRelativeLayout dialogContainer;

  public final AutoRelativeLayout dialogMainLayout;

  /**
   * Declared as a plain View, so bind stores it without a cast and any view type with this id
   * passes.
   */
  public final View mdialogLayout;

  public final TextView mdialogMessageTv;

  public final TextView mdialogMessageTv2;

  public final TextView mdialogTitleTv;

  public final AutoLinearLayout topBtnsLayout;

  public final ViewStub viewstub;

  private DialogLayoutLiveStyleBinding(AutoRelativeLayout rootView,
      ImageView bgView, AutoLinearLayout bottomBtnsLayout,
      TextView dialogAdditionTv, ColorFiltButton dialogBtn1,
      AutoRelativeLayout dialogBtn1Container, ColorFiltButton dialogBtn2,
      AutoRelativeLayout dialogBtn2Container, ColorFiltButton dialogBtn3,
      AutoRelativeLayout dialogBtn3Container, ColorFiltButton dialogBtn4,
      AutoRelativeLayout dialogBtn4Container, AutoRelativeLayout dialogContainer,
      AutoRelativeLayout dialogMainLayout, View mdialogLayout,
      TextView mdialogMessageTv, TextView mdialogMessageTv2,
      TextView mdialogTitleTv, AutoLinearLayout topBtnsLayout,
      ViewStub viewstub) {
    this.rootView = rootView;
    this.bgView = bgView;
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
    this.dialogMainLayout = dialogMainLayout;
    this.mdialogLayout = mdialogLayout;
    this.mdialogMessageTv = mdialogMessageTv;
    this.mdialogMessageTv2 = mdialogMessageTv2;
    this.mdialogTitleTv = mdialogTitleTv;
    this.topBtnsLayout = topBtnsLayout;
    this.viewstub = viewstub;
  }

  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  public static DialogLayoutLiveStyleBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached. The caller attaches getRoot() where
    // needed.
    return inflate(inflater, null, false);
  }

  public static DialogLayoutLiveStyleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without attaching. The view is added by hand next, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(AppResources.layout.dialog_layout_live_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogLayoutLiveStyleBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing one is reported.
    int id;
    // Setting id before each lookup means a break leaves the failing id in place for the code
    // after the block. Example: with mdialog_message_tv absent, thirteen lookups succeed, the
    // fourteenth breaks, and the exception names mdialog_message_tv.
    missingId: {
      id = AppResources.id.bg_view;
      ImageView bgView = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (bgView == null) {
        break missingId;
      }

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

      id = AppResources.id.dialog_btn1;
      ColorFiltButton dialogBtn1 = (ColorFiltButton) ViewFinder.findChildViewById(id, rootView);
      if (dialogBtn1 == null) {
        break missingId;
      }

      // Containers are checked right after their buttons. When both are absent, the button's id is
      // the one reported.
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

      // Taken straight from the root with no lookup, and id is left unchanged. A root that is not
      // an AutoRelativeLayout throws ClassCastException here, before the seven lookups that
      // follow.
      AutoRelativeLayout dialogContainer = (AutoRelativeLayout) rootView;

      id = AppResources.id.dialog_main_layout;
      AutoRelativeLayout dialogMainLayout = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (dialogMainLayout == null) {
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

      id = AppResources.id.top_btns_layout;
      AutoLinearLayout topBtnsLayout = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (topBtnsLayout == null) {
        break missingId;
      }

      id = AppResources.id.viewstub;
      ViewStub viewstub = (ViewStub) ViewFinder.findChildViewById(id, rootView);
      if (viewstub == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null. The same root object is passed
      // both as the root and as dialogContainer.
      return new DialogLayoutLiveStyleBinding((AutoRelativeLayout) rootView, bgView, bottomBtnsLayout,
          dialogAdditionTv, dialogBtn1, dialogBtn1Container, dialogBtn2, dialogBtn2Container,
          dialogBtn3, dialogBtn3Container, dialogBtn4, dialogBtn4Container, dialogContainer,
          dialogMainLayout, mdialogLayout, mdialogMessageTv, mdialogMessageTv2, mdialogTitleTv,
          topBtnsLayout, viewstub);
    }
    // id holds the lookup that failed. getResourceName renders it as its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
