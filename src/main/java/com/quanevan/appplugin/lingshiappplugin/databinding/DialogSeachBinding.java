/*
 * Binds the dialog_seach layout. inflate builds the tree and passes its root to bind. bind
 * resolves eight child views by id, among them an EditText, two ColorFiltButton views and a
 * SheetMenuControllerOtherStyleView, and wraps them with the root. Lookups run in a fixed order,
 * and the first one that finds nothing ends the search with a NullPointerException carrying the
 * resource name. Only bind creates the binding, so every public field of a returned instance is
 * set and, being final, stays the same view for the binding's lifetime.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.SheetMenuControllerOtherStyleView;

import views.ChildViewFinder;
public final class DialogSeachBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRelativeLayout dialogCentent;

  @NonNull
  public final AutoLinearLayout dialogInput;

  @NonNull
  public final ColorFiltButton dialogInputAccept;

  @NonNull
  public final ColorFiltButton dialogInputCancel;

  /**
   * The binding only holds this EditText reference; reading or changing its text is done by
   * whoever uses the binding.
   */
  @NonNull
  public final EditText dialogInputEdit;

  @NonNull
  public final SheetMenuControllerOtherStyleView dialogSpinner;

  @NonNull
  public final TextView line;

  @NonNull
  public final TextView mdialogTitleTv;

  private DialogSeachBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout dialogCentent, @NonNull AutoLinearLayout dialogInput,
      @NonNull ColorFiltButton dialogInputAccept, @NonNull ColorFiltButton dialogInputCancel,
      @NonNull EditText dialogInputEdit, @NonNull SheetMenuControllerOtherStyleView dialogSpinner,
      @NonNull TextView line, @NonNull TextView mdialogTitleTv) {
    this.rootView = rootView;
    this.dialogCentent = dialogCentent;
    this.dialogInput = dialogInput;
    this.dialogInputAccept = dialogInputAccept;
    this.dialogInputCancel = dialogInputCancel;
    this.dialogInputEdit = dialogInputEdit;
    this.dialogSpinner = dialogSpinner;
    this.line = line;
    this.mdialogTitleTv = mdialogTitleTv;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSeachBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSeachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false even when a parent is given, so the parent only shapes the root's layout
    // params; a true attachToParent then requires a non-null parent for the addView call.
    View root = inflater.inflate(AppResources.layout.dialog_seach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSeachBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks here with id still set to that lookup's id, so the exception
    // below names the first missing view and the later ids are not searched.
    missingId: {
      id = AppResources.id.dialog_centent;
      AutoRelativeLayout dialogCentent = (AutoRelativeLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (dialogCentent == null) {
        break missingId;
      }

      id = AppResources.id.dialog_input;
      AutoLinearLayout dialogInput = (AutoLinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (dialogInput == null) {
        break missingId;
      }

      id = AppResources.id.dialog_input_accept;
      ColorFiltButton dialogInputAccept = (ColorFiltButton) ChildViewFinder.findChildViewById(id, rootView);
      if (dialogInputAccept == null) {
        break missingId;
      }

      id = AppResources.id.dialog_input_cancel;
      ColorFiltButton dialogInputCancel = (ColorFiltButton) ChildViewFinder.findChildViewById(id, rootView);
      if (dialogInputCancel == null) {
        break missingId;
      }

      id = AppResources.id.dialog_input_edit;
      EditText dialogInputEdit = (EditText) ChildViewFinder.findChildViewById(id, rootView);
      if (dialogInputEdit == null) {
        break missingId;
      }

      id = AppResources.id.dialog_spinner;
      // Cast to SheetMenuControllerOtherStyleView; another view type under dialog_spinner throws
      // ClassCastException rather than the missing-view error.
      SheetMenuControllerOtherStyleView dialogSpinner = (SheetMenuControllerOtherStyleView) ChildViewFinder.findChildViewById(id, rootView);
      if (dialogSpinner == null) {
        break missingId;
      }

      // AppResources.id.line is also used by DialogRadiobuttonLayoutBinding; here the search is
      // given this binding's rootView.
      id = AppResources.id.line;
      TextView line = (TextView) ChildViewFinder.findChildViewById(id, rootView);
      if (line == null) {
        break missingId;
      }

      id = AppResources.id.mdialog_title_tv;
      TextView mdialogTitleTv = (TextView) ChildViewFinder.findChildViewById(id, rootView);
      if (mdialogTitleTv == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views; the root is cast, so bind requires an
      // AutoRelativeLayout root.
      return new DialogSeachBinding((AutoRelativeLayout) rootView, dialogCentent, dialogInput,
          dialogInputAccept, dialogInputCancel, dialogInputEdit, dialogSpinner, line, mdialogTitleTv
          );
    }
    // The failing int id is turned into its resource name and appended to the fixed prefix of the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
