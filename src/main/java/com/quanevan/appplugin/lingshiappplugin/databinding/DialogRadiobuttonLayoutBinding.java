/*
 * Binds the dialog_radiobutton_layout layout to 27 child views, among them four
 * CustomLayoutRadioButton views, four ColorFiltButton views each with its own container, text
 * views, two button rows and a ViewStub. inflate builds the tree from the layout resource and
 * hands the root to bind. bind resolves every child by id in a fixed order and constructs the
 * binding only after all of them are found. A missing child stops the lookups and throws, so a
 * returned binding always has every field set; the instance only holds references and exposes the
 * root through getRoot.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LayoutRadioButton.CustomLayoutRadioButton;

import views.ChildViewFinder;
public final class DialogRadiobuttonLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, and typed as AutoRelativeLayout because bind casts the root it
   * receives to that type.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView bgView;

  @NonNull
  public final AutoLinearLayout bottomBtnsLayout;

  @NonNull
  public final TextView dialogAdditionTv;

  /**
   * Each ColorFiltButton field has a matching AutoRelativeLayout container field bound from its
   * own id; the button and its container are separate references.
   */
  @NonNull
  public final ColorFiltButton dialogBtn1;

  @NonNull
  public final AutoRelativeLayout dialogBtn1Container;

  @NonNull
  public final ColorFiltButton dialogBtn2;

  @NonNull
  public final AutoRelativeLayout dialogBtn2Container;

  @NonNull
  public final ColorFiltButton dialogBtn3;

  @NonNull
  public final AutoRelativeLayout dialogBtn3Container;

  @NonNull
  public final ColorFiltButton dialogBtn4;

  @NonNull
  public final AutoRelativeLayout dialogBtn4Container;

  @NonNull
  public final AutoLinearLayout dialogContentRadioLayout0;

  @NonNull
  public final AutoLinearLayout dialogContentRadioLayout1;

  @NonNull
  public final AutoRelativeLayout dialogLayoutParent;

  @NonNull
  public final AutoRelativeLayout dialogMainLayout;

  /**
   * The four radio button fields are bound independently; nothing in this class groups them or
   * tracks which one is checked.
   */
  @NonNull
  public final CustomLayoutRadioButton dialogRadioBtn1;

  @NonNull
  public final CustomLayoutRadioButton dialogRadioBtn2;

  @NonNull
  public final CustomLayoutRadioButton dialogRadioBtn3;

  @NonNull
  public final CustomLayoutRadioButton dialogRadioBtn4;

  @NonNull
  public final ImageView dialogTopRightCancelBtn;

  @NonNull
  public final TextView line;

  /**
   * Typed as plain View, so bind accepts any view class under mdialog_layout without a cast.
   */
  @NonNull
  public final View mdialogLayout;

  @NonNull
  public final TextView mdialogMessageTv;

  @NonNull
  public final TextView mdialogMessageTvTop;

  @NonNull
  public final TextView mdialogTitleTv;

  @NonNull
  public final AutoLinearLayout topBtnsLayout;

  /**
   * Holds the ViewStub itself; once a stub is inflated it is replaced in the hierarchy, and this
   * reference does not point to the inflated content.
   */
  @NonNull
  public final ViewStub viewstub;

  /**
   * Private and reached only from bind, so an instance exists only after all 27 lookups have
   * returned non-null views.
   */
  private DialogRadiobuttonLayoutBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView bgView, @NonNull AutoLinearLayout bottomBtnsLayout,
      @NonNull TextView dialogAdditionTv, @NonNull ColorFiltButton dialogBtn1,
      @NonNull AutoRelativeLayout dialogBtn1Container, @NonNull ColorFiltButton dialogBtn2,
      @NonNull AutoRelativeLayout dialogBtn2Container, @NonNull ColorFiltButton dialogBtn3,
      @NonNull AutoRelativeLayout dialogBtn3Container, @NonNull ColorFiltButton dialogBtn4,
      @NonNull AutoRelativeLayout dialogBtn4Container,
      @NonNull AutoLinearLayout dialogContentRadioLayout0,
      @NonNull AutoLinearLayout dialogContentRadioLayout1,
      @NonNull AutoRelativeLayout dialogLayoutParent,
      @NonNull AutoRelativeLayout dialogMainLayout,
      @NonNull CustomLayoutRadioButton dialogRadioBtn1,
      @NonNull CustomLayoutRadioButton dialogRadioBtn2,
      @NonNull CustomLayoutRadioButton dialogRadioBtn3,
      @NonNull CustomLayoutRadioButton dialogRadioBtn4,
      @NonNull ImageView dialogTopRightCancelBtn, @NonNull TextView line, @NonNull View mdialogLayout,
      @NonNull TextView mdialogMessageTv, @NonNull TextView mdialogMessageTvTop,
      @NonNull TextView mdialogTitleTv, @NonNull AutoLinearLayout topBtnsLayout,
      @NonNull ViewStub viewstub) {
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
    this.dialogContentRadioLayout0 = dialogContentRadioLayout0;
    this.dialogContentRadioLayout1 = dialogContentRadioLayout1;
    this.dialogLayoutParent = dialogLayoutParent;
    this.dialogMainLayout = dialogMainLayout;
    this.dialogRadioBtn1 = dialogRadioBtn1;
    this.dialogRadioBtn2 = dialogRadioBtn2;
    this.dialogRadioBtn3 = dialogRadioBtn3;
    this.dialogRadioBtn4 = dialogRadioBtn4;
    this.dialogTopRightCancelBtn = dialogTopRightCancelBtn;
    this.line = line;
    this.mdialogLayout = mdialogLayout;
    this.mdialogMessageTv = mdialogMessageTv;
    this.mdialogMessageTvTop = mdialogMessageTvTop;
    this.mdialogTitleTv = mdialogTitleTv;
    this.topBtnsLayout = topBtnsLayout;
    this.viewstub = viewstub;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRadiobuttonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root gets no layout params from a parent and is left
    // for the caller to add somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRadiobuttonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attach is false lets the inflater build layout params for the root
    // without adding it; the add happens below.
    View root = inflater.inflate(AppResources.layout.dialog_radiobutton_layout, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was attached, so attaching does not change which
    // views are found.
    return bind(root);
  }

  @NonNull
  public static DialogRadiobuttonLayoutBinding bind(@NonNull View rootView) {
    // id is set before each lookup and read after the block, so it carries the id of the lookup
    // that failed.
    int id;
    // Labeled block: every break jumps past the return to the throw below, giving one exit for all
    // missing views.
    missingId: {
      id = AppResources.id.bg_view;
      // Each lookup passes rootView as the search root and casts to the field's type; a view of
      // another class under the id throws ClassCastException instead of being reported as missing.
      ImageView bgView = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (bgView == null) {
        break missingId;
      }

      id = AppResources.id.bottom_btns_layout;
      AutoLinearLayout bottomBtnsLayout = (AutoLinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (bottomBtnsLayout == null) {
        break missingId;
      }

      id = AppResources.id.dialog_addition_tv;
      TextView dialogAdditionTv = (TextView) ChildViewFinder.findChildViewById(id, rootView);
      if (dialogAdditionTv == null) {
        break missingId;
      }

      // Lookups stop at the first null, so with both dialog_btn1 and dialog_btn3 missing, only
      // dialog_btn1 is named in the exception.
      id = AppResources.id.dialog_btn1;
      ColorFiltButton dialogBtn1 = (ColorFiltButton) ChildViewFinder.findChildViewById(id, rootView);
      if (dialogBtn1 == null) {
        break missingId;
      }

      id = AppResources.id.dialog_btn1_container;
      AutoRelativeLayout dialogBtn1Container = (AutoRelativeLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (dialogBtn1Container == null) {
        break missingId;
      }

      id = AppResources.id.dialog_btn2;
      ColorFiltButton dialogBtn2 = (ColorFiltButton) ChildViewFinder.findChildViewById(id, rootView);
      if (dialogBtn2 == null) {
        break missingId;
      }

      id = AppResources.id.dialog_btn2_container;
      AutoRelativeLayout dialogBtn2Container = (AutoRelativeLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (dialogBtn2Container == null) {
        break missingId;
      }

      id = AppResources.id.dialog_btn3;
      ColorFiltButton dialogBtn3 = (ColorFiltButton) ChildViewFinder.findChildViewById(id, rootView);
      if (dialogBtn3 == null) {
        break missingId;
      }

      id = AppResources.id.dialog_btn3_container;
      AutoRelativeLayout dialogBtn3Container = (AutoRelativeLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (dialogBtn3Container == null) {
        break missingId;
      }

      id = AppResources.id.dialog_btn4;
      ColorFiltButton dialogBtn4 = (ColorFiltButton) ChildViewFinder.findChildViewById(id, rootView);
      if (dialogBtn4 == null) {
        break missingId;
      }

      id = AppResources.id.dialog_btn4_container;
      AutoRelativeLayout dialogBtn4Container = (AutoRelativeLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (dialogBtn4Container == null) {
        break missingId;
      }

      id = AppResources.id.dialog_content_radio_layout_0;
      AutoLinearLayout dialogContentRadioLayout0 = (AutoLinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (dialogContentRadioLayout0 == null) {
        break missingId;
      }

      id = AppResources.id.dialog_content_radio_layout_1;
      AutoLinearLayout dialogContentRadioLayout1 = (AutoLinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (dialogContentRadioLayout1 == null) {
        break missingId;
      }

      id = AppResources.id.dialog_layout_parent;
      AutoRelativeLayout dialogLayoutParent = (AutoRelativeLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (dialogLayoutParent == null) {
        break missingId;
      }

      id = AppResources.id.dialog_main_layout;
      AutoRelativeLayout dialogMainLayout = (AutoRelativeLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (dialogMainLayout == null) {
        break missingId;
      }

      id = AppResources.id.dialog_radio_btn1;
      CustomLayoutRadioButton dialogRadioBtn1 = (CustomLayoutRadioButton) ChildViewFinder.findChildViewById(id, rootView);
      if (dialogRadioBtn1 == null) {
        break missingId;
      }

      id = AppResources.id.dialog_radio_btn2;
      CustomLayoutRadioButton dialogRadioBtn2 = (CustomLayoutRadioButton) ChildViewFinder.findChildViewById(id, rootView);
      if (dialogRadioBtn2 == null) {
        break missingId;
      }

      id = AppResources.id.dialog_radio_btn3;
      CustomLayoutRadioButton dialogRadioBtn3 = (CustomLayoutRadioButton) ChildViewFinder.findChildViewById(id, rootView);
      if (dialogRadioBtn3 == null) {
        break missingId;
      }

      id = AppResources.id.dialog_radio_btn4;
      CustomLayoutRadioButton dialogRadioBtn4 = (CustomLayoutRadioButton) ChildViewFinder.findChildViewById(id, rootView);
      if (dialogRadioBtn4 == null) {
        break missingId;
      }

      id = AppResources.id.dialog_top_right_cancel_btn;
      ImageView dialogTopRightCancelBtn = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (dialogTopRightCancelBtn == null) {
        break missingId;
      }

      id = AppResources.id.line;
      TextView line = (TextView) ChildViewFinder.findChildViewById(id, rootView);
      if (line == null) {
        break missingId;
      }

      id = AppResources.id.mdialog_layout;
      // No cast here, matching the plain View type of the field.
      View mdialogLayout = ChildViewFinder.findChildViewById(id, rootView);
      if (mdialogLayout == null) {
        break missingId;
      }

      id = AppResources.id.mdialog_message_tv;
      TextView mdialogMessageTv = (TextView) ChildViewFinder.findChildViewById(id, rootView);
      if (mdialogMessageTv == null) {
        break missingId;
      }

      id = AppResources.id.mdialog_message_tv_top;
      TextView mdialogMessageTvTop = (TextView) ChildViewFinder.findChildViewById(id, rootView);
      if (mdialogMessageTvTop == null) {
        break missingId;
      }

      id = AppResources.id.mdialog_title_tv;
      TextView mdialogTitleTv = (TextView) ChildViewFinder.findChildViewById(id, rootView);
      if (mdialogTitleTv == null) {
        break missingId;
      }

      id = AppResources.id.top_btns_layout;
      AutoLinearLayout topBtnsLayout = (AutoLinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (topBtnsLayout == null) {
        break missingId;
      }

      id = AppResources.id.viewstub;
      // Last lookup; reaching the return below means all 27 ids resolved.
      ViewStub viewstub = (ViewStub) ChildViewFinder.findChildViewById(id, rootView);
      if (viewstub == null) {
        break missingId;
      }

      // The root itself is cast, so bind must be given an AutoRelativeLayout, such as the root
      // that inflate produces.
      return new DialogRadiobuttonLayoutBinding((AutoRelativeLayout) rootView, bgView,
          bottomBtnsLayout, dialogAdditionTv, dialogBtn1, dialogBtn1Container, dialogBtn2,
          dialogBtn2Container, dialogBtn3, dialogBtn3Container, dialogBtn4, dialogBtn4Container,
          dialogContentRadioLayout0, dialogContentRadioLayout1, dialogLayoutParent,
          dialogMainLayout, dialogRadioBtn1, dialogRadioBtn2, dialogRadioBtn3, dialogRadioBtn4,
          dialogTopRightCancelBtn, line, mdialogLayout, mdialogMessageTv, mdialogMessageTvTop,
          mdialogTitleTv, topBtnsLayout, viewstub);
    }
    // getResourceName turns the failing int id into its full resource name, so the message names
    // the view rather than showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
