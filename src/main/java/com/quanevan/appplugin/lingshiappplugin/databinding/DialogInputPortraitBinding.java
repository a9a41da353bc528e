/*
 * Binds the dialog_input_portrait layout to typed, final fields. Either inflate method builds the
 * view tree and passes its root to bind. bind looks up seven required children by id and hands
 * them, with the root, to the private constructor. A binding is returned only when every child was
 * found, so callers can read the public fields without null checks. No other state is kept.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;

import util.ViewFinder;

public final class DialogInputPortraitBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it as an AutoRelativeLayout rather
   * than a plain View.
   */
  private final AutoRelativeLayout rootView;

  public final AutoLinearLayout dialogCentent;

  public final AutoLinearLayout dialogInput;

  public final ColorFiltButton dialogInputAccept;

  public final ColorFiltButton dialogInputCancel;

  public final EditText dialogInputEdit;

  /**
   * Declared as a plain View, so bind stores whatever view carries this id without a cast.
   */
  public final View line;

  public final TextView mdialogTitleTv;

  private DialogInputPortraitBinding(AutoRelativeLayout rootView,
      AutoLinearLayout dialogCentent, AutoLinearLayout dialogInput,
      ColorFiltButton dialogInputAccept, ColorFiltButton dialogInputCancel,
      EditText dialogInputEdit, View line, TextView mdialogTitleTv) {
    this.rootView = rootView;
    this.dialogCentent = dialogCentent;
    this.dialogInput = dialogInput;
    this.dialogInputAccept = dialogInputAccept;
    this.dialogInputCancel = dialogInputCancel;
    this.dialogInputEdit = dialogInputEdit;
    this.line = line;
    this.mdialogTitleTv = mdialogTitleTv;
  }

  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  public static DialogInputPortraitBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  public static DialogInputPortraitBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params from parent
    // without attaching. The view is then added by hand, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(AppResources.layout.dialog_input_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogInputPortraitBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing one is reported.
    int id;
    // Each id is stored in id before its lookup, so a break leaves id holding the one that came
    // back null. Example: if dialog_input_edit is absent, the first four lookups succeed, the
    // fifth breaks, and the exception after the block names dialog_input_edit.
    missingId: {
      id = AppResources.id.dialog_centent;
      AutoLinearLayout dialogCentent = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (dialogCentent == null) {
        break missingId;
      }

      id = AppResources.id.dialog_input;
      AutoLinearLayout dialogInput = (AutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (dialogInput == null) {
        break missingId;
      }

      id = AppResources.id.dialog_input_accept;
      ColorFiltButton dialogInputAccept = (ColorFiltButton) ViewFinder.findChildViewById(id, rootView);
      if (dialogInputAccept == null) {
        break missingId;
      }

      id = AppResources.id.dialog_input_cancel;
      ColorFiltButton dialogInputCancel = (ColorFiltButton) ViewFinder.findChildViewById(id, rootView);
      if (dialogInputCancel == null) {
        break missingId;
      }

      id = AppResources.id.dialog_input_edit;
      EditText dialogInputEdit = (EditText) ViewFinder.findChildViewById(id, rootView);
      if (dialogInputEdit == null) {
        break missingId;
      }

      id = AppResources.id.line;
      View line = ViewFinder.findChildViewById(id, rootView);
      if (line == null) {
        break missingId;
      }

      id = AppResources.id.mdialog_title_tv;
      TextView mdialogTitleTv = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (mdialogTitleTv == null) {
        break missingId;
      }

      // Reached only when all seven lookups were non-null. The root is cast only here, so a root
      // that is not an AutoRelativeLayout fails with ClassCastException after every child was
      // found.
      return new DialogInputPortraitBinding((AutoRelativeLayout) rootView, dialogCentent,
          dialogInput, dialogInputAccept, dialogInputCancel, dialogInputEdit, line, mdialogTitleTv);
    }
    // This local String shares its name with the block label, but labels and variables live in
    // separate namespaces in Java. getResourceName turns the failing numeric id into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
