/*
 * Gives typed access to the views of the dialog_common_layout resource. inflate builds the view
 * tree with the supplied LayoutInflater, optionally adds it to a parent, and then passes the root
 * to bind. bind looks up fourteen children by resource ID and casts each one to its declared
 * widget type. It also treats the root itself as commonDialogRoot, then stores every reference in
 * a public final field. The binding keeps these references and never looks them up again, so it
 * describes only the tree it was bound to.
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

import androidx.viewbinding.ViewBindings;

public final class DialogCommonLayoutBinding implements ViewBinding {
  /**
   * Exposed through getRoot; it is the same object that bind received, cast to AutoRelativeLayout.
   */
  private final AutoRelativeLayout rootView;

  public final AutoRelativeLayout commentDialogParent;

  public final View commonDialogBlank;

  public final AutoLinearLayout commonDialogButtonContent;

  public final ColorFiltButton commonDialogClose;

  /**
   * A ViewStub is only a placeholder until something inflates it; this field keeps pointing at the
   * stub, not at whatever layout replaces it.
   */
  public final ViewStub commonDialogContent;

  public final AutoLinearLayout commonDialogImgBtn;

  public final ColorFiltButton commonDialogLeftButton;

  public final ColorFiltButton commonDialogLongButton;

  public final ColorFiltButton commonDialogRightButton;

  /**
   * The root view itself, not a child looked up by ID, so it is the same object getRoot returns.
   */
  public final AutoRelativeLayout commonDialogRoot;

  public final TextView commonDialogTitle;

  public final AutoLinearLayout dialogLayout;

  public final ImageView ivBtnIcon;

  public final View line;

  public final TextView tvBtnText;

  /**
   * Private, so instances come only from bind, which passes views in this parameter order. There
   * are no null checks here because bind has already stopped at any missing view.
   */
  private DialogCommonLayoutBinding(AutoRelativeLayout rootView,
      AutoRelativeLayout commentDialogParent, View commonDialogBlank,
      AutoLinearLayout commonDialogButtonContent,
      ColorFiltButton commonDialogClose, ViewStub commonDialogContent,
      AutoLinearLayout commonDialogImgBtn,
      ColorFiltButton commonDialogLeftButton,
      ColorFiltButton commonDialogLongButton,
      ColorFiltButton commonDialogRightButton,
      AutoRelativeLayout commonDialogRoot, TextView commonDialogTitle,
      AutoLinearLayout dialogLayout, ImageView ivBtnIcon, View line,
      TextView tvBtnText) {
    this.rootView = rootView;
    this.commentDialogParent = commentDialogParent;
    this.commonDialogBlank = commonDialogBlank;
    this.commonDialogButtonContent = commonDialogButtonContent;
    this.commonDialogClose = commonDialogClose;
    this.commonDialogContent = commonDialogContent;
    this.commonDialogImgBtn = commonDialogImgBtn;
    this.commonDialogLeftButton = commonDialogLeftButton;
    this.commonDialogLongButton = commonDialogLongButton;
    this.commonDialogRightButton = commonDialogRightButton;
    this.commonDialogRoot = commonDialogRoot;
    this.commonDialogTitle = commonDialogTitle;
    this.dialogLayout = dialogLayout;
    this.ivBtnIcon = ivBtnIcon;
    this.line = line;
    this.tvBtnText = tvBtnText;
  }

  /**
   * The covariant return type lets callers use the root as an AutoRelativeLayout without casting.
   */
  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater does not turn the root element's layout attributes into
   * layout params; use the three-argument form when those attributes matter.
   */
  public static DialogCommonLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogCommonLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Passing false
    // keeps the inflater from attaching, because attaching through inflate would return the parent
    // instead of the layout root that bind needs.
    View root = inflater.inflate(AppResources.layout.dialog_common_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout, because it is cast to AutoRelativeLayout and each
   * child found is cast to its field type. A different root or child type fails with
   * ClassCastException rather than the missing-view error.
   */
  public static DialogCommonLayoutBinding bind(View rootView) {
    // The first missing child leaves the block and its ID is reported below.
    int id;
    // id always holds the ID currently being checked, and a break jumps past the return to the
    // error below. For example, if common_dialog_close is absent, id still names it when the
    // message is built, and no later IDs are checked.
    missingId: {
      id = AppResources.id.comment_dialog_parent;
      AutoRelativeLayout commentDialogParent = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (commentDialogParent == null) {
        break missingId;
      }

      id = AppResources.id.common_dialog_blank;
      View commonDialogBlank = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogBlank == null) {
        break missingId;
      }

      id = AppResources.id.common_dialog_button_content;
      AutoLinearLayout commonDialogButtonContent = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (commonDialogButtonContent == null) {
        break missingId;
      }

      id = AppResources.id.common_dialog_close;
      ColorFiltButton commonDialogClose = (ColorFiltButton) ViewBindings.findChildViewById(rootView, id);
      if (commonDialogClose == null) {
        break missingId;
      }

      id = AppResources.id.common_dialog_content;
      ViewStub commonDialogContent = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (commonDialogContent == null) {
        break missingId;
      }

      id = AppResources.id.common_dialog_img_btn;
      AutoLinearLayout commonDialogImgBtn = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (commonDialogImgBtn == null) {
        break missingId;
      }

      id = AppResources.id.common_dialog_left_button;
      ColorFiltButton commonDialogLeftButton = (ColorFiltButton) ViewBindings.findChildViewById(rootView, id);
      if (commonDialogLeftButton == null) {
        break missingId;
      }

      id = AppResources.id.common_dialog_long_button;
      ColorFiltButton commonDialogLongButton = (ColorFiltButton) ViewBindings.findChildViewById(rootView, id);
      if (commonDialogLongButton == null) {
        break missingId;
      }

      id = AppResources.id.common_dialog_right_button;
      ColorFiltButton commonDialogRightButton = (ColorFiltButton) ViewBindings.findChildViewById(rootView, id);
      if (commonDialogRightButton == null) {
        break missingId;
      }

      // Taken straight from rootView with no lookup, so this step never triggers the missing-view
      // break.
      AutoRelativeLayout commonDialogRoot = (AutoRelativeLayout) rootView;

      id = AppResources.id.common_dialog_title;
      TextView commonDialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (commonDialogTitle == null) {
        break missingId;
      }

      id = AppResources.id.dialog_layout;
      AutoLinearLayout dialogLayout = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogLayout == null) {
        break missingId;
      }

      id = AppResources.id.iv_btn_icon;
      ImageView ivBtnIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBtnIcon == null) {
        break missingId;
      }

      id = AppResources.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = AppResources.id.tv_btn_text;
      TextView tvBtnText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBtnText == null) {
        break missingId;
      }

      return new DialogCommonLayoutBinding((AutoRelativeLayout) rootView, commentDialogParent,
          commonDialogBlank, commonDialogButtonContent, commonDialogClose, commonDialogContent,
          commonDialogImgBtn, commonDialogLeftButton, commonDialogLongButton,
          commonDialogRightButton, commonDialogRoot, commonDialogTitle, dialogLayout, ivBtnIcon,
          line, tvBtnText);
    }
    // getResourceName turns the numeric ID into the readable package:type/entry form so the
    // message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException, so a caller must catch that type to recover from a layout
    // that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
