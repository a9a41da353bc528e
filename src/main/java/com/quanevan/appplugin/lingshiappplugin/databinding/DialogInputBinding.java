/*
 * Binds the dialog_input layout, whose root is an AutoRelativeLayout. inflate builds the tree and
 * bind looks up seven children by ID, casting each one to its declared type. Unlike the other
 * root-type bindings here, the root is kept only in rootView and not in a second field. Binding
 * either returns an object with every view set or throws at the first ID that is not found.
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

import androidx.viewbinding.ViewBindings;

public final class DialogInputBinding implements ViewBinding {
  /**
   * Only reachable through getRoot; there is no separate public field for the root.
   */
  private final AutoRelativeLayout rootView;

  public final AutoRelativeLayout dialogCentent;

  public final AutoLinearLayout dialogInput;

  public final ColorFiltButton dialogInputAccept;

  public final ColorFiltButton dialogInputCancel;

  public final EditText dialogInputEdit;

  /**
   * Typed as TextView, so the view with this ID in the layout must be a TextView for the cast in
   * bind to succeed.
   */
  public final TextView line;

  public final TextView mdialogTitleTv;

  /**
   * Private; bind passes views in this order after confirming that none is null.
   */
  private DialogInputBinding(AutoRelativeLayout rootView,
      AutoRelativeLayout dialogCentent, AutoLinearLayout dialogInput,
      ColorFiltButton dialogInputAccept, ColorFiltButton dialogInputCancel,
      EditText dialogInputEdit, TextView line,
      TextView mdialogTitleTv) {
    this.rootView = rootView;
    this.dialogCentent = dialogCentent;
    this.dialogInput = dialogInput;
    this.dialogInputAccept = dialogInputAccept;
    this.dialogInputCancel = dialogInputCancel;
    this.dialogInputEdit = dialogInputEdit;
    this.line = line;
    this.mdialogTitleTv = mdialogTitleTv;
  }

  /**
   * Narrowed return type removes the need for a cast by callers.
   */
  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means layout attributes on the root element are not turned into layout params.
   */
  public static DialogInputBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogInputBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching means the returned view is the layout root, which bind requires;
    // attaching through inflate would return the parent instead.
    View root = inflater.inflate(AppResources.layout.dialog_input, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be an AutoRelativeLayout and each child must match its field type; otherwise a
   * cast throws ClassCastException before any missing-view message is built.
   */
  public static DialogInputBinding bind(View rootView) {
    // The first missing child leaves the block and its ID is reported below.
    int id;
    // Each lookup stores its ID first, so a null result breaks out with id naming the view. If
    // dialog_input_cancel is absent, for example, the message names it, and dialog_input_edit,
    // line and mdialog_title_tv are never checked.
    missingId: {
      id = AppResources.id.dialog_centent;
      AutoRelativeLayout dialogCentent = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogCentent == null) {
        break missingId;
      }

      id = AppResources.id.dialog_input;
      AutoLinearLayout dialogInput = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogInput == null) {
        break missingId;
      }

      id = AppResources.id.dialog_input_accept;
      ColorFiltButton dialogInputAccept = (ColorFiltButton) ViewBindings.findChildViewById(rootView, id);
      if (dialogInputAccept == null) {
        break missingId;
      }

      id = AppResources.id.dialog_input_cancel;
      ColorFiltButton dialogInputCancel = (ColorFiltButton) ViewBindings.findChildViewById(rootView, id);
      if (dialogInputCancel == null) {
        break missingId;
      }

      id = AppResources.id.dialog_input_edit;
      EditText dialogInputEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (dialogInputEdit == null) {
        break missingId;
      }

      id = AppResources.id.line;
      TextView line = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = AppResources.id.mdialog_title_tv;
      TextView mdialogTitleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mdialogTitleTv == null) {
        break missingId;
      }

      // Reached only when all seven lookups found their views.
      return new DialogInputBinding((AutoRelativeLayout) rootView, dialogCentent, dialogInput,
          dialogInputAccept, dialogInputCancel, dialogInputEdit, line, mdialogTitleTv);
    }
    // Converts the numeric ID into its resource name so the NullPointerException says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
